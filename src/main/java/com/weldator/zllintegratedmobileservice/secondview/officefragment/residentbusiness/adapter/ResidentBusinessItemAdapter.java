/*
 * RecyclerView adapter that shows, for each resident business entry, its title, its category after
 * a fixed prefix and its creation time formatted by ToolUtil. The list comes from setItems, which
 * replaces it, and no click handling is attached. approval_read is looked up in the holder, but
 * binding leaves it as the layout defines it.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessResultInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class ResidentBusinessItemAdapter extends RecyclerView.Adapter<ResidentBusinessItemAdapter.MasonryView> {
    private Context context;
    /**
     * Replaced wholesale by setItems; the caller must notify the adapter after replacing it.
     */
    private ArrayList<ResidentBusinessResultInfo> items = new ArrayList<ResidentBusinessResultInfo>();
    private LayoutInflater mInflater;

    public ResidentBusinessItemAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<ResidentBusinessResultInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<ResidentBusinessResultInfo> items) {
        this.items = items;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.approvallistindo_item_layout, parent, false);
        MasonryView holder = new MasonryView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, final int position) {
        // Holders are marked not recyclable, so each bound row keeps its own view holder instead
        // of having it reused for another entry.
        holder.setIsRecyclable(false);
        ResidentBusinessResultInfo resultInfo = items.get(position);
        holder.approval_title.setText(resultInfo.getServiceName());
        holder.approval_type.setText("分类:" + resultInfo.getServiceTypeName());
        holder.approval_time.setText(ToolUtil.getStringBufferTstr(resultInfo.getCreateDate()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the four row views once per holder so that binding only sets text.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        TextView approval_read;//标识
        TextView approval_title;//标题
        TextView approval_type;//分类
        TextView approval_time;//时间

        public MasonryView(View itemView) {
            super(itemView);
            approval_read = (TextView) itemView.findViewById(R.id.approval_read);
            approval_title = (TextView) itemView.findViewById(R.id.approval_title);
            approval_type = (TextView) itemView.findViewById(R.id.approval_type);
            approval_time = (TextView) itemView.findViewById(R.id.approval_time);
        }
    }
}

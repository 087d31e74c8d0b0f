/*
 * Binds a list of email summaries to RecyclerView rows, inflating one row layout per item and
 * showing the decoded title, the sender name and the formatted creation time. A flag set through
 * setIsDelete switches rows into a selection mode, where each row's check icon shows the item's
 * select state. Callers replace the list through setItems, and the adapter reads it by position.
 * The adapter never calls a notify method itself, so any change to that list must be followed by a
 * notify call from outside.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

/**
 * 邮件列表展示
 */
public class EmailListItemInfoAdapter extends RecyclerView.Adapter<EmailListItemInfoAdapter.MasonryView> {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems stores the
     * caller's list reference, so edits made through getItems change the same list the rows read.
     */
    private ArrayList<BeanEmailItemResultInfo> items = new ArrayList<BeanEmailItemResultInfo>();

    public ArrayList<BeanEmailItemResultInfo> getItems() {
        return items;
    }


    public void setItems(ArrayList<BeanEmailItemResultInfo> items) {
        this.items = items;
    }

    public EmailListItemInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    private boolean isDeleteShow = false;


    /**
     * Affects only rows bound after the call; rows already on screen keep their icon until they
     * are bound again.
     */
    public void setIsDelete(boolean b) {
        isDeleteShow = b;
    }


    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emaillistiteminfo_item_layout,
                parent, false);
        MasonryView mv = new MasonryView(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position) {
        // Marks the holder as not recyclable, so a bound row is not handed to another position.
        holder.setIsRecyclable(false);
        BeanEmailItemResultInfo resultInfo = items.get(position);

        // Decodes three HTML entities in the title, so "a&lt;b&gt;" becomes "a<b>". getTitle must
        // not return null.
        holder.tv_title.setText(resultInfo.getTitle().replaceAll("&quot", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<"));

        holder.tv_pushdept.setText("科室:" + resultInfo.getDEPTNAME());
        // The department text is filled in, but the view is hidden.
        holder.tv_pushdept.setVisibility(View.GONE);

        holder.tv_pushname.setText("发件人:" + resultInfo.getPEOPLENAME());

        holder.tv_pushtime.setText(ToolUtil.getStringBufferTstrOne(resultInfo.getCreateTime()));

        // Only in delete mode is the check icon made visible and given the selected or unselected
        // drawable, chosen by the item's select flag.
        if (isDeleteShow) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            if (resultInfo.isSelect()) {
                holder.cb_delete.setBackgroundResource(R.drawable.icon_check_select);
            } else {
                holder.cb_delete.setBackgroundResource(R.drawable.icon_check);
            }
        }
    }

    /**
     * Holds the five child views, looked up once for each created row.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        ImageView cb_delete;
        TextView tv_title;
        TextView tv_pushdept;
        TextView tv_pushname;
        TextView tv_pushtime;

        public MasonryView(View itemView) {
            super(itemView);
            cb_delete = (ImageView) itemView.findViewById(R.id.cb_delete);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_pushdept = (TextView) itemView.findViewById(R.id.tv_pushdept);
            tv_pushname = (TextView) itemView.findViewById(R.id.tv_pushname);
            tv_pushtime = (TextView) itemView.findViewById(R.id.tv_pushtime);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

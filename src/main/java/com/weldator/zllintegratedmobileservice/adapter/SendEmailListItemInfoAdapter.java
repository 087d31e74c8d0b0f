/*
 * Feeds a RecyclerView of sent-mail entries from BeanEmailItemResultInfo, one row per item showing
 * title, department, recipients and send time, plus a selection marker in delete mode. setItems
 * and setIsDelete only change fields, and rows reflect them when they are next bound.
 * onCreateViewHolder inflates a row and MasonryView looks up its child views once, after which
 * onBindViewHolder fills them for each position.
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

public class SendEmailListItemInfoAdapter  extends RecyclerView.Adapter<SendEmailListItemInfoAdapter.MasonryView>{
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<BeanEmailItemResultInfo> items = new ArrayList<>();
    /**
     * False leaves cb_delete untouched in onBindViewHolder; setIsDelete switches it.
     */
    private boolean isDeleteShow = false;
    public SendEmailListItemInfoAdapter(Context c) {
        context = c;
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<BeanEmailItemResultInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanEmailItemResultInfo> items) {
        this.items = items;
    }
    /**
     * Does not notify the RecyclerView, so rows already bound keep their old look until rebound.
     */
    public void setIsDelete(boolean isshow){
        this.isDeleteShow = isshow;
    }
    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the adding of the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.emaillistiteminfo_item_layout, parent, false);
        MasonryView sh = new MasonryView(view);
        return sh;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, final int position) {
        // A non-recyclable holder is not reused for another position, so a marker set in delete
        // mode is not carried over to a different item.
        holder.setIsRecyclable(false);
        BeanEmailItemResultInfo  resultItem = items.get(position);
        // Turns three HTML entities back into characters, e.g. "a &lt; b &gt; c" becomes "a < b >
        // c".
        holder.tv_title.setText(resultItem.getTitle().replaceAll("&quot", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<"));
        holder.tv_pushdept.setText("科室:" + resultItem.getDEPTNAME());
        // Department and recipient text is filled in, but both views stay hidden.
        holder.tv_pushdept.setVisibility(View.GONE);
        holder.tv_pushname.setText("收件人:" + resultItem.getRecipientsPeopleNames());
        holder.tv_pushname.setVisibility(View.GONE);
        holder.tv_pushtime.setText("发送时间:" + ToolUtil.getStringBufferTstrOne(resultItem.getCreateTime()));

        if (isDeleteShow) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            // The item's select flag picks the checked or unchecked icon as the marker background.
            if (resultItem.isSelect()) {
                holder.cb_delete.setBackgroundResource(R.drawable.icon_check_select);
            } else {
                holder.cb_delete.setBackgroundResource(R.drawable.icon_check);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's child views, found once when the holder is created.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        ImageView cb_delete;
        TextView tv_title,tv_pushdept,tv_pushname,tv_pushtime;
        public MasonryView(View itemView) {
            super(itemView);
            cb_delete = (ImageView) itemView.findViewById(R.id.cb_delete);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_pushdept = (TextView) itemView.findViewById(R.id.tv_pushdept);
            tv_pushname = (TextView) itemView.findViewById(R.id.tv_pushname);
            tv_pushtime = (TextView) itemView.findViewById(R.id.tv_pushtime);
        }

    }
}

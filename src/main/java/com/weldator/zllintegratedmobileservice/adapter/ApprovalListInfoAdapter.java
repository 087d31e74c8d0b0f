/*
 * Binds approval records to RecyclerView rows showing a title, a category label, a send time and a
 * pending-read marker. onBindViewHolder decodes HTML entities in the title, maps the workflow id
 * to a category string and formats the send time through ToolUtil. setItems replaces the list it
 * reads by position.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class ApprovalListInfoAdapter  extends RecyclerView.Adapter<ApprovalListInfoAdapter.MasonryView>{

    private ArrayList<BeanApprovalResultInfo> items = new ArrayList<BeanApprovalResultInfo>();
    private Context context;
    private LayoutInflater mInflater;
    public ApprovalListInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ArrayList<BeanApprovalResultInfo> getItems() {
        return items;
    }
    public void setItems(ArrayList<BeanApprovalResultInfo> items) {
        this.items = items;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.approvallistindo_item_layout, parent, false);
        return new MasonryView(view);
    }
    @Override
    public void onBindViewHolder(final MasonryView holder,final int position) {
        // Holders are not reused. The read marker hidden for one handled record therefore never
        // carries over to another row, since no branch shows it again.
        holder.setIsRecyclable(false);
        BeanApprovalResultInfo approvalResultInfo = items.get(position);
        // Only the exact string "true" hides the pending-read marker; any other value leaves it as
        // the layout set it.
        if(approvalResultInfo.getIsHandle().equals("true")){
            holder.approval_read.setVisibility(View.GONE);
        }
        // Turns entity text back into characters, so "&lt;b&gt;" becomes "<b>". The quote
        // replacement is escaped because a backslash is special in replaceAll replacement strings.
        String Title = approvalResultInfo.getTitle().replaceAll("&quot","\\\"").replaceAll("&gt;",">").replaceAll("&lt;","<");

        holder.approval_title.setText(Title);

        // Ids 6 and 18 are matched as strings before the numeric test, so only other ids reach
        // parseInt. For "09" neither string matches, parseInt gives 9 and the label becomes
        // 分类:机关经费. Unmatched numbers keep the bare 分类:, and a non-numeric id makes parseInt throw
        // NumberFormatException.
        String approvalType="分类:";
        if(approvalResultInfo.getWFID().equals("6")){
            approvalType = "分类:通知公告";
        }else if(approvalResultInfo.getWFID().equals("18")){
            approvalType = "分类:公章审批";
        }else if(Integer.parseInt(approvalResultInfo.getWFID())==9||Integer.parseInt(approvalResultInfo.getWFID())==17){
            approvalType = "分类:机关经费";
        }
        holder.approval_type.setText(approvalType);
        holder.approval_time.setText(ToolUtil.getStringBufferTstr(approvalResultInfo.getSendTime()));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    class MasonryView extends RecyclerView.ViewHolder {
        TextView approval_read;//待阅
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

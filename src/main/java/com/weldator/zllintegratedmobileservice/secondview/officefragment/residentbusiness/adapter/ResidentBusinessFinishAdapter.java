/*
 * RecyclerView adapter for a list of resident business entries. It shows each entry's title,
 * category and formatted creation time, and picks a status label from the service type and state.
 * For service type "1" with state 1, the status is hidden and a "mark as finished" action is
 * shown. For type "3" with a state below 3, the status is hidden and an urge action is shown. Taps
 * on either action are passed by position to listeners registered through the two setters.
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

public class ResidentBusinessFinishAdapter extends RecyclerView.Adapter<ResidentBusinessFinishAdapter.MasonryView> {
    private Context context;
    private ArrayList<ResidentBusinessResultInfo> items = new ArrayList<ResidentBusinessResultInfo>();
    private LayoutInflater mInflater;
    /**
     * Both listeners must be set before a row's action is tapped, because the click handlers call
     * them without a check.
     */
    private onItemOverListener mOnItemOverListener;
    private onItemCBListener mOnItemCBListener;

    public ResidentBusinessFinishAdapter(Context context) {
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
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.rb_finish_item_layout, parent, false);
        MasonryView holder = new MasonryView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, final int position) {
        // Holders are not reused, so a status hidden or an action shown for one entry cannot
        // appear on a row bound later to another entry.
        holder.setIsRecyclable(false);
        ResidentBusinessResultInfo resultInfo = items.get(position);
        holder.approval_title.setText(resultInfo.getServiceName());
        holder.approval_type.setText("分类:" + resultInfo.getServiceTypeName());
        holder.approval_time.setText(ToolUtil.getStringBufferTstr(resultInfo.getCreateDate()));

        // Service type "1": state 1 swaps the status for the finish action, and states 2 to 4 set
        // a label. Any other state, or a service type other than "1", "2" or "3", leaves the
        // layout's defaults.
        if(resultInfo.getServiceType().equals("1")){
            switch (Integer.parseInt(resultInfo.getState())){
                case 1:
                    holder.rb_status.setVisibility(View.GONE);
                    holder.tv_over.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.rb_status.setText("预约撤销");
                    break;
                case 3:
                    holder.rb_status.setText("已办结");
                    break;
                case 4:
                    holder.rb_status.setText("已过期");
                    break;
            }
        }else if(resultInfo.getServiceType().equals("2") || resultInfo.getServiceType().equals("3")){
            switch (Integer.parseInt(resultInfo.getState())){
                case 1:
                    holder.rb_status.setText("转派未受理");
                    break;
                case 2:
                    holder.rb_status.setText("退回");
                    break;
                case 3:
                    holder.rb_status.setText("未解决");
                    break;
                case 4:
                    holder.rb_status.setText("已办结");
                    break;
            }
            // The label is set first and then hidden. For example, type "3" with state "2" gets
            // the returned label, then hides it and shows the urge action instead.
            if(resultInfo.getServiceType().equals("3") && Integer.parseInt(resultInfo.getState()) < 3){
                holder.rb_status.setVisibility(View.GONE);
                holder.tv_cuiban.setVisibility(View.VISIBLE);
            }
        }

        // Both click listeners are attached on every row, even when the action stays hidden. They
        // report the position captured at bind time.
        holder.tv_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemOverListener.onItemOverClick(position);
            }
        });

        holder.tv_cuiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemCBListener.onItemCBClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the six row views found once when the holder is created; rb_status, tv_over and
     * tv_cuiban are the ones whose visibility onBindViewHolder changes.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        TextView approval_title;//标题
        TextView approval_type;//分类
        TextView approval_time;//时间
        TextView rb_status;//状态
        TextView tv_over;//标为已办结
        TextView tv_cuiban;//催办

        public MasonryView(View itemView) {
            super(itemView);
            approval_title = (TextView) itemView.findViewById(R.id.approval_title);
            approval_type = (TextView) itemView.findViewById(R.id.approval_type);
            approval_time = (TextView) itemView.findViewById(R.id.approval_time);
            rb_status = (TextView) itemView.findViewById(R.id.rb_status);
            tv_over = (TextView) itemView.findViewById(R.id.tv_over);
            tv_cuiban = (TextView) itemView.findViewById(R.id.tv_cuiban);
        }
    }

    /**
     * Called with the adapter position when an entry's finish action is tapped.
     */
    public interface onItemOverListener{
        void onItemOverClick(int position);
    }

    /**
     * Called with the adapter position when an entry's urge action is tapped.
     */
    public interface onItemCBListener{
        void onItemCBClick(int position);
    }

    public void setOnItemOverListener(onItemOverListener mOnItemOverListener){
        this.mOnItemOverListener = mOnItemOverListener;
    }

    public void setOnItemCBListener(onItemCBListener mOnItemCBListener){
        this.mOnItemCBListener = mOnItemCBListener;
    }
}

/*
 * Binds announcement records to RecyclerView rows that show a department, a title and a date
 * header. The header appears on the first row and wherever a row's send date differs from the row
 * above, so consecutive rows that share a send date show it only once. For today, yesterday and
 * tomorrow the header reads 今天, 昨天 or 明天; for other dates it shows month plus day. getDayIsNowDay
 * supplies that relative label, and setItems replaces the list the binder reads by position.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanAnnouncementListReusltInfo;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AnnouncementListInfoAdapter  extends RecyclerView.Adapter<AnnouncementListInfoAdapter.MasonryView>{
    /**
     * Holds the rows in display order. onBindViewHolder reads each row's predecessor from this
     * list, so its order decides where date headers appear. setItems stores the caller's list
     * itself.
     */
    private ArrayList<BeanAnnouncementListReusltInfo> items = new ArrayList<BeanAnnouncementListReusltInfo>();
    private Context context;
    private LayoutInflater mInflater;
    public AnnouncementListInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ArrayList<BeanAnnouncementListReusltInfo> getItems() {
        return items;
    }
    public void setItems(ArrayList<BeanAnnouncementListReusltInfo> items) {
        this.items = items;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.announcementlistinfo_item_layout, parent, false);
        return new MasonryView(view);
    }

    @Override
    public void onBindViewHolder(final MasonryView holder,final int position) {
        // Holders are never reused, so each bind starts from a freshly inflated row. This matters
        // because the code below only hides the month and day views and never makes them visible
        // again.
        holder.setIsRecyclable(false);
        final BeanAnnouncementListReusltInfo positionItem = items.get(position);
        // Rows after the first compare their send date with the row above. Equal values hide the
        // whole header; otherwise the header is built the same way as for row 0.
        if(position!=0){
            BeanAnnouncementListReusltInfo upItem = items.get(position-1);
            long lPosition = ToolUtil.getDateYYYYMMDDTtimeToLong(positionItem.getNtc_SendDate());
            long upposition = ToolUtil.getDateYYYYMMDDTtimeToLong(upItem.getNtc_SendDate());
            if(lPosition==upposition){
                holder.text_month.setVisibility(View.GONE);
                holder.text_day.setVisibility(View.GONE);
            }else{
                String timePosition = getDayIsNowDay(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()));
                // A relative label replaces the date, so the month view is hidden and the label
                // goes into the day view. When parsing fails, getDayIsNowDay returns an empty
                // string, which matches none of the three labels and falls through to the month
                // and day branch.
                if(timePosition.equals("今天")||timePosition.equals("昨天")||timePosition.equals("明天")){
                    holder.text_month.setVisibility(View.GONE);
                    holder.text_day.setText(timePosition);
                }else{
                    DateTimeUtil.GetSelectDataMonth(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()));
                    DateTimeUtil.GetSelectDataMonth(ToolUtil.getStringBufferTstrOne(upItem.getNtc_SendDate()));
                    // Month and day come from DateTimeUtil applied to the date part of the send
                    // time, and the month text gets 月 appended.
                    holder.text_month.setText(DateTimeUtil.GetSelectDataMonth(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()))+"月");
                    holder.text_day.setText(DateTimeUtil.GetSelectDataDay(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()))+"");
                }
            }
        }else{
            String timePosition = getDayIsNowDay(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()));
            if(timePosition.equals("今天")||timePosition.equals("昨天")||timePosition.equals("明天")){
                holder.text_month.setVisibility(View.GONE);
                holder.text_day.setText(timePosition);
            }else{
                holder.text_month.setText(DateTimeUtil.GetSelectDataMonth(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()))+"月");
                holder.text_day.setText(DateTimeUtil.GetSelectDataDay(ToolUtil.getStringBufferTstrOne(positionItem.getNtc_SendDate()))+"");
            }
        }
        // A missing department or title shows 未设置 instead of null.
        holder.text_dept.setText(positionItem.getDEPTNAME()!=null?positionItem.getDEPTNAME():"未设置");
        holder.text_title.setText(positionItem.getNtc_Name()!=null?positionItem.getNtc_Name():"未设置");
        holder.text_title_default.setText(positionItem.getNtc_Name()!=null?positionItem.getNtc_Name():"未设置");
        // Both title views get the same text. A read state of 0 shows text_title, and any other
        // number shows text_title_default. A state that is not a number makes parseInt throw
        // NumberFormatException.
        if(Integer.parseInt(positionItem.getReadState())==0){
            holder.text_title.setVisibility(View.VISIBLE);
            holder.text_title_default.setVisibility(View.GONE);
        }else{
            holder.text_title.setVisibility(View.GONE);
            holder.text_title_default.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * 判断传入日期是今天、昨天还是明天
     *
     * @param day 日期，格式 "yyyy-MM-dd"
     * @return "今天"、"昨天"、"明天"，其余返回传入的日期；解析失败返回空字符串
     */
    public String getDayIsNowDay(String day) {
        String dayStr="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(day);

            Date now =new Date();//获取当前系统时间
            // Formatting the current time and parsing it back drops the time of day, so now
            // becomes today's midnight. That matches the midnight produced by parsing a date-only
            // string.
            now=sdf.parse(sdf.format(now));

            long sl=date.getTime();
            long el=now.getTime();
            // The millisecond difference is divided by one day, 86,400,000 ms, and cut to an int.
            // For yesterday's date, -86,400,000 / 86,400,000 gives -1 and the result is 昨天. Any
            // value other than -1, 0 or 1 returns day unchanged.
            int value=(int)((sl-el)/(1000*60*60*24));

            //value>0代表比当前时间晚，反之则早
            if (value == 0) {
                dayStr="今天";
            }else if (value == -1) {
                dayStr="昨天";
            }else if (value == 1) {
                dayStr="明天";
            }else{
                dayStr = day;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayStr;
    }
    class MasonryView extends RecyclerView.ViewHolder {
        TextView text_day;
        TextView text_month;
        TextView text_dept;
        TextView text_title;
        TextView text_title_default;
        public MasonryView(View itemView) {
            super(itemView);
            text_day = (TextView) itemView.findViewById(R.id.text_day);
            text_month = (TextView) itemView.findViewById(R.id.text_month);
            text_dept = (TextView) itemView.findViewById(R.id.text_dept);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_title_default = (TextView) itemView.findViewById(R.id.text_title_default);
        }
    }
}

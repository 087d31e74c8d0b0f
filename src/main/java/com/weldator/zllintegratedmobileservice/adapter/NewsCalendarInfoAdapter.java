/*
 * Lists calendar entries in a ListView, each row showing a month-day, a weekday, a title and the
 * full begin time. The two date columns use the day chosen through setCalendarDate when one is
 * set, and otherwise each entry's own begin time. With a selected day, every row therefore shows
 * the same date. Rows are recycled through a ViewHolder kept in the row tag.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

/**
 * 资料日历适配器
 */
public class NewsCalendarInfoAdapter extends BaseAdapter {
    private ArrayList<BeanCalendarInfo> items = new ArrayList<BeanCalendarInfo>();
    private Context context;
    private LayoutInflater mInflater;

    public ArrayList<BeanCalendarInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanCalendarInfo> items) {
        this.items = items;
    }

    public NewsCalendarInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until setCalendarDate is called. It must be in yyyy-MM-dd form because getView parses
     * it with that pattern. Setting it back to null returns each row to its own date.
     */
    private String selectDay;//当前点击的日期

    public void setCalendarDate(String strselectDay) {
        selectDay = strselectDay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.newscalendarinfo_item_layout, null);
            holder = new ViewHolder();
            holder.text_month_day = (TextView) convertView.findViewById(R.id.text_month_day);
            holder.text_zhou = (TextView) convertView.findViewById(R.id.text_zhou);
            holder.text_calendar_title = (TextView) convertView.findViewById(R.id.text_calendar_title);
            holder.text_calendar_time = (TextView) convertView.findViewById(R.id.text_calendar_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Falls back, row by row, to the entry's begin time formatted by getStringBufferTstrOne.
        // That string is parsed with the yyyy-MM-dd pattern below.
        String day = selectDay;
        if (day == null) {
            day = ToolUtil.getStringBufferTstrOne(items.get(position).getBeginTime());
        }

        // Both columns parse the same day string with the same pattern, so the month-day and the
        // weekday always refer to one date.
        holder.text_month_day.setText(DateTimeUtil.GetDateToMonthDay(day, "yyyy-MM-dd"));
        holder.text_zhou.setText(DateTimeUtil.getWeekOfDate(day, "yyyy-MM-dd"));
        holder.text_calendar_title.setText(items.get(position).getTitle());
        // The time column always uses the entry's own begin time, even when a selected day sets
        // the date columns.
        holder.text_calendar_time.setText(ToolUtil.getStringBufferyyyyMMddHHmmss(items.get(position).getBeginTime()));
        return convertView;
    }

    static class ViewHolder {
        private TextView text_month_day;//日期
        private TextView text_zhou;//周
        private TextView text_calendar_title;//标题
        private TextView text_calendar_time;//时间
    }


}

/*
 * Feeds a ListView of calendar entries, each row showing the entry's begin and end times as hours
 * and minutes plus its title. Both times pass through ToolUtil.getStringBufferHHMM, and setItems
 * replaces the list that getView reads by position.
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
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class CalendarInfoAdapter extends BaseAdapter {
    private ArrayList<BeanCalendarInfo> items = new ArrayList<BeanCalendarInfo>();
    private Context context;
    private LayoutInflater mInflater;

    public CalendarInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ArrayList<BeanCalendarInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanCalendarInfo> items) {
        this.items = items;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows are inflated and their four views cached in a holder stored as the view tag.
        // Recycled rows read the holder back instead of searching the view tree again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calendarinfo_item_layout, null);
            holder = new ViewHolder();
            holder.start_time = (TextView)convertView.findViewById(R.id.start_time);
            holder.end_time = (TextView)convertView.findViewById(R.id.end_time);
            holder.calendarinfo_title = (TextView)convertView.findViewById(R.id.calendarinfo_title);
            holder.gotime = (TextView)convertView.findViewById(R.id.gotime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.start_time.setText(ToolUtil.getStringBufferHHMM(items.get(position).getBeginTime()));
        holder.end_time.setText(ToolUtil.getStringBufferHHMM(items.get(position).getEndTime()));
        holder.calendarinfo_title.setText(items.get(position).getTitle());
        // The gotime view is hidden on every bind, so no row of this adapter shows it, whatever
        // the data.
        holder.gotime.setVisibility(View.GONE);
        return convertView;
    }
    static class ViewHolder {
        private TextView start_time;
        private TextView end_time;
        private TextView calendarinfo_title;
        private TextView gotime;
    }
}

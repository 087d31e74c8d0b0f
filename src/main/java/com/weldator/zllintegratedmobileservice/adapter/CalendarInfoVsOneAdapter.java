/*
 * Feeds a ListView of calendar entries in a compact row: a title, the begin time as hours and
 * minutes, and an icon that appears only when the entry carries a push id. A selected day can be
 * set through setCalendarDate. If none was set, getView fills it from the begin time of the first
 * row it binds.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class CalendarInfoVsOneAdapter extends BaseAdapter {
    private ArrayList<BeanCalendarInfo> items = new ArrayList<BeanCalendarInfo>();
    private Context context;
    /**
     * Date text for the day being shown. It stays null until setCalendarDate or the first getView
     * call assigns it.
     */
    private String selectDay;
    private LayoutInflater mInflater;

    public CalendarInfoVsOneAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ArrayList<BeanCalendarInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanCalendarInfo> items) {
        this.items = items;
    }
    public void setCalendarDate(String day) {
        this.selectDay = day;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calendarinfo_vs_one_item_layout, null);
            holder = new ViewHolder();
            holder.text_calendar_title = (TextView)convertView.findViewById(R.id.text_calendar_title);
            holder.text_calendar_time = (TextView)convertView.findViewById(R.id.text_calendar_time);
            holder.img_get_push = (ImageView)convertView.findViewById(R.id.img_get_push);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first bind with no selected day sets it, using the date part of that row's
        // begin time. Later rows leave it unchanged until setCalendarDate replaces it.
        if(selectDay==null){
            selectDay = ToolUtil.getStringBufferTstrOne(items.get(position).getBeginTime());
        }
        holder.text_calendar_title.setText(items.get(position).getTitle());
        holder.text_calendar_time.setText(ToolUtil.getStringBufferHHMM(items.get(position).getBeginTime()));
        // The push icon's visibility is set both ways because rows are reused. A row that once
        // showed the icon hides it again when bound to an entry with no push id.
        if(items.get(position).getPushID()!=null){
            holder.img_get_push.setVisibility(View.VISIBLE);
        }else{
            holder.img_get_push.setVisibility(View.GONE);
        }
        return convertView;
    }
    static class ViewHolder {
        private TextView text_calendar_title;
        private TextView text_calendar_time;
        private ImageView img_get_push;
    }
}

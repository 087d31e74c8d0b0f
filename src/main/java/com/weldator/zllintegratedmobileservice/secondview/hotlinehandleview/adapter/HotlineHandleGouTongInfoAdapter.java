/*
 * Supplies a list view with numbered communication records, one row per DefaultGouTongInfo, each
 * showing an ordinal label and the record's date and way behind fixed prefixes. It only displays
 * data: no listeners are attached. The items list is shared by reference with whoever calls
 * setItems.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.DefaultGouTongInfo;

import java.util.ArrayList;

public class HotlineHandleGouTongInfoAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<DefaultGouTongInfo> items = new ArrayList<>();

    private LayoutInflater mInflater;

    public ArrayList<DefaultGouTongInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<DefaultGouTongInfo> items) {
        this.items = items;
    }

    public HotlineHandleGouTongInfoAdapter(Context context) {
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
        // Row id equals position, so it only identifies a row while the list order stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no tag-based reuse takes
        // place.
        convertView = mInflater.inflate(R.layout.hotlinehandlegoutongitem_layout, null);
        final ViewHolder holder = new ViewHolder();
        holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
        holder.tv_goutongshijian = (TextView) convertView.findViewById(R.id.tv_goutongshijian);
        holder.tv_goutongfangshi = (TextView) convertView.findViewById(R.id.tv_goutongfangshi);

        DefaultGouTongInfo result = items.get(position);
        // A null entry leaves the row with the layout's default texts.
        if (result != null) {
            // The ordinal is one-based and follows list order: position 0 gives "1" followed by
            // the fixed suffix, and position 2 gives "3".
            holder.tv_no.setText(String.valueOf(position + 1) + "次沟通");
            // By Java string concatenation, a null date or way appears as the text null after its
            // prefix.
            holder.tv_goutongshijian.setText("沟通时间：" + result.getLinkUpDate());
            holder.tv_goutongfangshi.setText("沟通方式：" + result.getLinkUpWay());
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_no;
        private TextView tv_goutongshijian;
        private TextView tv_goutongfangshi;
    }
}

/*
 * Binds a list of hotline statistics rows to a three-column row layout, showing placeholder text
 * for null fields. Each getView call reads the row at its position from the list held at that
 * moment, and getItemId is simply the position.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.model.HotlineServiceResult;

import java.util.ArrayList;

/**
 * 热线服务统计列表：名称、件数、占比
 */
public class HotlineServiceAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Starts empty so getCount returns 0 before setItems; setItems must not be given null, since
     * getCount reads the size directly.
     */
    private ArrayList<HotlineServiceResult> items = new ArrayList<HotlineServiceResult>();

    public HotlineServiceAdapter(Context ctx) {
        super();
        this.ctx = ctx;
    }

    public void setItems(ArrayList<HotlineServiceResult> items) {
        // 保留传入的列表本身，调用者追加数据后调用notifyDataSetChanged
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused when given, but its three views are looked up again on every
        // call because no holder is kept.
        View view = convertView != null ? convertView : View.inflate(ctx, R.layout.hotlineservice_item_layout, null);
        TextView tv_hs_name = (TextView) view.findViewById(R.id.tv_hs_name);
        TextView tv_hs_num = (TextView) view.findViewById(R.id.tv_hs_num);
        TextView tv_hs_percent = (TextView) view.findViewById(R.id.tv_hs_percent);
        HotlineServiceResult hsr = items.get(position);
        // A null name shows as 无.
        tv_hs_name.setText(hsr.getName() != null ? hsr.getName() : "无");
        // The unit 件 is always appended, so Num "12" shows 12件 and a null count shows 0件.
        tv_hs_num.setText((hsr.getNum() != null ? hsr.getNum() : "0") + "件");
        // A null percentage leaves the column blank rather than showing a placeholder.
        tv_hs_percent.setText(hsr.getPercent() != null ? hsr.getPercent() : "");
        return view;
    }
}

package com.weldator.zllintegratedmobileservice.secondview.chatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.chatview.model.ChatDataResult;

import java.util.ArrayList;

/**
 * Years that hold chat messages, one cell each ("2019").
 */
public class ChatYearGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ChatDataResult> items = new ArrayList<>();

    public ChatYearGridAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference; the caller refills it and calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<ChatDataResult> items) {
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
        if (convertView == null) {
            convertView = mInflater.inflate(layout(), null);
        }
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_chat_date);
        String strDate = items.get(position).getStrDate() != null ? items.get(position).getStrDate() : "";
        tv_date.setText(label(strDate));
        return convertView;
    }

    /** The cell's layout: a grid cell here, a list row for the months and days. */
    protected int layout() {
        return R.layout.chat_year_grid_item_layout;
    }

    /** What a cell shows of its date. */
    protected String label(String strDate) {
        return strDate;
    }
}

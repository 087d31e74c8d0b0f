/*
 * Adapts a list of RecordStatisticsResultInfo rows to a list widget, inflating each row from
 * record_solve_four_layout. The constructor reads a ConfigEntity once. getView compares each row's
 * PeopleName with that config's niCheng to decide which of two layouts in the same row view is
 * shown: linear_big when they match, linear_somll otherwise. Five counters are copied as strings,
 * with null shown as "0". Callers replace the list through setItems and then need BaseAdapter's
 * notifyDataSetChanged for the widget to redraw.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.RecordStatisticsResultInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

import java.util.ArrayList;

public class FunctionSolveFourAdapter extends BaseAdapter {
    private Context ctx = null;
    LayoutInflater inflater = null;
    /**
     * Starts as an empty list, so getCount returns 0 before setItems is called. setItems stores
     * the caller's list object itself, and it must not be null because getCount calls size() on
     * it.
     */
    private ArrayList<RecordStatisticsResultInfo> items = new ArrayList<>();
    /**
     * Read once in the constructor and reused for every row; getView only uses its niCheng field.
     */
    private ConfigEntity configEntity;

    public FunctionSolveFourAdapter(Context context) {
        ctx = context;
        inflater = LayoutInflater.from(context);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows
     * after the next refresh.
     */
    public ArrayList<RecordStatisticsResultInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<RecordStatisticsResultInfo> items) {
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
        // The position doubles as the id, so an id follows the slot rather than the entry when the
        // list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row view on each call instead of reusing convertView, so the holder below
        // lives only for this call.
        View view = inflater.inflate(R.layout.record_solve_four_layout, null);
        // Both layout variants are looked up before the branch because only the branch decides
        // which one is shown and filled.
        ViewHolder holder = new ViewHolder();
        holder.linear_somll = (LinearLayout) view.findViewById(R.id.linear_somll);
        holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        holder.tv_xc_over = (TextView) view.findViewById(R.id.tv_xc_over);
        holder.tv_xc_find = (TextView) view.findViewById(R.id.tv_xc_find);
        holder.tv_xc_unfinish = (TextView) view.findViewById(R.id.tv_xc_unfinish);
        holder.tv_xc_finish = (TextView) view.findViewById(R.id.tv_xc_finish);
        holder.tv_xc_mil = (TextView) view.findViewById(R.id.tv_xc_mil);
        holder.linear_big = (LinearLayout) view.findViewById(R.id.linear_big);
        holder.tv_user_name_big = (TextView) view.findViewById(R.id.tv_user_name_big);
        holder.tv_xc_over_big = (TextView) view.findViewById(R.id.tv_xc_over_big);
        holder.tv_xc_find_big = (TextView) view.findViewById(R.id.tv_xc_find_big);
        holder.tv_xc_unfinish_big = (TextView) view.findViewById(R.id.tv_xc_unfinish_big);
        holder.tv_xc_finish_big = (TextView) view.findViewById(R.id.tv_xc_finish_big);
        holder.tv_xc_mil_big = (TextView) view.findViewById(R.id.tv_xc_mil_big);

        // position comes from the widget and lies in 0..getCount()-1.
        RecordStatisticsResultInfo selectItem = items.get(position);
        // The logged-in user's own row is shown with the large layout
        if(selectItem.getPeopleName() != null && selectItem.getPeopleName().equals(configEntity.niCheng)) {
            holder.linear_somll.setVisibility(View.GONE);
            holder.linear_big.setVisibility(View.VISIBLE);
            // The big layout shows the fixed label 本人 in place of the person's name.
            holder.tv_user_name_big.setText("本人");
            // Each counter falls back to "0" only when it is null, and an empty string is shown as
            // it is. For example, jieshu null with chuishao "3" shows 0 and 3.
            holder.tv_xc_over_big.setText(selectItem.getJieshu() != null ? selectItem.getJieshu() : "0");
            holder.tv_xc_find_big.setText(selectItem.getChuishao() != null ? selectItem.getChuishao() : "0");
            holder.tv_xc_unfinish_big.setText(selectItem.getWeijiejue() != null ? selectItem.getWeijiejue() : "0");
            holder.tv_xc_finish_big.setText(selectItem.getYijiejue() != null ? selectItem.getYijiejue() : "0");
            holder.tv_xc_mil_big.setText(selectItem.getMileage() != null ? selectItem.getMileage() : "0");
        } else {
            holder.linear_somll.setVisibility(View.VISIBLE);
            holder.linear_big.setVisibility(View.GONE);
            // Unlike the counters, a null name is shown as empty text rather than "0".
            holder.tv_user_name.setText(selectItem.getPeopleName() != null ? selectItem.getPeopleName() : "");
            holder.tv_xc_over.setText(selectItem.getJieshu() != null ? selectItem.getJieshu() : "0");
            holder.tv_xc_find.setText(selectItem.getChuishao() != null ? selectItem.getChuishao() : "0");
            holder.tv_xc_unfinish.setText(selectItem.getWeijiejue() != null ? selectItem.getWeijiejue() : "0");
            holder.tv_xc_finish.setText(selectItem.getYijiejue() != null ? selectItem.getYijiejue() : "0");
            holder.tv_xc_mil.setText(selectItem.getMileage() != null ? selectItem.getMileage() : "0");
        }
        // Exactly one of linear_somll and linear_big is visible in the returned view.
        return view;
    }

    /**
     * Holds the views of both layout variants for one row. Its fields are private, but the
     * enclosing adapter can still reach them because the class is nested.
     */
    static class ViewHolder {
        private LinearLayout linear_somll;
        private TextView tv_user_name;
        private TextView tv_xc_over;
        private TextView tv_xc_find;
        private TextView tv_xc_unfinish;
        private TextView tv_xc_finish;
        private TextView tv_xc_mil;

        private LinearLayout linear_big;
        private TextView tv_user_name_big;
        private TextView tv_xc_over_big;
        private TextView tv_xc_find_big;
        private TextView tv_xc_unfinish_big;
        private TextView tv_xc_finish_big;
        private TextView tv_xc_mil_big;
    }
}

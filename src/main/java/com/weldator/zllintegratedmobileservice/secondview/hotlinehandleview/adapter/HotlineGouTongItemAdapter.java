/*
 * Supplies a list view with one row per communication record, each showing a time and a type in
 * two TextViews. Callers fill the list through setItems and register two separate callbacks.
 * Tapping either cell reports the row position to its matching callback; the tap is not handled
 * here. The items list is held by reference, so the caller and the adapter share it.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseGouTongInfo;

import java.util.ArrayList;

public class HotlineGouTongItemAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<HotlineCaseGouTongInfo> items = new ArrayList<>();

    private LayoutInflater mInflater;

    public ArrayList<HotlineCaseGouTongInfo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself rather than a copy. The view is not refreshed here, so the
     * caller must call notifyDataSetChanged afterwards for new items to appear.
     */
    public void setItems(ArrayList<HotlineCaseGouTongInfo> items) {
        this.items = items;
    }

    public HotlineGouTongItemAdapter(Context context) {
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
        // The position doubles as the row id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The holder is therefore
        // just a local bundle of the two views and is never stored as a tag.
        convertView = mInflater.inflate(R.layout.hotlinegoutongitem_layout, null);
        final ViewHolder holder = new ViewHolder();
        holder.tv_gt_date = (TextView) convertView.findViewById(R.id.tv_gt_date);
        holder.tv_gt_type = (TextView) convertView.findViewById(R.id.tv_gt_type);

        HotlineCaseGouTongInfo result = items.get(position);
        if (result != null) {
            // getGtTime and getGtType must be non-null, since length is called on them. An empty
            // value leaves the layout's default text in place.
            if (result.getGtTime().length() > 0) {
                holder.tv_gt_date.setText(result.getGtTime());
            }
            if (result.getGtType().length() > 0) {
                holder.tv_gt_type.setText(result.getGtType());
            }

            // Both listeners capture this row's position. Each must be set through its setter
            // before a tap reaches this row, because onClick calls it without a check.
            holder.tv_gt_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnGtDateItemClickListener.onGtDateItemClick(position);
                }
            });

            holder.tv_gt_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnGtTypeItemClickListener.onGtTypeItemClick(position);
                }
            });
        }

        return convertView;
    }

    /**
     * Callback for taps on the date cell; the position it receives indexes items.
     */
    private onGtDateItemClickListener mOnGtDateItemClickListener;

    public interface onGtDateItemClickListener {
        void onGtDateItemClick(int position);
    }

    public void setOnGtDateItemClickListener(onGtDateItemClickListener mOnGtDateItemClickListener) {
        this.mOnGtDateItemClickListener = mOnGtDateItemClickListener;
    }

    private onGtTypeItemClickListener mOnGtTypeItemClickListener;

    public interface onGtTypeItemClickListener {
        void onGtTypeItemClick(int position);
    }

    public void setOnGtTypeItemClickListener(onGtTypeItemClickListener mOnGtTypeItemClickListener) {
        this.mOnGtTypeItemClickListener = mOnGtTypeItemClickListener;
    }

    static class ViewHolder {
        private TextView tv_gt_date;
        private TextView tv_gt_type;
    }
}

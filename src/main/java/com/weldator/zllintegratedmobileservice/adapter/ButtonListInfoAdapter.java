/*
 * Backs a list of plain text choices. setItems and setSelectPosition only store values and do not
 * refresh, so the caller must call notifyDataSetChanged afterwards. getView sets both colors on
 * every bind, because a recycled row keeps the colors of the row it showed before.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;

import java.util.ArrayList;

/**
 * One text row per choice; the row at the select position is highlighted.
 */
public class ButtonListInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount is 0 before setItems.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * -1 matches no position, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;
    /**
     * Subclasses replace this layout; every layout used must contain a TextView with id
     * tv_item_text.
     */
    protected int itemLayout = R.layout.button_list_item_layout;

    public ButtonListInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<String> items) {
        // The caller's list is kept by reference, so later changes to it show after a refresh.
        this.items = items;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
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
            // Inflated only when no recycled row is offered. Passing parent without attaching lets
            // the row use the parent's layout parameters.
            convertView = mInflater.inflate(itemLayout, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_item_text);
        text.setText(items.get(position));
        // Example: with selectPosition 2, row 2 gets the select colors and every other row the
        // normal ones.
        boolean selected = position == selectPosition;
        text.setBackgroundColor(context.getResources().getColor(selected ? R.color.base_item_select_bg : R.color.base_item_bg));
        text.setTextColor(context.getResources().getColor(selected ? R.color.base_item_select_text : R.color.base_item_title));
        return convertView;
    }
}

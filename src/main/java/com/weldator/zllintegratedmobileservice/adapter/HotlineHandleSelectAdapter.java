/*
 * Lists handling records as selectable ListView rows. Each row has a check icon that mirrors the
 * record's select flag and a "department-user" label. The adapter only reads the flag; whoever
 * holds the items toggles it and refreshes the list.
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
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseHandleInfo;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HotlineHandleSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<HotlineCaseHandleInfo> items = new ArrayList<HotlineCaseHandleInfo>();

    public ArrayList<HotlineCaseHandleInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotlineCaseHandleInfo> items) {
        this.items = items;
    }

    public HotlineHandleSelectAdapter(Context context) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call; the convertView passed in is not reused.
        convertView = mInflater.inflate(R.layout.select_item_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_select_all = (ImageView) convertView.findViewById(R.id.iv_select_all);
        holder.tv_handle_people = (TextView) convertView.findViewById(R.id.tv_handle_people);
        HotlineCaseHandleInfo handleInfo = items.get(position);
        // Selected records get the checked drawable and all others get the plain one, set again on
        // every bind.
        if (handleInfo.isSelect()) {
            holder.iv_select_all.setBackgroundResource(R.drawable.icon_check_select);
        } else {
            holder.iv_select_all.setBackgroundResource(R.drawable.icon_check);
        }
        // A null department or user name becomes an empty string, so department "A" with no user
        // shows "A-".
        String handPeople = "";
        if (handleInfo.getOperateDeptName() != null) {
            handPeople = handleInfo.getOperateDeptName();
        }
        String handTeam = "";
        if (handleInfo.getOperateUserName() != null) {
            handTeam = handleInfo.getOperateUserName();
        }
        // MessageFormat puts the two parts into the pattern with a hyphen between them.
        holder.tv_handle_people.setText(MessageFormat.format("{0}-{1}", handPeople, handTeam));
        return convertView;
    }

    /**
     * Holds the two child views of a row.
     */
    static class ViewHolder {
        private ImageView iv_select_all;
        private TextView tv_handle_people;
    }
}

/*
 * Lists organization users in a ListView, one line per row with the person's name and, when
 * present, the phone number in parentheses. Rows are recycled through a ViewHolder kept in each
 * row's tag.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;

import java.util.ArrayList;

/**
 * 机构用戶
 */
public class JiGouUserInfoAdapter extends BaseAdapter {
    private ArrayList<BeanJiGouUserInfo> items = new ArrayList<BeanJiGouUserInfo>();
    private Context context;
    private LayoutInflater mInflater;

    public ArrayList<BeanJiGouUserInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanJiGouUserInfo> items) {
        this.items = items;
    }

    public JiGouUserInfoAdapter(Context context) {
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
        ViewHolder holder;
        // On first use the row is inflated and its holder stored as the tag. A recycled row gives
        // back its holder from the tag, so only the text is set again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jigouuserlist_item_layout, null);
            holder = new ViewHolder();
            holder.text_userinfo = (TextView) convertView.findViewById(R.id.text_userinfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getPeopleTel must not return null because length is called on it. An empty phone leaves
        // just the name, while name "A" with phone "123" gives "A(123)".
        String strType = "";
        strType = items.get(position).getPeopleName();
        if (items.get(position).getPeopleTel().length() > 0) {
            strType += "(" + items.get(position).getPeopleTel() + ")";
        }
        holder.text_userinfo.setText(strType);
        return convertView;
    }

    static class ViewHolder {
        private TextView text_userinfo;
    }


}

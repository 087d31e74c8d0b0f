/*
 * Lists attachment entries in a ListView, each row showing a display name and a size string. The
 * display name comes from the stored attachment name: asterisks and commas are rewritten to
 * underscores, and the last underscore-separated piece is kept. Rows are recycled through a
 * ViewHolder kept in the row tag.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class MyFuJianAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * setItems keeps the list it is given. HandleChatMessageAdapter passes the same list it
     * indexes on tap, so list positions and rows stay in step.
     */
    private ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<BeanFuJianInfoMation>();

    public ArrayList<BeanFuJianInfoMation> getItems() {
        return fjInfo;
    }

    public void setItems(ArrayList<BeanFuJianInfoMation> items) {
        fjInfo = items;
    }

    public MyFuJianAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fjInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return fjInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates through a new inflater from the same context instead of the mInflater
            // field.
            convertView = LayoutInflater.from(context).inflate(R.layout.fujian_item_new_layout, null);
            holder.tv_fujian_name = (TextView) convertView.findViewById(R.id.tv_fujian_name);
            holder.tv_fujian_size = (TextView) convertView.findViewById(R.id.tv_fujian_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Holds the stored name, not a path; getFjName must not return null.
        String fuJianPath = fjInfo.get(position).getFjName();
        String fuJianName = "";
        // An empty name gives an empty display name. Otherwise "*" and "," become "_" before
        // splitting, so "a*b,c" becomes "a_b_c".
        if (fuJianPath.length() > 0) {
            fuJianPath = fuJianPath.replaceAll("[*]", "_");
            fuJianPath = fuJianPath.replaceAll(",", "_");

            String[] arrStr = ToolUtil.getSplitStr(fuJianPath, "_");
            // A null or empty split result leaves the display name empty.
            if (arrStr != null && arrStr.length > 0) {
                fuJianName = arrStr[arrStr.length - 1];
            }
        }

        holder.tv_fujian_name.setText(fuJianName);
        // The size is shown as stored; HandleChatMessageAdapter sets it to an empty string for the
        // files it builds.
        holder.tv_fujian_size.setText(fjInfo.get(position).getFjSize());

        return convertView;
    }

    class ViewHolder {
        TextView tv_fujian_name;
        TextView tv_fujian_size;
    }
}

/*
 * Backs a scrolling list with BeanOnePageItemInfo entries, inflating one row per item and filling
 * it with an icon, title, time, content and a count badge. setItems swaps in the caller's list
 * reference, and getCount, getItem and getView all read from whichever list is current. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag, so child views are looked up
 * once per row.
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
import com.weldator.zllintegratedmobileservice.model.BeanOnePageItemInfo;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;

import java.util.ArrayList;

public class OnePageListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private ArrayList<BeanOnePageItemInfo> items = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    public OnePageListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public ArrayList<BeanOnePageItemInfo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not call notifyDataSetChanged, so
     * the list is not redrawn by this call alone.
     */
    public void setItems(ArrayList<BeanOnePageItemInfo> items) {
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
        // The id is just the position, so an id follows the slot and not the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row gets its child views looked up and stored in its tag; a recycled row reads
        // them back instead.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.onepage_list_item_layout,
                    null);
            vh.oli_img = (ImageView) convertView.findViewById(R.id.oli_img);
            vh.day_num = (TextView) convertView.findViewById(R.id.day_num);
            vh.oli_title = (TextView) convertView.findViewById(R.id.oli_title);
            vh.oli_time = (TextView) convertView.findViewById(R.id.oli_time);
            vh.oli_content = (TextView) convertView.findViewById(R.id.oli_content);
            vh.opi_num = (TextView) convertView.findViewById(R.id.opi_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.oli_img.setImageResource(items.get(position).getImageRes());
        // Only the "WoDeRCheng" page type shows day_num; other rows set it GONE so a recycled row
        // cannot keep it visible. A null page type throws here.
        if(items.get(position).getPageType().equals("WoDeRCheng")){
            vh.day_num.setVisibility(View.VISIBLE);
            vh.day_num.setText(String.valueOf(DateTimeUtil.GetDataDay()));
        }else{
            vh.day_num.setVisibility(View.GONE);
        }
        vh.oli_title.setText(items.get(position).getOpiTitle());
        vh.oli_time.setText(items.get(position).getOpiTime());
        vh.oli_content.setText(items.get(position).getOpiContent());
        // Counts above 99 are capped in the text, e.g. 150 shows "99+" while 42 shows "42".
        vh.opi_num.setText(items.get(position).getOnePageNum()>99?"99+":String.valueOf(items.get(position).getOnePageNum()));
        // The badge is hidden for counts of zero or less, though its text has already been set.
        if(items.get(position).getOnePageNum()>0){
            vh.opi_num.setVisibility(View.VISIBLE);
        }else {
            vh.opi_num.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView oli_img;
        private TextView day_num;
        private TextView oli_title;
        private TextView oli_time;
        private TextView oli_content;
        private TextView opi_num;
    }
}

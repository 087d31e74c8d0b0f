/*
 * Renders hotline cases one per row, reusing recycled rows through a ViewHolder kept in each
 * view's tag. Each row shows a one-based number, the people name, the community name, the title
 * with three HTML entities decoded, the address and a state label. Tapping the title cell opens
 * HotlineCaseInfoActivity with the case as the "CaseResult" extra. The items list is shared by
 * reference with the caller of setItems.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

public class HotlineTodayLandscapeAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<HotlineCaseResult> items = new ArrayList<>();

    private LayoutInflater mInflater;

    public ArrayList<HotlineCaseResult> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotlineCaseResult> items) {
        this.items = items;
    }

    public HotlineTodayLandscapeAdapter(Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the six view lookups happen once per row view. Later binds fetch the
        // holder from the tag, so every field below is rewritten on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hotlinetodaylandscapeadapter_layout, null);
            holder = new ViewHolder();
            holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tv_people_name = (TextView) convertView.findViewById(R.id.tv_people_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_lc_status = (TextView) convertView.findViewById(R.id.tv_lc_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HotlineCaseResult result = items.get(position);
        if (result != null) {
            holder.tv_no.setText(String.valueOf(position + 1));
            holder.tv_people_name.setText(result.getPeopleName() != null ? result.getPeopleName() : "");
            // tv_content here holds the community name, while the decoded title goes into
            // tv_phone.
            holder.tv_content.setText(result.getCommuntityName() != null ? result.getCommuntityName() : "");

            String tempTitle = result.getTitle() != null ? result.getTitle() : "";
            // Same decoding as the portrait list: "&quot;" or "&quot" turns into a double quote,
            // and "&gt;" and "&lt;" turn into > and <. For example, "x&gt;1" shows as "x>1".
            tempTitle = tempTitle.replaceAll("&quot;?", "\\\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<");
            holder.tv_phone.setText(tempTitle);

            String state = "";
            String stateStr = result.getState() != null ? result.getState() : "0";
            // Empty state strings become "0", so parseInt never sees an empty string. Null also
            // becomes "0", which matches no case and leaves the label empty. Text that is not a
            // decimal integer still makes parseInt throw.
            if (stateStr.length() > 0) {
            } else {
                stateStr = "0";
            }
            switch (Integer.parseInt(stateStr)) {
                case 1://被退回
                    state = "被退回";
                    break;
                case 2://未解决
                    state = "未解决";
                    break;
                case 3://计划解决
                    state = "计划解决";
                    break;
                case 4://推动解决
                    state = "推动解决";
                    break;
                case 5://已解决
                    state = "已解决";
                    break;
                case 6://办结
                    state = "办结";
                    break;
            }

            // tv_status shows the address, or "0" when the address is null.
            String category = result.getAddress() != null ? result.getAddress() : "0";
            holder.tv_status.setText(category);

            holder.tv_lc_status.setText(state);

            // The listener is set on each bind with a non-null entry and captures this bind's
            // result, so the tap opens the case now shown in the row. context must be able to
            // start an activity.
            holder.tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotlineCaseInfoActivity.class);
                    intent.putExtra("CaseResult", result);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_no;
        private TextView tv_people_name;
        private TextView tv_phone;
        private TextView tv_content;
        private TextView tv_status;
        private TextView tv_lc_status;
    }
}

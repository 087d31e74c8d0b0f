/*
 * Renders hotline cases, one HotlineCaseResult per row. Each row shows a colored status strip, the
 * people name, the community, the decoded title, yes/no badges, a repeat-count badge and a state
 * label. Each badge flag is a string, and only "1" shows its badge. Tapping the content area opens
 * HotlineCaseInfoActivity with the row's case as the "CaseResult" extra. Every call inflates a
 * fresh row, so the badges start from the layout's own visibility and are only ever switched on.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

public class HotlineTodayAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<HotlineCaseResult> items = new ArrayList<>();

    private LayoutInflater mInflater;

    public ArrayList<HotlineCaseResult> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotlineCaseResult> items) {
        this.items = items;
    }

    public HotlineTodayAdapter(Context context) {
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
        // Inflating anew each time matters here. The branches below only make views VISIBLE and
        // never hide them, so a recycled row would keep the previous case's badges and strip
        // color.
        convertView = mInflater.inflate(R.layout.hotlinetodayadapter_layout, null);
        final ViewHolder holder = new ViewHolder();
        holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
        holder.linear_status = (LinearLayout) convertView.findViewById(R.id.linear_status);
        holder.tv_people_name = (TextView) convertView.findViewById(R.id.tv_people_name);
        holder.linear_content = (LinearLayout) convertView.findViewById(R.id.linear_content);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_hasleader = (TextView) convertView.findViewById(R.id.tv_hasleader);
        holder.tv_duban_sd = (TextView) convertView.findViewById(R.id.tv_duban_sd);
        holder.tv_duban = (TextView) convertView.findViewById(R.id.tv_duban);
        holder.tv_cf_num = (TextView) convertView.findViewById(R.id.tv_cf_num);
        holder.tv_back = (TextView) convertView.findViewById(R.id.tv_back);
        holder.tv_biaoyang = (TextView) convertView.findViewById(R.id.tv_biaoyang);
        holder.tv_comuntity = (TextView) convertView.findViewById(R.id.tv_comuntity);
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tv_lc_status = (TextView) convertView.findViewById(R.id.tv_lc_status);

        final HotlineCaseResult result = items.get(position);
        if (result != null) {
            // A null or empty light state leaves the strip at its layout visibility. "Red" and
            // "Yellow" pick the matching solid background, while any other non-empty value shows
            // the strip with the layout's default background.
            String tempColor = result.getLightState() != null ? result.getLightState() : "";
            if (tempColor.length() > 0) {
                holder.linear_status.setVisibility(View.VISIBLE);
                if (tempColor.equals("Red")) {//红色
                    holder.linear_status.setBackgroundResource(R.drawable.red_solid_bg);
                } else if (tempColor.equals("Yellow")) {//黄色
                    holder.linear_status.setBackgroundResource(R.drawable.yellow_solid_bg);
                }
            }
            // One-based row number: position 0 shows "1".
            holder.tv_no.setText(String.valueOf(position + 1));
            holder.tv_people_name.setText(result.getPeopleName() != null ? result.getPeopleName() : "");
            holder.tv_comuntity.setText(result.getCommuntityName() != null ? result.getCommuntityName() : "");

            String tempTitle = result.getTitle() != null ? result.getTitle() : "";
            // replaceAll treats these patterns as regexes, and only the optional ";" after &quot is
            // special. "\\\"" is an escaped quote in the replacement and inserts a plain ". For
            // example, "a &lt;b&gt;" becomes "a <b>".
            tempTitle = tempTitle.replaceAll("&quot;?", "\\\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<");
            holder.tv_content.setText(tempTitle);

            // The four flags below share one rule: only the exact string "1" shows its badge. Null
            // falls back to "0", and anything else, such as "true" or " 1", leaves the badge
            // hidden.
            String isLeader = result.getIsHasLeader() != null ? result.getIsHasLeader() : "0";
            if (isLeader.equals("1")) {//是否有领导批示
                holder.tv_hasleader.setVisibility(View.VISIBLE);
            }
            String isDuban = result.getIsDuBan() != null ? result.getIsDuBan() : "0";
            if (isDuban.equals("1")) {//是否督办
                holder.tv_duban_sd.setVisibility(View.VISIBLE);
            }

            String isExitBack = result.getIsBack() != null ? result.getIsBack() : "0";
            if (isExitBack.equals("1")) {//是否有被退回件
                holder.tv_back.setVisibility(View.VISIBLE);
            }

            String isTalented = result.getIsBiaoYang() != null ? result.getIsBiaoYang() : "0";
            if (isTalented.equals("1")) {//是否表扬
                holder.tv_biaoyang.setVisibility(View.VISIBLE);
            }

            // Null or empty counts as "0"; otherwise getSameCaseNum must be a decimal integer
            // string, because parseInt throws on anything else. The badge shows only above 1:
            // "3" shows 3, while "1" leaves it hidden.
            String tempStr = result.getSameCaseNum() != null && result.getSameCaseNum().length() > 0 ? result.getSameCaseNum() : "0";
            if (Integer.parseInt(tempStr) > 1) {
                holder.tv_cf_num.setVisibility(View.VISIBLE);
                holder.tv_cf_num.setText(tempStr);
            }

            // tv_status is made visible for every non-null case, even when the state label ends up
            // empty.
            String state = "";
            holder.tv_status.setVisibility(View.VISIBLE);
            // A null state becomes "0", which no case matches, so both labels show empty. An empty
            // string skips the switch, and any non-numeric text makes parseInt throw. Values 1 to
            // 6 select the six fixed labels.
            String stateStr = result.getState() != null ? result.getState() : "0";
            if (stateStr.length() > 0) {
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
            }
            // The same state label goes to both tv_status and tv_lc_status.
            holder.tv_status.setText(state);
            holder.tv_lc_status.setText(state);
        }

        // The listener captures result, so a tap opens the details for the case bound at this
        // position. It is attached even when that entry is null, in which case the extra carries
        // null.
        holder.linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be able to start an activity. The case is passed under the key
                // "CaseResult", and that key string must match wherever the case is read.
                Intent intent = new Intent(context, HotlineCaseInfoActivity.class);
                intent.putExtra("CaseResult", result);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_no;
        private LinearLayout linear_status;
        private TextView tv_people_name;
        private LinearLayout linear_content;
        private TextView tv_content;
        private TextView tv_hasleader;
        private TextView tv_duban_sd;
        private TextView tv_duban;
        private TextView tv_cf_num;
        private TextView tv_back;
        private TextView tv_biaoyang;
        private TextView tv_comuntity;
        private TextView tv_status;
        private TextView tv_lc_status;
    }
}

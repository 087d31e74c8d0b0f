/*
 * Reuses ChatYearGridAdapter, swapping in the day list row layout and a label made of the day part
 * of each date followed by 日.
 */
package com.weldator.zllintegratedmobileservice.secondview.chatview.adapter;

import android.content.Context;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;

/**
 * Days of the chosen month that hold chat messages ("15日").
 */
public class ChatDayListAdapter extends ChatYearGridAdapter {

    public ChatDayListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.chat_date_list_item_layout;
    }

    @Override
    protected String label(String strDate) {
        // Whatever GetDateIsd returns is used as it is, with 日 appended.
        return DateTimeUtil.GetDateIsd(strDate) + "日";
    }
}

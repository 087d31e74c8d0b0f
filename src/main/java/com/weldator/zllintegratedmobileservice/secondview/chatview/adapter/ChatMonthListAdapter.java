/*
 * Shows months as list rows by reusing ChatYearGridAdapter's data handling and getView, overriding
 * only the row layout and the label, which appends 月 to the month DateTimeUtil reads from each
 * StrDate.
 */
package com.weldator.zllintegratedmobileservice.secondview.chatview.adapter;

import android.content.Context;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;

/**
 * Months of the chosen year that hold chat messages ("3月").
 */
public class ChatMonthListAdapter extends ChatYearGridAdapter {

    public ChatMonthListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.chat_date_list_item_layout;
    }

    @Override
    protected String label(String strDate) {
        return DateTimeUtil.GetDateIsMM(strDate) + "月";
    }
}

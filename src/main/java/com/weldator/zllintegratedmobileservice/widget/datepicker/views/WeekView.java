/*
 * A MonthView with a single row. It sets rows to 1 and runs setDate again, so the grid becomes the
 * week that contains today.
 */
package com.weldator.zllintegratedmobileservice.widget.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 周历：与 MonthView 相同，只显示一周（本月时为今天所在的一周），左右滑动切换一周。
 */
public class WeekView extends MonthView {

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = 1;
        setDate(year, month);
    }
}

package com.weldator.zllintegratedmobileservice.widget.datepicker.cons;

/**
 * 日历的选择方式：SINGLE 点一天即回调 OnDatePickedListener。
 */
public enum DPMode {
    SINGLE
}

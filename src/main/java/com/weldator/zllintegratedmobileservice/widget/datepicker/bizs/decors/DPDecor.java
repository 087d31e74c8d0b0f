package com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日期格上的装饰：DPCManager 中登记过的日期，MonthView 绘制时调用 drawDecorBG（data 为 yyyy.M.d）。
 */
public class DPDecor {

    /**
     * @param rect  这一天的格子
     * @param paint 可随意修改的画笔
     * @param data  日期 yyyy.M.d（不补零）
     */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data) {
    }
}

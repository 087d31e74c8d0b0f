/*
 * A ViewPager whose swipe paging can be switched off. While paging is disabled it neither
 * intercepts nor handles touches, so pages change only through setCurrentItem.
 */
package com.weldator.zllintegratedmobileservice.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势滑动的 ViewPager：默认不能滑动，只能由底部按钮或标签切换页面；setPagingEnabled(true) 打开滑动。
 */
public class MyViewPager extends ViewPager {
    /**
     * Starts false, so a new pager does not swipe until setPagingEnabled(true) is called.
     */
    private boolean isPagingEnabled = false;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views receive the touch while paging is off.
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }
}

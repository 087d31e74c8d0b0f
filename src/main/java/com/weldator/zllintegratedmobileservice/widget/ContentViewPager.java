/*
 * A ViewPager that takes its height from the page nearest the current scroll position, for parents
 * that give unbounded height. onMeasure lets ViewPager measure first, then measures that one page
 * again and adds the vertical padding.
 */
package com.weldator.zllintegratedmobileservice.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 里的 ViewPager：高度取当前页内容的高度（换页后 requestLayout 重新测量）。
 */
public class ContentViewPager extends ViewPager {

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View current = currentPage();
        int height = 0;
        if (current != null) {
            // An unspecified height lets the page report its full content height rather than the
            // pager's height.
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = current.getMeasuredHeight();
        }
        // With no visible child, the height is only the top and bottom padding.
        setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
    }

    /** 当前页对应的子 View：位置离当前滚动位置最近的那一个 */
    private View currentPage() {
        View page = null;
        int distance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance of the child's left edge from the visible start; the page currently shown
            // scores 0.
            int d = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
            if (child.getVisibility() != GONE && d < distance) {
                distance = d;
                page = child;
            }
        }
        return page;
    }
}

/*
 * Builds one TextView tab per ViewPager page inside a LinearLayout strip held by a horizontal
 * scroll view, and keeps the tabs and the pager in step in both directions. setViewPager rebuilds
 * the strip and registers an internal page listener. Page selections then recolour the tabs,
 * scroll the chosen tab toward the centre and redraw the underline in onDraw. A tab click notifies
 * the position callback and then asks the pager to switch pages, and every pager event is
 * forwarded to the listener set through setOnPageChangeListener.
 */
package com.weldator.zllintegratedmobileservice.widget.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的页签栏：标题取自 ViewPager 适配器的 getPageTitle，每次 setViewPager 重新生成（用于刷新标题）。
 * 点页签先通知 onPositionClick，再切换页面；页面变化转给 setOnPageChangeListener 设置的监听。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private final LinearLayout mTabStrip;
    private final Paint indicatorPaint = new Paint();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private onPositionClick mPositionClick;
    private int mSelectedPosition;
    /**
     * Kept as one instance so setViewPager can remove it from the previous pager before adding it
     * to the new one; calling setViewPager twice on the same pager therefore never registers it
     * twice.
     */
    private final ViewPager.OnPageChangeListener internalListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the visible width, so the weight-1 tabs
        // share the spare space when together they are narrower than the view.
        setFillViewport(true);
        // Needed because a ViewGroup skips onDraw by default, and onDraw is where the selection
        // underline is painted.
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public interface onPositionClick {
        void onSlidingTabClick(int position);
    }

    public void setOnPositionClick(onPositionClick positionClick) {
        mPositionClick = positionClick;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(internalListener);
        }
        mViewPager = viewPager;
        // Old tabs are dropped first, so a null pager or one without an adapter leaves an empty
        // strip with no listener attached.
        mTabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(internalListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // Side padding of 12 dp for each tab; at density 2.0 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before setCurrentItem, so it still sees the previous page
                    // as current.
                    if (mPositionClick != null) {
                        mPositionClick.onSlidingTabClick(position);
                    }
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page right away, because the listener only reports later page
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            // Scrolls so the tab's centre meets the view's centre: a tab at left 400 px and 100 px
            // wide in a 600 px view targets 400 - 250 = 150; the scroll view clamps negative
            // targets for tabs near the start.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A position with no tab, for example after the strip is emptied, gives null and draws no
        // underline.
        View selected = mTabStrip.getChildAt(mSelectedPosition);
        if (selected != null) {
            // A 3 dp bar along the bottom edge that spans exactly the selected tab's left and
            // right.
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(selected.getLeft(), getHeight() - h, selected.getRight(), getHeight(), indicatorPaint);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The tabs are updated before the outside listener is told, so that listener already
            // sees the new selection shown.
            selectTab(position);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}

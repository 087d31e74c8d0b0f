/*
 * A tab strip for a ViewPager, with one equal-width TextView per page in a horizontal
 * LinearLayout. The selected tab is recoloured and underlined by a bar drawn in onDraw.
 * setViewPager registers the indicator as the pager's page change listener and builds the tabs.
 * Page selections come back through onPageSelected to selectTab, and every pager callback is also
 * forwarded to an optional outside listener. setViewPager must be called before setCurrentItem or
 * notifyDataSetChanged.
 */
package com.weldator.zllintegratedmobileservice.widget.indicator;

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
 * 页签指示器：每页一个标签（标题取 getPageTitle，适配器实现 IconPagerAdapter 时带图标），选中页高亮。
 * tabViewEnable(true) 后点标签切换页面（ViewPager 关闭滑动时只能这样换页）。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    /**
     * Holds the tab views; each child's index equals its page position.
     */
    private final LinearLayout mTabLayout;
    private final Paint indicatorPaint = new Paint();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Read by onDraw to place the underline. If it points past the last tab, no underline is
     * drawn.
     */
    private int mSelectedTabIndex;
    /**
     * Kept so that tabs rebuilt by notifyDataSetChanged get the same clickable state.
     */
    private boolean tabEnable = true;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the full width when the tabs together are narrower than the
        // view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline needs it.
        setWillNotDraw(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** 标签是否可以点击 */
    public void tabViewEnable(boolean enable) {
        tabEnable = enable;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // This changes only the existing tabs; tabEnable covers tabs built later.
            mTabLayout.getChildAt(i).setClickable(enable);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the listener is never added to it twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager before switching to the new one.
            mViewPager.removeOnPageChangeListener(this);
        }
        // The adapter is needed at once to build the tabs.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // selectTab is also called directly, so the highlight updates even when the pager reports
        // no change.
        selectTab(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier outside listener; the pager itself keeps reporting to this
        // indicator.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so call this after the adapter's page count or titles
        // change.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // An icon id of 0 means no icon; an icon is placed to the left of the title.
            if (iconAdapter != null && iconAdapter.getIconResId(i) != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(iconAdapter.getIconResId(i), 0, 0, 0);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click changes only the pager; the highlight follows through
                    // onPageSelected.
                    mViewPager.setCurrentItem(position);
                }
            });
            // setOnClickListener makes a view clickable, so the stored flag must be applied after
            // it to take effect.
            tab.setClickable(tabEnable);
            // Width 0 with weight 1 gives every tab an equal share of the width.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(mViewPager.getCurrentItem());
        requestLayout();
    }

    private void selectTab(int position) {
        mSelectedTabIndex = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Redraws so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs or when the index is past the last tab.
        View selected = mTabLayout.getChildAt(mSelectedTabIndex);
        if (selected != null) {
            // A 3dp bar along the bottom edge, spanning the selected tab's width.
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(selected.getLeft(), getHeight() - h, selected.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight is updated before the outside listener runs.
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

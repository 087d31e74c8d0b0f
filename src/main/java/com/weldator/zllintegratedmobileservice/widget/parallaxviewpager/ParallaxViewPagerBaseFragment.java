package com.weldator.zllintegratedmobileservice.widget.parallaxviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * A header over a pager of scrollable pages: the page that scrolls moves the header (scrollHeader),
 * and a newly selected page is aligned with where the header now stands (adjustScroll).
 */
public abstract class ParallaxViewPagerBaseFragment extends Fragment implements ScrollTabHolder {

	protected ViewPager mViewPager;
	protected View mHeader;
	protected int mMinHeaderHeight;
	protected int mHeaderHeight;
	protected int mMinHeaderTranslation;
	protected int mNumFragments;
	protected ParallaxFragmentPagerAdapter mAdapter;

	protected abstract void initValues();

	protected abstract void scrollHeader(int scrollY);

	protected abstract void setupAdapter();

	protected void goToPosition(int position) {
	}

	protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
		return new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ScrollTabHolder currentHolder = mAdapter != null ? mAdapter.getScrollTabHolders().get(position) : null;
				if (currentHolder != null && mHeader != null) {
					currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()), mHeader.getHeight());
				}
				goToPosition(position);
			}
		};
	}

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition) {
		if (mViewPager != null && mViewPager.getCurrentItem() == pagePosition) {
			scrollHeader(getListScrollY(view));
		}
	}

	@Override
	public void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
		if (mViewPager != null && mViewPager.getCurrentItem() == pagePosition) {
			scrollHeader(y);
		}
	}

	@Override
	public void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int scrollY, int pagePosition) {
		if (mViewPager != null && mViewPager.getCurrentItem() == pagePosition) {
			scrollHeader(scrollY);
		}
	}

	/** Scroll offset of a list whose first row is a spacer of mHeaderHeight. */
	private int getListScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		if (firstVisiblePosition == 0) {
			return -c.getTop();
		}
		return mHeaderHeight + (firstVisiblePosition - 1) * c.getHeight() - c.getTop();
	}
}

package com.weldator.zllintegratedmobileservice.widget.parallaxviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

/**
 * Pager adapter of the parallax screen: a fixed number of pages, and a map from page index to the
 * page's ScrollTabHolder so the header can align a page when it is selected.
 */
public abstract class ParallaxFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
	private int mNumFragments;

	public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
		super(fm);
		mNumFragments = numFragments;
	}

	@Override
	public int getCount() {
		return mNumFragments;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = super.instantiateItem(container, position);
		if (object instanceof ScrollTabHolder) {
			mScrollTabHolders.put(position, (ScrollTabHolder) object);
		}
		return object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mScrollTabHolders.remove(position);
		super.destroyItem(container, position, object);
	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}
}

package com.weldator.zllintegratedmobileservice.widget.indicator;

/**
 * Interface for a PagerAdapter to supply icon identifiers per page. Methods
 * of this interface will be called by the implementation of a PageIndicator to
 * obtain icon identifiers.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at <code>index</code> in the adapter.
     */
    int getIconResId(int index);

	/**
	 * Number of pages whose icons can be requested; valid indexes for getIconResId run from 0 to
	 * getCount() - 1.
	 */
	int getCount();
}

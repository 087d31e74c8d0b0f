package com.weldator.zllintegratedmobileservice.widget.parallaxviewpager;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * This interface is used to make scrollable fragments holding a ListView or a GridView inform
 * their container about their scrollY position so that the container can then maintain the
 * scrollY positions of all the fragments it is holding
 * 
 */
public interface ScrollTabHolder {
    /**
     * x, y, oldX and oldY follow the onScrollChanged order.
     */
    void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition);
    void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int scrollY, int pagePosition);
    /**
     * Arguments follow AbsListView.OnScrollListener.onScroll, with pagePosition telling the
     * container which page scrolled.
     */
    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
    void adjustScroll(int scrollHeight, int headerHeight);
}

/*
 * A pager adapter that serves a fixed list of fragments by position and pairs each with the title
 * at the same index. getCount follows the fragment list, so titles only label the pages.
 */
package com.weldator.zllintegratedmobileservice.widget.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Fragment 列表的页面适配器，标题与 Fragment 按下标一一对应（TabPageIndicator 用 getPageTitle 取标题）。
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
                                    ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the fragment list. FragmentPagerAdapter calls this only
        // when it has no fragment for that page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter titles list yields an empty title rather than an exception.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}

/*
 * Shows a three-page pager of child fragments under a row of three tab labels, each with an
 * indicator image beneath it. Swiping triggers RefrechTabView, which resets all three tabs to the
 * plain color and drawable and then marks the selected one. At view creation, tab 0 is marked
 * directly rather than through a page-selected callback. A static field holds one shared instance
 * until onDestroy clears it.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.JiGouViewFragment;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.LianXiViewFragment;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.ShiWuViewFragment;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

import java.util.ArrayList;

public class MyNoticeFragment extends Fragment {
    /**
     * Holds the instance handed out by getInstance; it is public, so other code can read or
     * overwrite it directly.
     */
    public static MyNoticeFragment myNoticeFragment = null;

    public MyNoticeFragment() {
    }

    /**
     * Lazily creates one shared instance. Later calls return the same object until it is destroyed.
     */
    public static MyNoticeFragment getInstance() {
        if (myNoticeFragment == null) {
            myNoticeFragment = new MyNoticeFragment();
        }
        return myNoticeFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer shared instance from being cleared when an older one is
        // destroyed.
        if (myNoticeFragment == this) {
            myNoticeFragment = null;
        }
    }

    private View layout;
    private Context ctx;
    private ConfigEntity configEntity;
    private TextView page_title;
    private LinearLayout linear_notice;
    private TextView notice_tab01;
    private TextView notice_tab02;
    private TextView notice_tab03;
    private ImageView notice_page01;
    private ImageView notice_page02;
    private ImageView notice_page03;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the root element are not
        // resolved against container.
        layout = inflater.inflate(R.layout.mynoticefragment_layout, null);
        ctx = getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);

        page_title = (TextView) layout.findViewById(R.id.page_title);
        page_title.setText("联系人");
        // The title text is set but the view is then hidden, and linear_notice is shown in its
        // place.
        page_title.setVisibility(View.GONE);
        linear_notice = (LinearLayout) layout.findViewById(R.id.linear_notice);
        linear_notice.setVisibility(View.VISIBLE);
        notice_tab01 = (TextView) layout.findViewById(R.id.notice_tab01);
        notice_tab02 = (TextView) layout.findViewById(R.id.notice_tab02);
        notice_tab03 = (TextView) layout.findViewById(R.id.notice_tab03);
        notice_page01 = (ImageView) layout.findViewById(R.id.notice_page01);
        notice_page02 = (ImageView) layout.findViewById(R.id.notice_page02);
        notice_page03 = (ImageView) layout.findViewById(R.id.notice_page03);
        viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
        // The child fragment manager ties the pager fragments to this fragment's lifecycle.
        fm = getChildFragmentManager();
        // List order is page order: LianXiViewFragment is 0, JiGouViewFragment is 1 and
        // ShiWuViewFragment is 2. These match notice_tab01 to notice_tab03 in RefrechTabView.
        fragments = new ArrayList<>();
        lianXiViewFragment = new LianXiViewFragment();
        jiGouViewFragment = new JiGouViewFragment();
        shiWuViewFragment = new ShiWuViewFragment();
        fragments.add(lianXiViewFragment);
        fragments.add(jiGouViewFragment);
        fragments.add(shiWuViewFragment);
        viewPager.setAdapter(new MainPageAdpter(fm));
        // setOnPageChangeListener replaces any single listener set earlier rather than adding
        // another.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                RefrechTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
        // Marks tab 0 directly to match the initial page, using the same color and drawable that
        // RefrechTabView applies for position 0.
        notice_tab01.setTextColor(getResources().getColor(R.color.notice_tab_item_select));
        notice_page01.setBackgroundResource(R.drawable.page_select);
        return layout;
    }


    /**
     * Clears all three tabs, then highlights only selectPosition. For example, 2 colors
     * notice_tab03 and sets page_select on notice_page03. Values outside 0 to 2 leave all three
     * plain.
     */
    private void RefrechTabView(int selectPosition) {
        notice_tab01.setTextColor(getResources().getColor(R.color.notice_tab_item));
        notice_tab02.setTextColor(getResources().getColor(R.color.notice_tab_item));
        notice_tab03.setTextColor(getResources().getColor(R.color.notice_tab_item));

        notice_page01.setBackgroundResource(R.drawable.page);
        notice_page02.setBackgroundResource(R.drawable.page);
        notice_page03.setBackgroundResource(R.drawable.page);

        switch (selectPosition) {
            case 0:
                notice_tab01.setTextColor(getResources().getColor(
                        R.color.notice_tab_item_select));
                notice_page01.setBackgroundResource(R.drawable.page_select);
                break;
            case 1:
                notice_tab02.setTextColor(getResources().getColor(
                        R.color.notice_tab_item_select));
                notice_page02.setBackgroundResource(R.drawable.page_select);
                break;
            case 2:
                notice_tab03.setTextColor(getResources().getColor(
                        R.color.notice_tab_item_select));
                notice_page03.setBackgroundResource(R.drawable.page_select);
                break;
        }
    }

    //0联系人   1机构   2事务
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private LianXiViewFragment lianXiViewFragment;
    private JiGouViewFragment jiGouViewFragment;
    private ShiWuViewFragment shiWuViewFragment;
    private FragmentManager fm;

    /**
     * Serves the fragments already built in fragments instead of creating new ones for each
     * position.
     */
    class MainPageAdpter extends FragmentStatePagerAdapter {
        public MainPageAdpter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The override has no body, so pages are never removed or state-saved by the adapter once
         * they are added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports 0 pages if the list has not been built.
            return fragments == null ? 0 : fragments.size();
        }
    }
}

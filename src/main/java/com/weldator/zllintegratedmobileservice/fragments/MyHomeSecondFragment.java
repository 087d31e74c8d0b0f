/*
 * Builds a home screen that stacks a five-page statistics pager with dot indicators above a
 * three-page content pager, inside a vertically scrolling view. Three tab buttons in the top
 * section and a second row of three inside linear_type both switch the content pager.
 * RefreshMainPagePosition highlights the same tab in both rows, whether the page changed by tap or
 * by swipe. The height of linear_topview is measured once after the first layout, and onScroll
 * compares the scroll offset with it to decide whether the second row is shown. A static field
 * holds one shared instance, which onDestroy clears.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.CommunityFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.DeptFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.StyleFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.ToDayFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.CommuntityFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.DeptQuestionFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.QuestionTypeFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.SummaryFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.SummaryLineFragmentTop;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.widget.ContentViewPager;
import com.weldator.zllintegratedmobileservice.widget.VerticalScrollView;

import java.util.ArrayList;

public class MyHomeSecondFragment extends Fragment implements View.OnClickListener, VerticalScrollView.OnScrollListener{

    /**
     * Holds the instance handed out by getInstance; it is public, so other code can read or
     * overwrite it directly.
     */
    public static MyHomeSecondFragment myHomeSecondFragment=null;
    /**
     * A public no-argument constructor lets the framework recreate the fragment after its state is
     * restored.
     */
    public MyHomeSecondFragment() {
    }

    /**
     * Lazily creates one shared instance. Every later call returns that same object until it is
     * destroyed, so its views and child fragments are reused by all callers.
     */
    public static MyHomeSecondFragment getInstance() {
        if (myHomeSecondFragment ==null) {
            myHomeSecondFragment = new MyHomeSecondFragment();
        }
        return myHomeSecondFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer shared instance from being cleared when an older one is
        // destroyed.
        if (myHomeSecondFragment == this) {
            myHomeSecondFragment = null;
        }
    }

    private View layout;
    private Context ctx;
    private ConfigEntity configEntity;
    private LinearLayout linear_topview;
    //今日
    private RelativeLayout rl_today;
    private ImageView iv_today;
    private TextView tv_today;
    //小区
    private RelativeLayout rl_community;
    private ImageView iv_community;
    private TextView tv_community;
    //楼栋
    private RelativeLayout rl_style;

    //部门
    private RelativeLayout rl_dept;
    private ImageView iv_dept;
    private TextView tv_dept;
    //今日
    private RelativeLayout rl_today_d;
    private ImageView iv_today_d;
    private TextView tv_today_d;
    //小区
    private RelativeLayout rl_community_d;
    private ImageView iv_community_d;
    private TextView tv_community_d;
    //部门
    private RelativeLayout rl_dept_d;
    private ImageView iv_dept_d;
    private TextView tv_dept_d;

    private boolean first=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the root element are not
        // resolved against container.
        layout = inflater.inflate(R.layout.myhomesecondfragment_layout, null);
        ctx=getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);

        linear_topview= (LinearLayout) layout.findViewById(R.id.linear_topview);

        rl_today= (RelativeLayout) layout.findViewById(R.id.rl_today);
        iv_today= (ImageView) layout.findViewById(R.id.iv_today);
        tv_today= (TextView) layout.findViewById(R.id.tv_today);
        rl_today.setOnClickListener(this);

        rl_community= (RelativeLayout) layout.findViewById(R.id.rl_community);
        iv_community= (ImageView) layout.findViewById(R.id.iv_community);
        tv_community= (TextView) layout.findViewById(R.id.tv_community);
        rl_community.setOnClickListener(this);

        rl_style= (RelativeLayout) layout.findViewById(R.id.rl_style);
        rl_style.setOnClickListener(this);

        rl_dept= (RelativeLayout) layout.findViewById(R.id.rl_dept);
        iv_dept= (ImageView) layout.findViewById(R.id.iv_dept);
        tv_dept= (TextView) layout.findViewById(R.id.tv_dept);
        rl_dept.setOnClickListener(this);

        // Scroll events from this view arrive in onScroll, which toggles linear_type.
        mNoHorizontalScrollView= (VerticalScrollView) layout.findViewById(R.id.NoHorizontalScrollView);
        mNoHorizontalScrollView.setOnScrollListener(this);

        home_statistics_viewpager= (ViewPager) layout.findViewById(R.id.home_statistics_viewpager);
        // The child fragment manager ties the pager fragments to this fragment's lifecycle rather
        // than the activity's.
        st_fm=getChildFragmentManager();
        // Insertion order fixes page order, from DeptQuestionFragmentTop at index 0 to
        // SummaryLineFragmentTop at index 4. The indicator array below is sized from this list.
        st_fragments=new ArrayList<>();
        deptQuestionFragmentTop=new DeptQuestionFragmentTop();
        communtityFragmentTop=new CommuntityFragmentTop();
        summaryFragmentTop=new SummaryFragmentTop();
        questionTypeFragmentTop=new QuestionTypeFragmentTop();
        summaryLineFragmentTop=new SummaryLineFragmentTop();
        st_fragments.add(deptQuestionFragmentTop);
        st_fragments.add(communtityFragmentTop);
        st_fragments.add(summaryFragmentTop);
        st_fragments.add(questionTypeFragmentTop);
        st_fragments.add(summaryLineFragmentTop);
        home_statistics_viewpager.setAdapter(new MainPageAdpterST(st_fm));
        home_statistics_viewpager.addOnPageChangeListener(new HomeStatisticsPageChange());
        viewgroup= (LinearLayout) layout.findViewById(R.id.viewgroup);
        // One dot per statistics page, so adding a fragment to st_fragments also adds a dot.
        // setImageBackground indexes this array by the selected page.
        tips=new ImageView[st_fragments.size()];
        for (int i = 0; i <tips.length; i++){
            ImageView imageView = new ImageView(ctx);
            // 加载底部点
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(15,15);
            lp.setMargins(15,5,0,5);
            imageView.setLayoutParams(lp);

            tips[i] = imageView;
            // Page 0 starts focused to match the pager's initial item.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            viewgroup.addView(imageView);
        }
        home_form_viewpager= (ContentViewPager) layout.findViewById(R.id.home_form_viewpager);
        // Returns the same child manager as st_fm, so both adapters share one FragmentManager.
        hf_fm=getChildFragmentManager();
        // Index order must match RefreshMainPagePosition and onClick: ToDayFragmentTab is 0,
        // CommunityFragmentTab is 1 and DeptFragmentTab is 2.
        hf_fragments=new ArrayList<>();
        toDayFragmentTab=new ToDayFragmentTab();
        communityFragmentTab=new CommunityFragmentTab();
        deptFragmentTab=new DeptFragmentTab();
        hf_fragments.add(toDayFragmentTab);
        hf_fragments.add(communityFragmentTab);
        hf_fragments.add(deptFragmentTab);
        home_form_viewpager.setAdapter(new MainPageAdpter(hf_fm));
        home_form_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                //请求Layout方法
                home_form_viewpager.requestLayout();
                // Each case passes its own position through, so a swipe recolors both tab rows the
                // same way a tap does. Positions outside 0 to 2 change no tab colors.
                switch (position){
                    case 0:
                        RefreshMainPagePosition(0);
                        break;
                    case 1:
                        RefreshMainPagePosition(1);
                        break;
                    case 2:
                        RefreshMainPagePosition(2);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This second tab row is shown or hidden by onScroll depending on how far the view has
        // scrolled.
        linear_type= (LinearLayout) layout.findViewById(R.id.linear_type);

        rl_today_d= (RelativeLayout) layout.findViewById(R.id.rl_today_d);
        iv_today_d= (ImageView) layout.findViewById(R.id.iv_today_d);
        tv_today_d= (TextView) layout.findViewById(R.id.tv_today_d);
        rl_today_d.setOnClickListener(this);

        rl_community_d= (RelativeLayout) layout.findViewById(R.id.rl_community_d);
        iv_community_d= (ImageView) layout.findViewById(R.id.iv_community_d);
        tv_community_d= (TextView) layout.findViewById(R.id.tv_community_d);
        rl_community_d.setOnClickListener(this);

        rl_dept_d= (RelativeLayout) layout.findViewById(R.id.rl_dept_d);
        iv_dept_d= (ImageView) layout.findViewById(R.id.iv_dept_d);
        tv_dept_d= (TextView) layout.findViewById(R.id.tv_dept_d);
        rl_dept_d.setOnClickListener(this);



        // The height is read after a layout pass because getHeight returns 0 before the view is
        // measured. Until then TopViewHeight stays 0, so onScroll shows linear_type for any
        // scrollY of 0 or more.
        ViewTreeObserver vto = linear_topview.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the height is captured on the first
                // layout only and not on later ones.
                linear_topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TopViewHeight = linear_topview.getHeight();
            }
        });
        return layout;

    }

    /**
     * Resets all six icons and labels to the plain drawables and colorGreenTop, then marks the
     * chosen pair in both rows with the _select drawable and colorOrgin. For example, 1 highlights
     * iv_community, tv_community, iv_community_d and tv_community_d. A value outside 0 to 2 leaves
     * every tab unselected.
     */
    private void RefreshMainPagePosition(int selectPosition){
        iv_today.setBackgroundResource(R.drawable.today_bt);
        tv_today.setTextColor(getResources().getColor(
                R.color.colorGreenTop));
        iv_community.setBackgroundResource(R.drawable.community_bt);
        tv_community.setTextColor(getResources().getColor(
                R.color.colorGreenTop));
        iv_dept.setBackgroundResource(R.drawable.dept_bt);
        tv_dept.setTextColor(getResources().getColor(
                R.color.colorGreenTop));


        iv_today_d.setBackgroundResource(R.drawable.today_bt);
        tv_today_d.setTextColor(getResources().getColor(
                R.color.colorGreenTop));
        iv_community_d.setBackgroundResource(R.drawable.community_bt);
        tv_community_d.setTextColor(getResources().getColor(
                R.color.colorGreenTop));
        iv_dept_d.setBackgroundResource(R.drawable.dept_bt);
        tv_dept_d.setTextColor(getResources().getColor(
                R.color.colorGreenTop));
        switch (selectPosition) {
            case 0:
                iv_today.setBackgroundResource(R.drawable.today_bt_select);
                tv_today.setTextColor(getResources().getColor(R.color.colorOrgin));
                iv_today_d.setBackgroundResource(R.drawable.today_bt_select);
                tv_today_d.setTextColor(getResources().getColor(R.color.colorOrgin));
                break;
            case 1:
                iv_community.setBackgroundResource(R.drawable.community_bt_select);
                tv_community.setTextColor(getResources().getColor(R.color.colorOrgin));
                iv_community_d.setBackgroundResource(R.drawable.community_bt_select);
                tv_community_d.setTextColor(getResources().getColor(R.color.colorOrgin));
                break;
            case 2:
                iv_dept.setBackgroundResource(R.drawable.dept_bt_select);
                tv_dept.setTextColor(getResources().getColor(R.color.colorOrgin));
                iv_dept_d.setBackgroundResource(R.drawable.dept_bt_select);
                tv_dept_d.setTextColor(getResources().getColor(R.color.colorOrgin));
                break;
        }
    }

    private ViewPager home_statistics_viewpager;
    private ImageView[] tips;
    private FragmentManager st_fm;
    private ArrayList<Fragment> st_fragments;
    private DeptQuestionFragmentTop deptQuestionFragmentTop;
    private CommuntityFragmentTop communtityFragmentTop;
    private SummaryFragmentTop summaryFragmentTop;
    private QuestionTypeFragmentTop questionTypeFragmentTop;
    private SummaryLineFragmentTop summaryLineFragmentTop;
    private LinearLayout viewgroup;

    /**
     * Keeps the dot indicators in step with swipes on the statistics pager.
     */
    class HomeStatisticsPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setImageBackground(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Serves the fragments already built in st_fragments instead of creating a new one for each
     * position.
     */
    class MainPageAdpterST extends FragmentStatePagerAdapter {
        public MainPageAdpterST(FragmentManager fm) {
            super(fm);
        }
        /**
         * The override has no body, so pages that leave the offscreen range are not removed or
         * state-saved by the adapter and stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public Fragment getItem(int position) {
            return st_fragments.get(position);
        }
        @Override
        public int getCount() {
            // Reports 0 pages if the list has not been built.
            return st_fragments == null ? 0 : st_fragments.size();
        }
    }

    /**
     * Only the dot at selectItems gets the focused drawable. For example, 2 on five dots gives
     * unfocused, unfocused, focused, unfocused, unfocused. An index past the end of the array
     * leaves every dot unfocused.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }


    private ContentViewPager home_form_viewpager;
    private FragmentManager hf_fm;
    private ArrayList<Fragment> hf_fragments;
    private ToDayFragmentTab toDayFragmentTab;
    private CommunityFragmentTab communityFragmentTab;
    private StyleFragmentTab styleFragmentTab;
    private DeptFragmentTab deptFragmentTab;

    /**
     * Serves the fragments already built in hf_fragments; positions 0 to 2 map directly to list
     * indices.
     */
    class MainPageAdpter extends FragmentStatePagerAdapter {
        public MainPageAdpter(FragmentManager fm) {
            super(fm);
        }
        /**
         * The override has no body, so content pages are never removed or state-saved by the
         * adapter once they are added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public Fragment getItem(int position) {
            return hf_fragments.get(position);
        }
        @Override
        public int getCount() {
            return hf_fragments == null ? 0 : hf_fragments.size();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ToolUtil.isFastClick flags are ignored, and nothing changes.
        if (!ToolUtil.isFastClick()) {
            // Top-row and second-row buttons map to the same page. Passing false to setCurrentItem
            // jumps without the scroll animation. If the page actually changes, onPageSelected
            // then repeats RefreshMainPagePosition with the same position.
            switch (view.getId()){
                case R.id.rl_today:
                    RefreshMainPagePosition(0);
                    home_form_viewpager.setCurrentItem(0,false);
                    break;
                case R.id.rl_community:
                    RefreshMainPagePosition(1);
                    home_form_viewpager.setCurrentItem(1,false);
                    break;
                case R.id.rl_dept:
                    RefreshMainPagePosition(2);
                    home_form_viewpager.setCurrentItem(2,false);
                    break;
                case R.id.rl_today_d:
                    RefreshMainPagePosition(0);
                    home_form_viewpager.setCurrentItem(0,false);
                    break;
                case R.id.rl_community_d:
                    RefreshMainPagePosition(1);
                    home_form_viewpager.setCurrentItem(1,false);
                    break;
                case R.id.rl_dept_d:
                    RefreshMainPagePosition(2);
                    home_form_viewpager.setCurrentItem(2,false);
                    break;
            }
        }
    }
    /**
     * Set in onCreateView; refreshViewpagerTopAmin checks it for null before use.
     */
    VerticalScrollView mNoHorizontalScrollView;

    /**
     * Posts the scroll to the queue of the current thread's looper, so it runs after work already
     * queued, such as pending layout. The null check covers a call made before onCreateView.
     */
    private void refreshViewpagerTopAmin(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(mNoHorizontalScrollView !=null){
                    mNoHorizontalScrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    private LinearLayout linear_type;
    /**
     * Measured height of linear_topview; it is 0 until the first layout pass completes.
     */
    private int TopViewHeight=0;
    @Override
    public void onScroll(int scrollY) {
        // For example, with TopViewHeight at 300, a scrollY of 299 hides linear_type and 300 shows
        // it.
        if (scrollY>=TopViewHeight) {
            linear_type.setVisibility(View.VISIBLE);
        }else {
            linear_type.setVisibility(View.GONE);
        }
    }
    /**
     * Lets other code scroll this screen back to the top.
     */
    public void RefreshTopAnimo(){
        refreshViewpagerTopAmin();
    }
}

/*
 * Builds the home screen: a scroll view holding a statistics pager of three summary fragments and
 * a form pager of three list fragments, with header rows that switch the form pager. A tap on a
 * header row and a page swipe both go through RefreshMainPagePosition, which shows the big header
 * for the chosen index and the small one for the others. Both also post a scroll of the outer
 * ScrollView back to the top. All views and fragments are created in onCreateView, so the other
 * methods rely on it having run; only refreshViewpagerTopAmin checks for a null scroll view.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.CommunityFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.DeptFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.StyleFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.ToDayFragmentTab;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.DeptQuestionFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.QuestionTypeFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.SummaryFragmentTop;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class MyHomeFragment extends Fragment implements View.OnClickListener {
	private View layout;
	private Context ctx;

	public static MyHomeFragment myHomeFragment = null;

	/**
	 * Creates one shared instance the first time and returns that same instance on later calls,
	 * until other code sets the public field back to null.
	 */
	public static MyHomeFragment getInstance() {
		if (myHomeFragment == null) {
			myHomeFragment = new MyHomeFragment();
		}
		return myHomeFragment;
	}

	/**
	 * Each header has a row to tap, a small text shown when its page is not selected and a big
	 * layout shown when it is.
	 */
	private RelativeLayout rl_today;
	private TextView tv_today_smoll;
	private LinearLayout linear_today_big;

	private RelativeLayout rl_community;
	private TextView tv_community_smoll;
	private LinearLayout linear_community_big;

	private RelativeLayout rl_style;
	private TextView tv_style_smoll;
	private LinearLayout linear_style_big;

	private RelativeLayout rl_dept;
	private TextView tv_dept_smoll;
	private LinearLayout linear_dept_big;

	/**
	 * The statistics pager shows the three top fragments; the form pager shows the today,
	 * community and dept tabs and follows the header rows.
	 */
	private ViewPager home_statistics_viewpager,home_form_viewpager;

	private ConfigEntity configEntity;
	private SummaryFragmentTop summaryFragmentTop;
	private DeptQuestionFragmentTop deptQuestionFragmentTop;
	private QuestionTypeFragmentTop questionTypeFragmentTop;

	private ArrayList<Fragment> st_fragments;
	private FragmentManager st_fm;

	private ArrayList<Fragment> hf_fragments;
	private FragmentManager hf_fm;
	private ToDayFragmentTab toDayFragmentTab;
	private CommunityFragmentTab communityFragmentTab;
	private DeptFragmentTab deptFragmentTab;
	private StyleFragmentTab styleFragmentTab;

	private boolean first = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.myhomefragment_layout, null);
		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);

		rl_today = (RelativeLayout) layout.findViewById(R.id.rl_today);
		tv_today_smoll = (TextView) layout.findViewById(R.id.tv_today_smoll);
		linear_today_big = (LinearLayout) layout
				.findViewById(R.id.linear_today_big);
		rl_today.setOnClickListener(this);

		rl_community = (RelativeLayout) layout
				.findViewById(R.id.rl_community);
		tv_community_smoll = (TextView) layout
				.findViewById(R.id.tv_community_smoll);
		linear_community_big = (LinearLayout) layout
				.findViewById(R.id.linear_community_big);
		rl_community.setOnClickListener(this);

		rl_style = (RelativeLayout) layout
				.findViewById(R.id.rl_style);
		tv_style_smoll = (TextView) layout
				.findViewById(R.id.tv_style_smoll);
		linear_style_big = (LinearLayout) layout
				.findViewById(R.id.linear_style_big);
		rl_style.setOnClickListener(this);

		rl_dept = (RelativeLayout) layout
				.findViewById(R.id.rl_dept);
		tv_dept_smoll = (TextView) layout
				.findViewById(R.id.tv_dept_smoll);
		linear_dept_big = (LinearLayout) layout
				.findViewById(R.id.linear_dept_big);
		rl_dept.setOnClickListener(this);

		// Found here because the page listener and the posted runnables below call fullScroll on
		// it; the field stays null until this line runs.
		mNoHorizontalScrollView = (ScrollView) layout.findViewById(R.id.NoHorizontalScrollView);
		home_statistics_viewpager = (ViewPager) layout
				.findViewById(R.id.home_statistics_viewpager);
		st_fm = getChildFragmentManager();
		st_fragments = new ArrayList<Fragment>();
		summaryFragmentTop = new SummaryFragmentTop();
		questionTypeFragmentTop = new QuestionTypeFragmentTop();
		deptQuestionFragmentTop = new DeptQuestionFragmentTop();
		// The order of adding fixes the page positions: 0 is the summary, 1 the question type and
		// 2 the dept question.
		st_fragments.add(summaryFragmentTop);
		st_fragments.add(questionTypeFragmentTop);
		st_fragments.add(deptQuestionFragmentTop);
		home_statistics_viewpager.setAdapter(new MainPageAdpterST(st_fm));

		home_form_viewpager = (ViewPager) layout
				.findViewById(R.id.home_form_viewpager);

		// Both pagers take the manager from getChildFragmentManager, so their fragments live under
		// this fragment's manager rather than under the activity's.
		hf_fm = getChildFragmentManager();
		hf_fragments = new ArrayList<Fragment>();
		toDayFragmentTab = new ToDayFragmentTab();
		communityFragmentTab = new CommunityFragmentTab();
		deptFragmentTab = new DeptFragmentTab();
		// The order of adding fixes form pages 0 today, 1 community and 2 dept, the same indices
		// that RefreshMainPagePosition and onClick use.
		hf_fragments.add(toDayFragmentTab);
		hf_fragments.add(communityFragmentTab);
		hf_fragments.add(deptFragmentTab);

		home_form_viewpager.setAdapter(new MainPageAdpter(hf_fm));
		home_form_viewpager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i1) {
					}

					@Override
					public void onPageSelected(int i) {
						// Only indices 0, 1 and 2 are forwarded, so any other index leaves the
						// headers as they are.
						switch (i) {
							case 0:
								RefreshMainPagePosition(0);
								break;
							case 1:
								RefreshMainPagePosition(1);
								break;
							case 2:
								RefreshMainPagePosition(2);
								break;
							default:
								break;
						}
						Log.v("zpf", "selected=====>" + i);
					}

					@Override
					public void onPageScrollStateChanged(int i) {
						// Runs on every scroll state change, whether dragging, settling or idle,
						// so one swipe can post several scrolls to the top; posting defers each
						// scroll until the current message has finished.
						Handler handler = new Handler();
						handler.post(new Runnable() {
							@Override
							public void run() {
								mNoHorizontalScrollView.fullScroll(View.FOCUS_UP);
								Log.d("zpf", "run: refresh");
							}
						});
					}
				});
		// A limit of 3 keeps every form page loaded, because with three pages at most two lie on
		// either side of the current one.
		home_form_viewpager.setOffscreenPageLimit(hf_fragments.size());
		// Posted to a Handler on the calling thread, so the scroll runs only after onCreateView
		// has returned the view.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				mNoHorizontalScrollView
						.fullScroll(View.FOCUS_UP);
			}
		});
		return layout;
	}

	/**
	 * Sets all three headers to small first, then enlarges only the chosen one; for example,
	 * pageIndex 1 leaves today and dept small and community big. An index outside 0 to 2 leaves
	 * all three small, and the style header is never changed here.
	 */
	private void RefreshMainPagePosition(int pageIndex) {
		Log.v("zpf", "pageIndex===>" + pageIndex);
		tv_today_smoll.setVisibility(View.VISIBLE);
		linear_today_big.setVisibility(View.GONE);
		tv_community_smoll.setVisibility(View.VISIBLE);
		linear_community_big.setVisibility(View.GONE);
		tv_dept_smoll.setVisibility(View.VISIBLE);
		linear_dept_big.setVisibility(View.GONE);
		switch (pageIndex) {
			case 0:
				tv_today_smoll.setVisibility(View.GONE);
				linear_today_big.setVisibility(View.VISIBLE);
				break;
			case 1:
				tv_community_smoll.setVisibility(View.GONE);
				linear_community_big.setVisibility(View.VISIBLE);
				break;
			case 2:
				tv_dept_smoll.setVisibility(View.GONE);
				linear_dept_big.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	ScrollView mNoHorizontalScrollView;

	@Override
	public void onClick(View v) {
		// When ToolUtil.isFastClick returns true the tap is dropped, so quick repeated taps do
		// nothing.
		if (ToolUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			// Updates the header and the scroll first, then moves to the page without animation;
			// setCurrentItem also fires onPageSelected when the page changes, which repeats the
			// same header update.
			case R.id.rl_today:
				RefreshMainPagePosition(0);
				refreshViewpagerTopAmin();
				home_form_viewpager.setCurrentItem(0, false);
				break;
			case R.id.rl_community:
				RefreshMainPagePosition(1);
				refreshViewpagerTopAmin();
				home_form_viewpager.setCurrentItem(1, false);
				break;
			case R.id.rl_dept:
				RefreshMainPagePosition(2);
				refreshViewpagerTopAmin();
				home_form_viewpager.setCurrentItem(2, false);
				break;
			default:
				break;
		}
	}


	/**
	 * Posts the scroll to the top instead of scrolling at once, and checks for null because
	 * RefreshTopAnimo is public and can run before onCreateView has found the scroll view.
	 */
	private void refreshViewpagerTopAmin() {
		//-----返回顶部------
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mNoHorizontalScrollView != null) {
					mNoHorizontalScrollView
							.fullScroll(View.FOCUS_UP);
				}
			}
		});
	}

	/**
	 * Public entry point that lets other classes bring the home screen back to the top; it only
	 * delegates.
	 */
	public void RefreshTopAnimo() {
		refreshViewpagerTopAmin();
	}

	/**
	 * Serves form pages straight from hf_fragments, so getItem returns the same instance for a
	 * position every time, and getCount reports 0 while the list is null.
	 */
	class MainPageAdpter extends FragmentStatePagerAdapter {
		public MainPageAdpter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return hf_fragments.get(i);
		}

		@Override
		public int getCount() {
			return hf_fragments == null ? 0 : hf_fragments.size();
		}

		/**
		 * Left empty, so a page is not passed to the base class for removal and its fragment stays
		 * attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	/**
	 * Works like MainPageAdpter, but over st_fragments for the statistics pager.
	 */
	class MainPageAdpterST extends FragmentStatePagerAdapter {
		public MainPageAdpterST(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return st_fragments.get(i);
		}

		@Override
		public int getCount() {
			return st_fragments == null ? 0 : st_fragments.size();
		}

		/**
		 * Also left empty, so statistics fragments are not removed when they leave the offscreen
		 * range; this pager keeps the default limit of one page on each side.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
}

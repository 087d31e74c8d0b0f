/*
 * Runs a home screen made of two paired pagers: a top pager of seven statistics pages with a row
 * of dot indicators, and a bottom parallax pager of seven list pages under a sliding tab bar whose
 * header slides as the content scrolls. When a top page is selected, the bottom pager moves to the
 * same index, and goToPosition moves the top pager the other way. Callers outside this class pass
 * in a date range or spinner index through the refresh methods. Those methods store it in
 * mStartTime, mEndTime, spPostion and isSpinner, hand it to every top page, and reload the bottom
 * page chosen by a type index. Bottom pages and tab-title state are static fields, so the static
 * ViewPagerAdapter can write and read them; after title state changes, the code re-binds the tab
 * bar.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.annotation.TargetApi;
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
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.CommuntityMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.DeptMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.NoVerificationFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.NotFinishedMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.QuestionTypeMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.ToDayMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.TwoRateStatisticsFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.UnsolvedMainFragmentT;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.CommuntityFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.DeptQuestionFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.NoVerificationFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.NotFinishedFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.QuestionTypeFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.SummaryLineFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.TwoRateStatisticsFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.UnsolvedFragmentTop;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.weldator.zllintegratedmobileservice.widget.parallaxviewpager.ParallaxViewPagerBaseFragment;
import com.weldator.zllintegratedmobileservice.widget.slidingtab.SlidingTabLayout;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Extends the parallax base class, which supplies mViewPager, mHeader, mAdapter and the
 * header-size fields that initValues sets and scrollHeader uses.
 */
public class MyHomeThreeFragment extends ParallaxViewPagerBaseFragment{
	
	private final String[] mTitles={"今日","科室","社区","类型","  未核查  ","  未办结  ","  未解决  "};
	
	private View layout;
	private FragmentManager st_fm;
	/**
	 * Holds the seven top statistics pages in pager order. Index i here pairs with page i of the
	 * bottom pager, because page changes are mirrored by index.
	 */
	private ArrayList<Fragment> st_fragments;
	private ViewPager home_statistics_viewpager;
	public static MyHomeSecondFragment myHomeSecondFragment;
	/**
	 * These are built fresh in each onCreateView and are null before the first view exists, which
	 * is why every refresh method checks them.
	 */
	private SummaryLineFragmentTop summaryLineFragmentTop;
	private DeptQuestionFragmentTop deptQuestionFragmentTop;
	private CommuntityFragmentTop communtityFragmentTop;
	private QuestionTypeFragmentTop questionTypeFragmentTop;
	private NoVerificationFragmentTop noVerificationFragmentTop;
	private NotFinishedFragmentTop notFinishedFragmentTop;
	private UnsolvedFragmentTop unsolvedFragmentTop;
	private TwoRateStatisticsFragmentTop twoRateStatisticsFragmentTop;
	private SlidingTabLayout mNavigBar;
	/**
	 * Assigned in ViewPagerAdapter when the pager creates or restores that page and null until then;
	 * every caller checks for null before use.
	 */
	private static CommuntityMainFragmentT communtityMainFragmentT;
	private static DeptMainFragmentT deptMainFragmentT;
	private static ToDayMainFragmentT toDayMainFragmentT;
	private static QuestionTypeMainFragmentT questionTypeMainFragmentT;
	private static NoVerificationFragmentT noVerificationFragmentT;
	private static NotFinishedMainFragmentT notFinishedMainFragmentT;
	private static UnsolvedMainFragmentT unsolvedMainFragmentT;
	private static TwoRateStatisticsFragmentT twoRateStatisticsFragmentT;
	private Context ctx;
	/**
	 * One dot per top page, placed in the viewgroup strip; only the dot at the selected index uses
	 * the focused drawable.
	 */
	private ImageView[] tips;
	private LinearLayout viewgroup;
	/**
	 * Picks page 0's tab title in getPageTitle: values 1 to 4 choose fixed titles and 5 uses
	 * dateStrTab.
	 */
	private static int dateType=1;
	private static boolean isVerification=false;
	/**
	 * isFinished and isUnsolved flip the titles of pages 4 and 5, and refreshLastThreeAction
	 * pushes them to those pages.
	 */
	private static boolean isFinished=false;
	private static boolean isUnsolved=false;
	private LinearLayout linear_today;
	private TextView tv_today_str;
	private ArrayList<String>titleList;
	private ConfigEntity configEntity;
	/**
	 * Set true only when refreshBottonFragmentStartDateEndDate receives a spinner index or range
	 * that differs from the stored one, and false when the request is identical.
	 */
	public boolean isRefreshAllFragment=false;
	/**
	 * Empty until a range arrives; refreshShowInfoDialog shows nothing while either time is empty.
	 */
	public String mStartTime="";
	public String mEndTime="";
	/**
	 * The last spinner index. refreshToDayBottomFragmentInfo receives it one higher, so a request
	 * of 3 is stored as 2.
	 */
	public int spPostion=0;
	/**
	 * True when the last change came from a new spinner index, false when only the dates changed;
	 * it is handed to the top pages together with the range.
	 */
	public boolean isSpinner=true;
	boolean isUpdatePage=false; 
	private static String dateStrTab="今日";
	public static MyHomeSecondFragment getInstance(){
		if(myHomeSecondFragment==null){
			myHomeSecondFragment = new MyHomeSecondFragment();
		}
		return myHomeSecondFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The titles are static: a new home screen starts with the ones its new pages show.
		dateType=1;
		isVerification=false;
		isFinished=false;
		isUnsolved=false;
		dateStrTab="今日";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.myhomethreefragment_layout, null);
		ctx=getActivity();
		// initValues must run before setupAdapter at the end, because the adapter and the
		// offscreen limit read the mNumFragments it sets.
		initValues();
		configEntity=SharedPreferencesUtil.LoadConfig(ctx);
		mViewPager = (ViewPager) layout.findViewById(R.id.view_pager);
	    mNavigBar = (SlidingTabLayout) layout.findViewById(R.id.navig_tab);
		mHeader = layout.findViewById(R.id.header);
		home_statistics_viewpager=(ViewPager) layout.findViewById(R.id.home_statistics_viewpager);
		st_fm =getChildFragmentManager();
		st_fragments=new ArrayList<Fragment>();
		summaryLineFragmentTop=new SummaryLineFragmentTop();
		deptQuestionFragmentTop=new DeptQuestionFragmentTop();
		communtityFragmentTop=new CommuntityFragmentTop();
		questionTypeFragmentTop=new QuestionTypeFragmentTop();
		notFinishedFragmentTop=new NotFinishedFragmentTop();
		unsolvedFragmentTop=new UnsolvedFragmentTop();
		twoRateStatisticsFragmentTop=new TwoRateStatisticsFragmentTop();
		st_fragments.add(summaryLineFragmentTop);
		st_fragments.add(deptQuestionFragmentTop);
		st_fragments.add(communtityFragmentTop);
		st_fragments.add(questionTypeFragmentTop);
		st_fragments.add(notFinishedFragmentTop);
		st_fragments.add(unsolvedFragmentTop);
		st_fragments.add(twoRateStatisticsFragmentTop);

		home_statistics_viewpager.setAdapter(new MainPageAdpterST(st_fm));
		home_statistics_viewpager.addOnPageChangeListener(new HomeStatisticsPageChange());
		viewgroup = (LinearLayout) layout.findViewById(R.id.viewgroup);
		// Page 0 starts selected, so only the first dot starts focused; setImageBackground updates
		// the dots as the top pager moves.
		tips = new ImageView[st_fragments.size()];
		for(int i=0;i<tips.length;i++){
			ImageView imageView=new ImageView(ctx);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(15,15);
			lp.setMargins(15,5,0,5);
			imageView.setLayoutParams(lp);
	        tips[i]=imageView;
	        if(i==0){
	        	tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
	        }else{
	        	tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
	        }
	        viewgroup.addView(imageView);
		}
		// Restores the header offset that onSaveInstanceState wrote under the same key, so after
		// recreation the header keeps its scrolled position.
		if(savedInstanceState!=null){
			mHeader.setTranslationY(savedInstanceState.getFloat("header_translation_y"));
		}
		linear_today=(LinearLayout) layout.findViewById(R.id.linear_today);
		tv_today_str=(TextView)layout.findViewById(R.id.tv_today_str);
		// Needs mViewPager and mNavigBar, both looked up above.
		setupAdapter();
		return layout;
	}
	
	/**
	 * Marks each top page prepared and hands it the stored spinner index and range; the summary
	 * page gets only the flag. Does nothing before the view exists, since
	 * home_statistics_viewpager is null then.
	 */
	public void RefreshFragmentTopIsPrepared() {
		if (home_statistics_viewpager != null) {
			if (summaryLineFragmentTop != null) {
				summaryLineFragmentTop.isPrepared = true;
			}
			if (deptQuestionFragmentTop != null) {
				deptQuestionFragmentTop.isPrepared = true;
				deptQuestionFragmentTop.SetNewSpinnearIndexOrBeginAndEndTime(isSpinner, spPostion, mStartTime, mEndTime);
			}
			if (communtityFragmentTop != null) {
				communtityFragmentTop.isPrepared = true;
				communtityFragmentTop.SetNewSpinnearIndexOrBeginAndEndTime(isSpinner, spPostion, mStartTime, mEndTime);
			}
			if (questionTypeFragmentTop != null) {
				questionTypeFragmentTop.isPrepared = true;
				questionTypeFragmentTop.SetNewSpinnearIndexOrBeginAndEndTime(isSpinner, spPostion, mStartTime, mEndTime);
			}
			if (notFinishedFragmentTop != null) {
				notFinishedFragmentTop.isPrepared = true;
				notFinishedFragmentTop.SetNewSpinnearIndexOrBeginAndEndTime(isSpinner, spPostion, mStartTime, mEndTime);
			}
			if (unsolvedFragmentTop != null) {
				unsolvedFragmentTop.isPrepared = true;
				unsolvedFragmentTop.SetNewSpinnearIndexOrBeginAndEndTime(isSpinner, spPostion, mStartTime, mEndTime);
			}
			if (twoRateStatisticsFragmentTop != null) {
				twoRateStatisticsFragmentTop.isPrepared = true;
				twoRateStatisticsFragmentTop.SetNewSpinnearIndexOrBeginAndEndTime(isSpinner, spPostion, mStartTime, mEndTime);
			}
		}
	}

	/**
	 * Pushes the stored state to all top pages but reloads only the one on screen, chosen by the
	 * top pager's current index.
	 */
	public void RefreshAllTopFragment() {
		if (home_statistics_viewpager == null) {
			return;
		}
	    RefreshFragmentTopIsPrepared();
		int statistcsIndex = home_statistics_viewpager.getCurrentItem();
		switch (statistcsIndex) {
		case 0:
			if (summaryLineFragmentTop != null) {
				summaryLineFragmentTop.RefreshResumeInfo();
			}
			break;
		case 1:
			if (deptQuestionFragmentTop != null) {
				deptQuestionFragmentTop.RefreshResumeInfo();
			}
			break;
		case 2:
			if (communtityFragmentTop != null) {
				communtityFragmentTop.RefreshResumeInfo();
			}
			break;
		case 3:
			if (questionTypeFragmentTop != null) {
				questionTypeFragmentTop.RefreshResumeInfo();
			}
			break;
		case 7:
			if (noVerificationFragmentTop != null) {
				noVerificationFragmentTop.RefreshResumeInfo();
			}
			break;
		case 4:
			if (notFinishedFragmentTop != null) {
				notFinishedFragmentTop.RefreshResumeInfo();
			}
			break;
		case 5:
			if (unsolvedFragmentTop != null) {
				unsolvedFragmentTop.RefreshResumeInfo();
			}
			break;
		case 6:
			if (twoRateStatisticsFragmentTop != null) {
				twoRateStatisticsFragmentTop.RefreshResumeInfo();
			}
			break;
		}
	}
	
	/**
	 * JudgeThatDatesAreIdentical decides whether page 0's tab uses dateType 1 or dateType 5 with a
	 * title from ToolUtil.RefreshTextStr. The today list reloads only for non-null, non-empty
	 * text.
	 */
	public void refreshTodayBootonFragment(String selectTextStr){
		if(ToolUtils.JudgeThatDatesAreIdentical(selectTextStr)){
			dateType=1;
		}else{
			dateType=5;
			String dateName=ToolUtil.RefreshTextStr(selectTextStr);
			dateStrTab=dateName;
		}
		// Re-binds the tab strip after the title state has changed; getPageTitle reads dateType
		// and dateStrTab.
		if (mNavigBar != null) {
			mNavigBar.setViewPager(mViewPager);
		}
		if(selectTextStr!=null&&selectTextStr.length()>0){
			if(toDayMainFragmentT!=null){
				toDayMainFragmentT.refreshListView(selectTextStr);
			}
		}
	}
	
	/**
	 * A new range or spinner index is stored and pushed to every top page, but only the bottom
	 * page named by fragmentType is reloaded. Example: with a stored spPostion of 1, a request
	 * with index 1 and a new end date sets isRefreshAllFragment true and isSpinner false.
	 */
	public void refreshBottonFragmentStartDateEndDate(int fragmentType,String beginTime,String endTime,
			int spPostionReq){
		if (spPostionReq == spPostion &&  mStartTime.equals(beginTime)
				&&mEndTime.equals(endTime) ) {
			isRefreshAllFragment = false;
		} else {
			isRefreshAllFragment = true;
			if (spPostionReq != spPostion) {
				isSpinner =true;
			} else {
				isSpinner = false;
			}
			spPostion=spPostionReq;
			mStartTime =beginTime;
			mEndTime=endTime;
			RefreshFragmentTopIsPrepared();
		}
		// Type 0 reloads through refreshToDayListView; the other types use refreshListView.
		switch(fragmentType){
		case 0:
			if(toDayMainFragmentT!=null){
				toDayMainFragmentT.refreshToDayListView(beginTime, endTime);
			}
			break;
		case 1:
			if(deptMainFragmentT!=null){
				deptMainFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		case 2:
			if(communtityMainFragmentT!=null){
				communtityMainFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		case 3:
			if(questionTypeMainFragmentT!=null){
				questionTypeMainFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		case 4:
			if(notFinishedMainFragmentT!=null){
				notFinishedMainFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		case 5:
			if(unsolvedMainFragmentT!=null){
				unsolvedMainFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		case 7:
			if(noVerificationFragmentT!=null){
				noVerificationFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		case 6:
			if(twoRateStatisticsFragmentT!=null){
				twoRateStatisticsFragmentT.refreshListView(beginTime, endTime);
			}
			break;
		}
	}
	
	/**
	 * Reloads one bottom page over a preset range ending today. taskState 1 starts at the week's
	 * first day, 2 at the month's and 3 at the year's; any other value keeps the fixed start date.
	 * It stores nothing, leaves the top pages alone, and does nothing for type 0.
	 */
	public void refreshBottonFragment(int fragmentType,int taskState){
		String beginData="2018-01-01";
		String endData=DateTimeUtil.GetDataYYYYMMDDTime();
		switch (taskState) {
		case 1:
			beginData=DateTimeUtil.getWeekBeginDate(endData);
			break;
		case 2:
			beginData=DateTimeUtil.getFirstDayDateOfMonth(endData);
			break;
		case 3:
			beginData=DateTimeUtil.getFirstDayDateOfYear(endData);
		}
		switch(fragmentType){
		case 1:
			if(deptMainFragmentT!=null){
				deptMainFragmentT.refreshListView(beginData, endData);
			}
			break;
		case 2:
			if(communtityMainFragmentT!=null){
				communtityMainFragmentT.refreshListView(beginData, endData);
			}
			break;
		case 3:
			if(questionTypeMainFragmentT!=null){
				questionTypeMainFragmentT.refreshListView(beginData, endData);
			}
			break;
		case 4:
			if(notFinishedMainFragmentT!=null){
				notFinishedMainFragmentT.refreshListView(beginData, endData);
			}
			break;
		case 5:
			if(unsolvedMainFragmentT!=null){
				unsolvedMainFragmentT.refreshListView(beginData, endData);
			}
			break;
		case 7:
			if(noVerificationFragmentT!=null){
				noVerificationFragmentT.refreshListView(beginData, endData);
			}
			break;
		case 6:
			if(twoRateStatisticsFragmentT!=null){
				twoRateStatisticsFragmentT.refreshListView(beginData, endData);
			}
			break;
		}
	}
	
	/**
	 * spPostionReq is one above the stored spinner index. When the index or either date differs,
	 * the state is stored and pushed to the top pages, with isSpinner true only for a new index.
	 * In every case the range is stored, dateType becomes spPostionReq so page 0's title follows
	 * it, the today page reloads and the tab strip is re-bound. Example: request 2 against a
	 * stored index of 0 stores 1, sets isSpinner true, and titles page 0 "本周".
	 */
	public void refreshToDayBottomFragmentInfo(int spPostionReq,String startDate,String endDate){
		if (spPostionReq-1 == spPostion &&  mStartTime.equals(startDate)
				&&mEndTime.equals(endDate) ) {
		} else {
			if (spPostionReq-1 != spPostion) {
				spPostion=spPostionReq-1;
				isSpinner =true;
			} else {
				isSpinner = false;
			}
			mStartTime =startDate;
			mEndTime=endDate;
			RefreshFragmentTopIsPrepared();
		}
		mStartTime =startDate;
		mEndTime=endDate;
		dateType=spPostionReq;
		if(toDayMainFragmentT!=null){
			toDayMainFragmentT.refreshToDayListView(startDate, endDate);
		}
		if (mNavigBar != null) {
			mNavigBar.setViewPager(mViewPager);
		}
	}
	
	/**
	 * Only dispatches, using the same page mapping as refreshBottonFragmentStartDateEndDate,
	 * without storing or pushing any state.
	 */
	public void refreshBottonFragmentInfo(int fragmentTypeReq,String startDate,String endDate){
		switch(fragmentTypeReq){
		case 0:
			if(toDayMainFragmentT!=null){
				toDayMainFragmentT.refreshToDayListView(startDate, endDate);
			}
			break;
		case 1:
			if(deptMainFragmentT!=null){
				deptMainFragmentT.refreshListView(startDate, endDate);
			}
			break;
		case 2:
			if(communtityMainFragmentT!=null){
				communtityMainFragmentT.refreshListView(startDate, endDate);
			}
			break;
		case 3:
			if(questionTypeMainFragmentT!=null){
				questionTypeMainFragmentT.refreshListView(startDate, endDate);
			}
			break;
		case 4:
			if(notFinishedMainFragmentT!=null){
				notFinishedMainFragmentT.refreshListView(startDate, endDate);
			}
			break;
		case 5:
			if(unsolvedMainFragmentT!=null){
				unsolvedMainFragmentT.refreshListView(startDate, endDate);
			}
			break;
		case 7:
			if(noVerificationFragmentT!=null){
				noVerificationFragmentT.refreshListView(startDate, endDate);
			}
			break;
		case 6:
			if(twoRateStatisticsFragmentT!=null){
				twoRateStatisticsFragmentT.refreshListView(startDate, endDate);
			}
			break;
		}
	}
	
	public void refreshShowInfoDialog(int allNum){
		// Does nothing unless both times are set. The end shown is the current time when the range
		// runs to today, else the end of mEndTime's day; MessageFormat groups the count, so 1234
		// prints as "1,234".
		if(mStartTime.length()>0&&mEndTime.length()>0){
			String startTimeChina=DateTimeUtil.GetChineseDateIsYMDh(mStartTime);
			// compareTo compares the strings character by character, so it matches date order only
			// while both strings use the same fixed-width form.
			String endTimeChina=DateTimeUtil.GetChineseDateIsYMDh(mEndTime.compareTo(DateTimeUtil.GetDataYYYYMMDDTime())<0?mEndTime+" 23:59:59":DateTimeUtil.GetNewDataTimeYMDhms());
			String showStr=MessageFormat.format("当前显示案件为{0}-{1},案件量共{2}件。",
					startTimeChina, endTimeChina, Integer.valueOf(allNum));
			MyDialogUtil.ShowMsgPostDialog(ctx, showStr, null);
		}
	}
	
	@Override
	protected void initValues() {
		int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		// Example: a minimum header of 200 px and a tab of 48 px give -152, so the header can rise
		// by at most 152 px.
		mMinHeaderTranslation = -mMinHeaderHeight + tabHeight;
		// Must match the seven pages ViewPagerAdapter builds; a higher index throws in both
		// getItem and getPageTitle.
		mNumFragments = 7;
	}
	
	@TargetApi(11)
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// onCreateView reads this value back when the fragment is recreated.
		outState.putFloat("header_translation_y", mHeader.getTranslationY());
		super.onSaveInstanceState(outState);
	}
	
	@TargetApi(11)
	@Override
	protected void scrollHeader(int scrollY) {
		// The header follows the scroll upward but never goes past mMinHeaderTranslation. With a
		// limit of -152, scrollY 100 gives -100 and scrollY 500 gives -152.
		float translationY = Math.max(-scrollY, mMinHeaderTranslation);
		mHeader.setTranslationY(translationY);
	}

	@Override
	protected void setupAdapter(){
		// An existing adapter is reattached when the view is rebuilt rather than replaced.
		if (mAdapter == null){
			mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mNumFragments);
		}
		mViewPager.setAdapter(mAdapter);
		// A limit equal to the page count keeps all seven bottom pages alive, so the static page
		// references stay attached for refresh calls.
		mViewPager.setOffscreenPageLimit(mNumFragments);
		mNavigBar.setOnPageChangeListener(getViewPagerChangeListener());
		mNavigBar.setOnPositionClick(new MySlidingTabClick());
		mNavigBar.setViewPager(mViewPager);
	}
	
	/**
	 * Action types 5 and 6 push isFinished or isUnsolved to both the top and the bottom page that
	 * show that flag; MySlidingTabClick makes these calls after a dialog choice.
	 */
	public void refreshLastThreeAction(int actionType){
		switch(actionType){
		case 4:
			if(noVerificationFragmentTop!=null){
				noVerificationFragmentTop.refreshVerificationInfo(isVerification);
			}
			if(noVerificationFragmentT!=null){
				noVerificationFragmentT.refreshVerificationInfo(isVerification);
			}
			break;
		case 5:
			if(notFinishedFragmentTop!=null){
				notFinishedFragmentTop.refreshFinishedInfo(isFinished);
			}
			if(notFinishedMainFragmentT!=null){
				notFinishedMainFragmentT.refreshFinishedInfo(isFinished);
			}
			break;
		case 6:
			if(unsolvedFragmentTop!=null){
				unsolvedFragmentTop.refreshUnsolvedInfo(isUnsolved);
			}
			if(unsolvedMainFragmentT!=null){
				unsolvedMainFragmentT.refreshUnsolvedInfo(isUnsolved);
			}
			break;
		}
	}
	
	
	/**
	 * Moves both pagers to the same index so the top and bottom pages stay paired.
	 */
	public void refreshAllViewPagerIndex(int currentIndex){
		if(home_statistics_viewpager!=null){
			home_statistics_viewpager.setCurrentItem(currentIndex);
		}
		if(mViewPager!=null){
			mViewPager.setCurrentItem(currentIndex);
		}
	}
	
	
	/**
	 * Moves only the bottom pager; HomeStatisticsPageChange calls it when the top pager selects a
	 * page.
	 */
	public void refreshBottonViewPagerIndex(int currentIndex){
		if(mViewPager!=null){
			mViewPager.setCurrentItem(currentIndex);
		}
	}
	

	@Override
	protected void goToPosition(int position){
		if(home_statistics_viewpager!=null){
			home_statistics_viewpager.setCurrentItem(position);
		}
	}
	
	/**
	 * Any index outside the dot range leaves every dot unfocused.
	 */
	private void setImageBackground(int selectItems) {
		for(int i=0;i<tips.length;i++){
			if(i==selectItems){
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
	
	/**
	 * Links the top pager to the bottom one: each selected top page updates the dots and moves the
	 * bottom pager to the same index.
	 */
	class HomeStatisticsPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			setImageBackground(position);
			refreshBottonViewPagerIndex(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}

	}
	
	/**
	 * Static, so it cannot reach the outer instance; it shares state with the fragment only
	 * through the static fields it writes here and reads in getPageTitle.
	 */
	private static class ViewPagerAdapter extends ParallaxFragmentPagerAdapter{
		
		public ViewPagerAdapter(FragmentManager fm, int numFragments){
			super(fm, numFragments);
		}

		@Override
		public Fragment getItem(int position){
			Fragment fragment = null;
			switch (position){
			case 0:
				toDayMainFragmentT=(ToDayMainFragmentT)ToDayMainFragmentT.newInstance(position);
				fragment = toDayMainFragmentT;
				break;
			case 1:
				deptMainFragmentT=(DeptMainFragmentT)DeptMainFragmentT.newInstance(position);
				fragment = deptMainFragmentT;
				break;
			case 2:
				communtityMainFragmentT=(CommuntityMainFragmentT)CommuntityMainFragmentT.newInstance(position);
				fragment = communtityMainFragmentT;
				break;
			case 3:
				questionTypeMainFragmentT=(QuestionTypeMainFragmentT)QuestionTypeMainFragmentT.newInstance(position);
				fragment = questionTypeMainFragmentT;
				break;
			case 4:
				notFinishedMainFragmentT=(NotFinishedMainFragmentT)NotFinishedMainFragmentT.newInstance(position);
				fragment = notFinishedMainFragmentT;
				break;
			case 5:
				unsolvedMainFragmentT=(UnsolvedMainFragmentT)UnsolvedMainFragmentT.newInstance(position);
				fragment = unsolvedMainFragmentT;
				break;
			case 6:
				twoRateStatisticsFragmentT=(TwoRateStatisticsFragmentT)TwoRateStatisticsFragmentT.newInstance(position);
				fragment = twoRateStatisticsFragmentT;
				break;
			default:
				// Positions above six throw here, so mNumFragments must not exceed seven.
				throw new IllegalArgumentException("Wrong page given " + position);			
			}
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position){
			// The page is also assigned here, not only in getItem, so the static reference points
			// at the fragment actually attached. That includes one the fragment manager returns
			// without calling getItem.
			Object item = super.instantiateItem(container, position);
			switch (position){
			case 0:
				toDayMainFragmentT=(ToDayMainFragmentT)item;
				break;
			case 1:
				deptMainFragmentT=(DeptMainFragmentT)item;
				break;
			case 2:
				communtityMainFragmentT=(CommuntityMainFragmentT)item;
				break;
			case 3:
				questionTypeMainFragmentT=(QuestionTypeMainFragmentT)item;
				break;
			case 4:
				notFinishedMainFragmentT=(NotFinishedMainFragmentT)item;
				break;
			case 5:
				unsolvedMainFragmentT=(UnsolvedMainFragmentT)item;
				break;
			case 6:
				twoRateStatisticsFragmentT=(TwoRateStatisticsFragmentT)item;
				break;
			}
			return item;
		}
		
		
		@Override
		public CharSequence getPageTitle(int position){
			String tmp = null;
			switch (position){
			case 0:
				if(dateType==1){
					tmp =  "今日";
				}else if(dateType==2){
					tmp= "本周";
				}else if(dateType==3){
					tmp="本月";
				}else if(dateType==4){
					tmp= "本年";
				}else if(dateType==5){
					tmp=dateStrTab;
				}else{
					// unknown date type shows the next tab's title
					tmp = "科室";
				}
				break;
			case 1:
				tmp = "科室";
				break;
			case 2:
				tmp="社区";
				break;
			case 3:
				tmp = "类型";
				break;
			case 4:
				if(isFinished){
					tmp = "  已办结↓  ";
				}else{
					tmp = "  未办结↑  ";
				}
				break;
			case 5:
				if(isUnsolved){
					tmp = "  已解决↓  ";
				}else{
					tmp= "  未解决↑  ";
				}
				break;
			case 6:
				tmp= "  两率统计  ";
				break;
			default:
				throw new IllegalArgumentException("wrong position for the fragment in vehicle page");
			}
			return tmp;
		}
	}
	
	/**
	 * Adapter for the top pager; it returns the instances already built in st_fragments rather
	 * than creating new ones.
	 */
	class MainPageAdpterST extends FragmentStatePagerAdapter {

		public MainPageAdpterST(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Overridden without calling super, so FragmentStatePagerAdapter never removes a page or
		 * saves its state; each top page remains the instance held in st_fragments.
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
			// The count follows st_fragments, which is seven once onCreateView has run.
			return st_fragments == null ? 0 : st_fragments.size();
		}
	}
	
	
	/**
	 * Acts only on a click on the tab matching the top pager's current page; a click on any other
	 * tab does nothing here. On page 4 or 5 a two-item dialog sets the flag, which flips that
	 * tab's title and reaches the pages through refreshLastThreeAction.
	 */
	class MySlidingTabClick implements SlidingTabLayout.onPositionClick{

		@Override
		public void onSlidingTabClick(int postion) {
			int currentIndex = home_statistics_viewpager.getCurrentItem();
			
			if(postion!=currentIndex){
			}else{
				switch (currentIndex) {
				case 4:
					ArrayList<String> finishedType=new ArrayList<String>();
					finishedType.add("未办结");
					finishedType.add("已办结");
					MyDialogUtil.ShowListViewDialog(ctx, finishedType, new MyDialogUtil.OnClickItemListener() {
						
						@Override
						public void onClickItem(int position) {
							// Index 0 is the first list item and clears the flag, 1 sets it; any
							// other index leaves the flag unchanged.
							if(position==0){
								isFinished=false;
							}else if(position==1){
								isFinished=true;
							}
							// Re-binds the tab strip so the tab shows the new arrow title before
							// the pages refresh.
							mNavigBar.setViewPager(mViewPager);
							refreshLastThreeAction(5);
						}
					});
					break;
				case 5:
					ArrayList<String> unsolvedType=new ArrayList<String>();
					unsolvedType.add("未解决");
					unsolvedType.add("已解决");
					MyDialogUtil.ShowListViewDialog(ctx, unsolvedType, new MyDialogUtil.OnClickItemListener() {
						
						@Override
						public void onClickItem(int position) {
							// Same mapping as the finished dialog: 0 clears isUnsolved, 1 sets it.
							if(position==0){
								isUnsolved=false;
							}else if(position==1){
								isUnsolved=true;
							}
							mNavigBar.setViewPager(mViewPager);
							refreshLastThreeAction(6);
						}
					});
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	
}

/*
 * Lists hotline cases of kind=today for a begin date, an end date and the user id. Both public
 * refresh methods hand a range to the inherited two-argument refreshListView. showResult refills
 * caseResults from the parsed reply and notifies the adapter.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.HotlineTodayAdapter;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

/**
 * 今日（或所选范围、所选某天）受理的热线案件。
 */
public class ToDayMainFragmentT extends BaseMainFragmentT {
	private HotlineTodayAdapter caseAdapter;
	private ArrayList<HotlineCaseResult> caseResults = new ArrayList<HotlineCaseResult>();

	/**
	 * Passes begin and end through unchanged to the inherited refreshListView.
	 */
	public void refreshToDayListView(String begin, String end) {
		refreshListView(begin, end);
	}

	/** 只看某一天 */
	public void refreshListView(String oneDate) {
		// Giving the same date as both begin and end narrows the request to that single day.
		refreshListView(oneDate, oneDate);
	}

	public static Fragment newInstance(int position) {
		return newInstance(new ToDayMainFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		caseAdapter = new HotlineTodayAdapter(ctx);
		caseAdapter.setItems(caseResults);
		return caseAdapter;
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/GetCaseList?userID={2}&beginDate={0}&endDate={1}&kind=today";
	}

	@Override
	protected void showResult(String json) throws Exception {
		caseResults.clear();
		caseResults.addAll(HomeResultInfo.getResultList(json, HotlineCaseResult.class));
		caseAdapter.notifyDataSetChanged();
	}
}

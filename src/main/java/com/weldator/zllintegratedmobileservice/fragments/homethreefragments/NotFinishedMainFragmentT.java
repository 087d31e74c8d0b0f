/*
 * Lists hotline cases in either the not-finished or the finished kind, for a date range and the
 * user id. isFinished chooses the kind value that getPath appends. refreshFinishedInfo changes it
 * and calls loadList. showResult replaces caseResults' contents, gives the adapter the new count
 * and notifies it.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.NotFinishedItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

/**
 * 所选范围内未办结（或已办结）的热线案件。
 */
public class NotFinishedMainFragmentT extends BaseMainFragmentT {
	private NotFinishedItemAdapter caseAdapter;
	private ArrayList<HotlineCaseResult> caseResults = new ArrayList<HotlineCaseResult>();
	/**
	 * Starts false, so until refreshFinishedInfo is called the path asks for kind=notfinished.
	 */
	private boolean isFinished = false;

	public void refreshFinishedInfo(boolean isFinished) {
		// The flag must be assigned before loadList, since getPath reads it.
		this.isFinished = isFinished;
		loadList();
	}

	public static Fragment newInstance(int position) {
		return newInstance(new NotFinishedMainFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		caseAdapter = new NotFinishedItemAdapter(ctx);
		caseAdapter.setItems(caseResults);
		return caseAdapter;
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/GetCaseList?userID={2}&beginDate={0}&endDate={1}&kind=" + (isFinished ? "finished" : "notfinished");
	}

	@Override
	protected void showResult(String json) throws Exception {
		caseResults.clear();
		caseResults.addAll(HomeResultInfo.getResultList(json, HotlineCaseResult.class));
		caseAdapter.setAllSize(caseResults.size());
		caseAdapter.notifyDataSetChanged();
	}
}

/*
 * Lists hotline cases by solved state for a date range and the user id, reusing
 * NotFinishedItemAdapter. isUnsolved chooses the kind query value in getPath. refreshUnsolvedInfo
 * sets it and calls loadList. showResult refills caseResults and reports its size to the adapter
 * before redrawing.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.NotFinishedItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

/**
 * 所选范围内未解决（或已解决）的热线案件。
 */
public class UnsolvedMainFragmentT extends BaseMainFragmentT {
	private NotFinishedItemAdapter caseAdapter;
	private ArrayList<HotlineCaseResult> caseResults = new ArrayList<HotlineCaseResult>();
	/**
	 * Starts false, so before any refreshUnsolvedInfo call the path requests kind=unsolved.
	 */
	private boolean isUnsolved = false;

	/** true 列出已解决，false 列出未解决（与 MyHomeThreeFragment 的标签一致） */
	public void refreshUnsolvedInfo(boolean isUnsolved) {
		// Assigned before loadList because getPath reads this flag.
		this.isUnsolved = isUnsolved;
		loadList();
	}

	public static Fragment newInstance(int position) {
		return newInstance(new UnsolvedMainFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		caseAdapter = new NotFinishedItemAdapter(ctx);
		caseAdapter.setItems(caseResults);
		return caseAdapter;
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/GetCaseList?userID={2}&beginDate={0}&endDate={1}&kind=" + (isUnsolved ? "solved" : "unsolved");
	}

	@Override
	protected void showResult(String json) throws Exception {
		caseResults.clear();
		caseResults.addAll(HomeResultInfo.getResultList(json, HotlineCaseResult.class));
		// The adapter receives the new count before the redraw triggered by notifyDataSetChanged.
		caseAdapter.setAllSize(caseResults.size());
		caseAdapter.notifyDataSetChanged();
	}
}

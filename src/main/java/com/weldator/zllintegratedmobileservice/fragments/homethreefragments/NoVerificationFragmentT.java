/*
 * Lists hotline cases in either the not-verified or the verified kind, for a date range and the
 * user id. isVerification picks the kind query value in getPath, and refreshVerificationInfo
 * switches it and calls loadList. showResult refills caseResults from the parsed reply and passes
 * the row count to the adapter before redrawing.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.NoVerificationItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

/**
 * 所选范围内未核查（或已核查）的热线案件。
 */
public class NoVerificationFragmentT extends BaseMainFragmentT {
	private NoVerificationItemAdapter caseAdapter;
	private ArrayList<HotlineCaseResult> caseResults = new ArrayList<HotlineCaseResult>();
	private boolean isVerification = false;

	public void refreshVerificationInfo(boolean isVerification) {
		// The flag is set before loadList because getPath reads it to choose between kind=verified
		// and kind=noverify.
		this.isVerification = isVerification;
		loadList();
	}

	public static Fragment newInstance(int position) {
		return newInstance(new NoVerificationFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		caseAdapter = new NoVerificationItemAdapter(ctx);
		caseAdapter.setItems(caseResults);
		return caseAdapter;
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/GetCaseList?userID={2}&beginDate={0}&endDate={1}&kind=" + (isVerification ? "verified" : "noverify");
	}

	@Override
	protected void showResult(String json) throws Exception {
		caseResults.clear();
		caseResults.addAll(HomeResultInfo.getResultList(json, HotlineCaseResult.class));
		// setAllSize gets the new row count before notifyDataSetChanged redraws.
		caseAdapter.setAllSize(caseResults.size());
		caseAdapter.notifyDataSetChanged();
	}
}

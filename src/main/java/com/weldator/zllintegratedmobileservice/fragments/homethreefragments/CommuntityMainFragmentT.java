/*
 * Lists how many hotline cases each community received for a date range. createAdapter binds a
 * HomeCommunityAdapter to communityResults once. showResult parses each reply with
 * HomeResultInfo.getResultList into HomeCommunityResult rows, refills that same list and notifies
 * the adapter.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.adapter.HomeCommunityAdapter;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeCommunityResult;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;

import java.util.ArrayList;

/**
 * 各社区所选范围内的受理件数和截至结束日期的累计件数。
 */
public class CommuntityMainFragmentT extends BaseMainFragmentT {
	private HomeCommunityAdapter homeCommunityAdapter;
	/**
	 * One list instance serves the fragment's whole life and is the one handed to setItems, so
	 * showResult refills it in place instead of assigning a new list.
	 */
	private ArrayList<HomeCommunityResult> communityResults = new ArrayList<HomeCommunityResult>();

	public static Fragment newInstance(int position) {
		return newInstance(new CommuntityMainFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		homeCommunityAdapter = new HomeCommunityAdapter(ctx);
		homeCommunityAdapter.setItems(communityResults);
		return homeCommunityAdapter;
	}

	@Override
	protected String getListTitle() {
		return "社区　　本期受理　　累计受理";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_Communtity?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		// homeCommunityAdapter stays null until createAdapter has run, so this relies on that call
		// coming first.
		communityResults.clear();
		communityResults.addAll(HomeResultInfo.getResultList(json, HomeCommunityResult.class));
		homeCommunityAdapter.notifyDataSetChanged();
	}
}

/*
 * Lists each community's solution and satisfaction rates for a date range. createAdapter binds
 * TwoRateStatisticsAdapter to twoRateResults. Each reply is parsed by HomeResultInfo.getResultList
 * into SummaryResult rows, which replace the list's contents before the adapter is notified.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.adapter.TwoRateStatisticsAdapter;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryResult;

import java.util.ArrayList;

/**
 * 各社区所选范围内的解决率和满意率。
 */
public class TwoRateStatisticsFragmentT extends BaseMainFragmentT {
	private TwoRateStatisticsAdapter twoRateStatisticsAdapter;
	/**
	 * The same instance lives for the whole fragment and is the one given to setItems, so
	 * showResult clears and refills it instead of assigning a new list.
	 */
	private ArrayList<SummaryResult> twoRateResults = new ArrayList<SummaryResult>();

	public static Fragment newInstance(int position) {
		return newInstance(new TwoRateStatisticsFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		twoRateStatisticsAdapter = new TwoRateStatisticsAdapter(ctx);
		twoRateStatisticsAdapter.setItems(twoRateResults);
		return twoRateStatisticsAdapter;
	}

	@Override
	protected String getListTitle() {
		return "社区　　解决率　　满意率";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_TwoRate?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		// The clear comes first, so a reload shows only the latest rows.
		twoRateResults.clear();
		twoRateResults.addAll(HomeResultInfo.getResultList(json, SummaryResult.class));
		twoRateStatisticsAdapter.notifyDataSetChanged();
	}
}

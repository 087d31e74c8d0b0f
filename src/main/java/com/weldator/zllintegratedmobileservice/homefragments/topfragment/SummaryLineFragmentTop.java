/*
 * Fetches per-day counts for the chosen range and lists them one row per day. The parsed days are
 * kept in lineResults so that a tapped row can be mapped back to its date. Both a changed date
 * range and a tapped day are forwarded to MyHomeThreeFragment, which refreshes its list of today's
 * cases.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weldator.zllintegratedmobileservice.fragments.MyHomeThreeFragment;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryLineResult;

import java.util.ArrayList;

/**
 * 受理走势：所选范围内每天的受理、解决、办结件数；点某一天，今日列表显示该天的案件。
 */
public class SummaryLineFragmentTop extends BaseFragmentTop {
	/**
	 * Starts empty, so a click that comes before the first reply finds no entry; showResult
	 * replaces the list.
	 */
	private ArrayList<SummaryLineResult> lineResults = new ArrayList<SummaryLineResult>();

	public SummaryLineFragmentTop() {
		pageType = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		list_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyHomeThreeFragment homeFragment = getHomeFragment();
				// Row positions match lineResults because showResult adds the rows in the same
				// order. The null check skips the call when no home fragment is found, and the
				// size check skips positions that have no matching day.
				if (homeFragment != null && position < lineResults.size()) {
					homeFragment.refreshTodayBootonFragment(str(lineResults.get(position).getServiceDate()));
				}
			}
		});
		return view;
	}

	@Override
	protected String getTitle() {
		return "受理走势";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_Line?beginDate={0}&endDate={1}";
	}

	@Override
	protected int getDateTypeCount() {
		return 4;
	}

	@Override
	protected void onDateChanged() {
		MyHomeThreeFragment homeFragment = getHomeFragment();
		if (homeFragment != null) {
			homeFragment.refreshToDayBottomFragmentInfo(spIndex + 1, beginDate, endDate);
		}
	}

	@Override
	protected void showResult(String json) throws Exception {
		// The list is replaced as a whole, so clicks after a reload map to the new days.
		lineResults = HomeResultInfo.getResultList(json, SummaryLineResult.class);
		ArrayList<String> rows = new ArrayList<String>();
		allNum = 0;
		for (SummaryLineResult line : lineResults) {
			allNum += toInt(line.getNum());
			rows.add(str(line.getServiceDate()) + "  受理" + str(line.getNum()) + "  解决" + str(line.getSolveNum())
					+ "  办结" + str(line.getCompleteNum()));
		}
		showRows("案件量共" + allNum + "件", rows);
	}
}

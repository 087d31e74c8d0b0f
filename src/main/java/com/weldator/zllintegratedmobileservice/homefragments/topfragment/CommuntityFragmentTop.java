/*
 * Totals hotline cases per community for the chosen range. The reply becomes SummaryResult rows;
 * each row adds its Num to allNum and becomes one text line, and showRows displays the total and
 * the lines.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryResult;

import java.util.ArrayList;

/**
 * 按社区统计：各社区的案件量及占比。
 */
public class CommuntityFragmentTop extends BaseFragmentTop {

	public CommuntityFragmentTop() {
		// Fixes this page's index as 2, which range changes pass on to MyHomeThreeFragment.
		pageType = 2;
	}

	@Override
	protected String getTitle() {
		return "按社区统计";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_Communtity?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		ArrayList<SummaryResult> communtityResults = HomeResultInfo.getResultList(json, SummaryResult.class);
		ArrayList<String> rows = new ArrayList<String>();
		// Reset so a reload does not add to the old total; for example, Num values "3", "5" and
		// null give 8.
		allNum = 0;
		for (SummaryResult communtity : communtityResults) {
			allNum += toInt(communtity.getNum());
			rows.add(str(communtity.getName()) + "  " + str(communtity.getNum()) + "件  占比" + str(communtity.getPercent()));
		}
		showRows("案件量共" + allNum + "件", rows);
	}
}

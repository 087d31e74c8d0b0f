/*
 * Fetches the case summary for the chosen range and draws it as a header count plus six text rows.
 * showResult stores the first reply entry in summaryResult and then calls render. Subclasses keep
 * this fetch and only override render, and their public refresh methods call render again on the
 * stored result without fetching again.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryResult;

import java.util.ArrayList;

/**
 * 案件汇总：所选范围内的受理、办结、解决、督办和满意情况。其余汇总类统计页在此基础上只改显示。
 */
public class SummaryFragmentTop extends BaseFragmentTop {
	protected SummaryResult summaryResult;

	@Override
	protected String getTitle() {
		return "案件汇总";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_Summary?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		ArrayList<SummaryResult> summaryResults = HomeResultInfo.getResultList(json, SummaryResult.class);
		// An empty reply list yields a blank SummaryResult rather than null, so render still
		// draws.
		summaryResult = summaryResults.size() > 0 ? summaryResults.get(0) : new SummaryResult();
		render();
	}

	protected void render() {
		if (summaryResult == null || layout == null) {
			return;
		}
		allNum = toInt(summaryResult.getNum());
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("已办结  " + str(summaryResult.getBanJieNum()) + "件");
		rows.add("办结率  " + str(summaryResult.getBanJiePercent()));
		rows.add("已解决  " + str(summaryResult.getSolutionNum()) + "件");
		rows.add("解决率  " + str(summaryResult.getSolutionPerEx()));
		rows.add("督办  " + str(summaryResult.getDuBanCount()) + "件");
		rows.add("满意率  " + str(summaryResult.getSatisfactionPer()));
		showRows("案件量共" + allNum + "件", rows);
	}
}

/*
 * Keeps the summary fetch and redraws the stored result as the solution and satisfaction rates
 * first, then the solved and satisfied counts. The header shows the total accepted count.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import java.util.ArrayList;

/**
 * 两率统计：解决率和满意率。
 */
public class TwoRateStatisticsFragmentTop extends SummaryFragmentTop {

	public TwoRateStatisticsFragmentTop() {
		pageType = 6;
	}

	@Override
	protected String getTitle() {
		return "两率统计";
	}

	@Override
	protected void render() {
		// Nothing is drawn until both the result and the view exist.
		if (summaryResult == null || layout == null) {
			return;
		}
		allNum = toInt(summaryResult.getNum());
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("解决率  " + str(summaryResult.getSolutionPerEx()));
		rows.add("满意率  " + str(summaryResult.getSatisfactionPer()));
		rows.add("已解决  " + str(summaryResult.getSolutionNum()) + "件");
		rows.add("满意  " + str(summaryResult.getSatisfactionNum()) + "件");
		showRows("案件量共" + allNum + "件", rows);
	}
}

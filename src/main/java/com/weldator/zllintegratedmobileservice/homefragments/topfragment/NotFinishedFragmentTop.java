/*
 * Reuses the summary fetch and redraws its result as accepted, finished and unfinished counts plus
 * the finish rate. The header count follows the state last passed to refreshFinishedInfo.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import java.util.ArrayList;

/**
 * 办结情况：按所选状态（未办结/已办结）显示件数，并列出受理总数和办结率。
 */
public class NotFinishedFragmentTop extends SummaryFragmentTop {
	private boolean isFinished = false;

	public NotFinishedFragmentTop() {
		pageType = 4;
	}

	@Override
	protected String getTitle() {
		return "办结情况";
	}

	public void refreshFinishedInfo(boolean isFinished) {
		this.isFinished = isFinished;
		render();
	}

	@Override
	protected void render() {
		if (summaryResult == null || layout == null) {
			return;
		}
		int num = toInt(summaryResult.getNum());
		int banJieNum = toInt(summaryResult.getBanJieNum());
		// The unfinished count is derived, not fetched: accepted 10 and finished 7 give 3, which
		// is the header count while isFinished is false.
		allNum = isFinished ? banJieNum : num - banJieNum;
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("受理总数  " + num + "件");
		rows.add("已办结  " + banJieNum + "件");
		rows.add("未办结  " + (num - banJieNum) + "件");
		rows.add("办结率  " + str(summaryResult.getBanJiePercent()));
		showRows((isFinished ? "已办结" : "未办结") + "案件共" + allNum + "件", rows);
	}
}

/*
 * Reuses the summary fetch and redraws it as accepted, solved and unsolved counts with the
 * solution rate. The header shows the count of one state, chosen by refreshUnsolvedInfo, and
 * unsolved until that method is first called.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import java.util.ArrayList;

/**
 * 解决情况：按所选状态（未解决/已解决）显示件数，并列出受理总数和解决率。
 */
public class UnsolvedFragmentTop extends SummaryFragmentTop {
	private boolean isUnsolved = false;

	public UnsolvedFragmentTop() {
		pageType = 5;
	}

	@Override
	protected String getTitle() {
		return "解决情况";
	}

	/** true 显示已解决，false 显示未解决（与 MyHomeThreeFragment 的标签一致） */
	public void refreshUnsolvedInfo(boolean isUnsolved) {
		this.isUnsolved = isUnsolved;
		render();
	}

	@Override
	protected void render() {
		if (summaryResult == null || layout == null) {
			return;
		}
		int solutionNum = toInt(summaryResult.getSolutionNum());
		int noSolutionNum = toInt(summaryResult.getNoSolutionNum());
		// Both counts come straight from the reply, not from a subtraction, and true picks solved:
		// solved 6 and unsolved 4 give a header of 6.
		allNum = isUnsolved ? solutionNum : noSolutionNum;
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("受理总数  " + str(summaryResult.getNum()) + "件");
		rows.add("已解决  " + solutionNum + "件");
		rows.add("未解决  " + noSolutionNum + "件");
		rows.add("解决率  " + str(summaryResult.getSolutionPerEx()));
		showRows((isUnsolved ? "已解决" : "未解决") + "案件共" + allNum + "件", rows);
	}
}

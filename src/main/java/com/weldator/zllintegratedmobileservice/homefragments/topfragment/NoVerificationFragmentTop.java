/*
 * Shares SummaryFragmentTop's fetch and its stored summaryResult, and only replaces render. Three
 * rows list the unverified count, the verified count and the rate. The header shows the count of
 * whichever state refreshVerificationInfo last chose, and unverified until it is first called.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import java.util.ArrayList;

/**
 * 核查情况：按所选状态（未核查/已核查）显示件数和核查率。
 */
public class NoVerificationFragmentTop extends SummaryFragmentTop {
	private boolean isVerification = false;

	public NoVerificationFragmentTop() {
		pageType = 7;
	}

	@Override
	protected String getTitle() {
		return "核查情况";
	}

	public void refreshVerificationInfo(boolean isVerification) {
		this.isVerification = isVerification;
		render();
	}

	@Override
	protected void render() {
		// When the data or the view is not there yet this does nothing; the stored flag is applied
		// at the next render.
		if (summaryResult == null || layout == null) {
			return;
		}
		allNum = toInt(isVerification ? summaryResult.getYiHeCha() : summaryResult.getWeiHeCha());
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("未核查  " + str(summaryResult.getWeiHeCha()) + "件");
		rows.add("已核查  " + str(summaryResult.getYiHeCha()) + "件");
		rows.add("核查率  " + str(summaryResult.getHeChaPercent()));
		showRows((isVerification ? "已核查" : "未核查") + "案件共" + allNum + "件", rows);
	}
}

/*
 * Fetches department statistics for the chosen date range and lists one text row per handling
 * department, showing its accepted count, finished count and solution rate. The header total is
 * the sum of all the accepted counts.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryDeptResult;

import java.util.ArrayList;

/**
 * 按科室统计：各承办科室的受理、办结件数和解决率。
 */
public class DeptQuestionFragmentTop extends BaseFragmentTop {

	public DeptQuestionFragmentTop() {
		pageType = 1;
	}

	@Override
	protected String getTitle() {
		return "按科室统计";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_Dept?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		ArrayList<SummaryDeptResult> deptResults = HomeResultInfo.getResultList(json, SummaryDeptResult.class);
		ArrayList<String> rows = new ArrayList<String>();
		// Reset before summing, so a reload does not add onto the last total; accepted counts of
		// 12 and 8 give a header of 20.
		allNum = 0;
		for (SummaryDeptResult dept : deptResults) {
			allNum += toInt(dept.getTotalNum());
			rows.add(str(dept.getAssignDeptName()) + "  受理" + str(dept.getTotalNum()) + "  办结"
					+ str(dept.getCompleteNum()) + "  解决率" + str(dept.getSolutionPer()));
		}
		showRows("案件量共" + allNum + "件", rows);
	}
}

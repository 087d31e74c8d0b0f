/*
 * Shows each department's received and completed counts and solution rate for a date range.
 * createAdapter binds HomeDeptAdapter to deptResults and sets a row click listener. showResult
 * refills that list from the parsed reply. A tapped row opens a message dialog built from the
 * department's full name, total, completed count and rate.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.adapter.HomeDeptAdapter;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeDeptResult;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;

import java.util.ArrayList;

/**
 * 各科室的受理、办结件数和解决率；点科室简称显示全称和数字。
 */
public class DeptMainFragmentT extends BaseMainFragmentT {
	private HomeDeptAdapter homeDeptAdapter;
	private ArrayList<HomeDeptResult> deptResults = new ArrayList<HomeDeptResult>();

	public static Fragment newInstance(int position) {
		return newInstance(new DeptMainFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		homeDeptAdapter = new HomeDeptAdapter(ctx);
		homeDeptAdapter.setItems(deptResults);
		homeDeptAdapter.setOnItemClickListener(new HomeDeptAdapter.onItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// position indexes deptResults, the list given to setItems, so it matches the
				// tapped row only because showResult refills that list in place.
				HomeDeptResult dept = deptResults.get(position);
				MyDialogUtil.ShowMsgPostDialog(ctx, dept.getAssignDeptName() + "：受理" + dept.getTotalNum() + "件，办结"
						+ dept.getCompleteNum() + "件，解决率" + dept.getSolutionPer(), null);
			}
		});
		return homeDeptAdapter;
	}

	@Override
	protected String getListTitle() {
		return "科室　　受理　　办结　　解决率";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_Dept?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		// Clearing first makes a reload replace the previous rows rather than append to them.
		deptResults.clear();
		deptResults.addAll(HomeResultInfo.getResultList(json, HomeDeptResult.class));
		homeDeptAdapter.notifyDataSetChanged();
	}
}

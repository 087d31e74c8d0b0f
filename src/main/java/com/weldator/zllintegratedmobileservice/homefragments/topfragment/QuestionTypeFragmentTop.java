/*
 * Fetches question-type statistics for the date range and gives each type a colour from a fixed
 * palette. It totals their counts for the header and hands the list to a QuestionTypeInfoAdapter
 * instead of using the plain text rows.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import android.graphics.Color;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.adapter.QuestionTypeInfoAdapter;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryQuestionResult;

import java.util.ArrayList;

/**
 * 按问题类型统计：每类一种颜色，显示件数和占比。
 */
public class QuestionTypeFragmentTop extends BaseFragmentTop {
	/**
	 * The palette has eight colours; types beyond the eighth reuse them in order.
	 */
	private static final int[] COLORS = { Color.parseColor("#E57373"), Color.parseColor("#64B5F6"),
			Color.parseColor("#81C784"), Color.parseColor("#FFB74D"), Color.parseColor("#BA68C8"),
			Color.parseColor("#4DB6AC"), Color.parseColor("#A1887F"), Color.parseColor("#90A4AE") };

	public QuestionTypeFragmentTop() {
		pageType = 3;
	}

	@Override
	protected String getTitle() {
		return "按问题类型统计";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_QuestionType?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		ArrayList<SummaryQuestionResult> questionResults = HomeResultInfo.getResultList(json, SummaryQuestionResult.class);
		allNum = 0;
		for (int i = 0; i < questionResults.size(); i++) {
			// The index is taken modulo the palette size, so the ninth type (i = 8) gets the first
			// colour again.
			questionResults.get(i).setColorI(COLORS[i % COLORS.length]);
			allNum += toInt(questionResults.get(i).getTotalNum());
		}
		tv_top_total.setText("案件量共" + allNum + "件");
		// A new adapter is built for every result, so each reload replaces the whole list.
		QuestionTypeInfoAdapter questionTypeInfoAdapter = new QuestionTypeInfoAdapter(ctx);
		questionTypeInfoAdapter.setItems(questionResults);
		list_top.setAdapter(questionTypeInfoAdapter);
	}
}

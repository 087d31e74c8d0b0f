/*
 * Shows received and solved counts and their share for each question type in a date range.
 * createAdapter binds HotlineQuestionTypeAdapter to questionResults and registers a row click
 * listener. showResult refills that list with SummaryResult rows from the reply. A tapped row's
 * name, total, solved count and percent become the text of a message dialog.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryResult;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.HotlineQuestionTypeAdapter;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;

import java.util.ArrayList;

/**
 * 各问题类型的受理、解决件数和占比；点类型名显示完整数字。
 */
public class QuestionTypeMainFragmentT extends BaseMainFragmentT {
	private HotlineQuestionTypeAdapter questionTypeAdapter;
	private ArrayList<SummaryResult> questionResults = new ArrayList<SummaryResult>();

	public static Fragment newInstance(int position) {
		return newInstance(new QuestionTypeMainFragmentT(), position);
	}

	@Override
	protected BaseAdapter createAdapter() {
		questionTypeAdapter = new HotlineQuestionTypeAdapter(ctx);
		questionTypeAdapter.setItems(questionResults);
		questionTypeAdapter.setOnItemClickListener(new HotlineQuestionTypeAdapter.onItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The row comes from questionResults, the list passed to setItems, so the position
				// stays aligned with the shown rows because the list is refilled in place.
				SummaryResult question = questionResults.get(position);
				MyDialogUtil.ShowMsgPostDialog(ctx, question.getName() + "：受理" + question.getTotalCount() + "件，已解决"
						+ question.getSolutionNum() + "件，占比" + question.getPercent(), null);
			}
		});
		return questionTypeAdapter;
	}

	@Override
	protected String getListTitle() {
		return "序号　类型　　受理　　解决　　占比";
	}

	@Override
	protected String getPath() {
		return "/api/ServiceHotline/Static_QuestionType?beginDate={0}&endDate={1}";
	}

	@Override
	protected void showResult(String json) throws Exception {
		// A missing or empty Result array leaves zero rows; a status other than 1 makes
		// getResultList throw with the server's msg.
		questionResults.clear();
		questionResults.addAll(HomeResultInfo.getResultList(json, SummaryResult.class));
		questionTypeAdapter.notifyDataSetChanged();
	}
}

/*
 * Supplies list rows that summarize question categories: each row shows a color swatch, the
 * category name, a count followed by "件", and a percentage. Callers replace the whole list through
 * setItems. An optional text color set through setItemColor is applied to all three labels of
 * every row.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryQuestionResult;

import java.util.ArrayList;

public class QuestionTypeInfoAdapter extends BaseAdapter {
	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns zero before setItems is called; setItems stores the
	 * caller's list reference, so later changes to that list appear on the next redraw.
	 */
	private ArrayList<SummaryQuestionResult> items = new ArrayList<SummaryQuestionResult>();
	private int textColor =0;
	public QuestionTypeInfoAdapter(Context ctx) {
		super();
		this.ctx = ctx;
		inflater = LayoutInflater.from(this.ctx);
	}
	public ArrayList<SummaryQuestionResult> getItems() {
		return items;
	}
	public void setItems(ArrayList<SummaryQuestionResult> items) {
		this.items = items;
	}
	public void setItemColor(int itemColor){
		this.textColor = itemColor;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever setItems reorders or replaces
		// rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so no row view is reused.
		View view = View.inflate(this.ctx, R.layout.question_type_info_layout, null);
		LinearLayout linear_color = (LinearLayout) view.findViewById(R.id.linear_color);
		TextView tv_question_name = (TextView) view.findViewById(R.id.tv_question_name);
		TextView tv_question_num = (TextView) view.findViewById(R.id.tv_question_num);
		TextView tv_question_pric = (TextView) view.findViewById(R.id.tv_question_pric);
		SummaryQuestionResult sqr = items.get(position);
		linear_color.setBackgroundColor(sqr.getColorI());
		tv_question_name.setText(sqr.getQuestionName());
		tv_question_num.setText(sqr.getTotalNum()+"件");
		tv_question_pric.setText(sqr.getPercent());
		// Zero means no override and keeps the layout's own colors, so fully transparent black
		// cannot be chosen as a text color.
		if(textColor!=0){
			tv_question_name.setTextColor(textColor);
			tv_question_num.setTextColor(textColor);
			tv_question_pric.setTextColor(textColor);
		}
		return view;
	}

}

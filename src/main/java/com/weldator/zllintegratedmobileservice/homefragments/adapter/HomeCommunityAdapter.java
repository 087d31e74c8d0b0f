/*
 * Supplies a list widget with one row per HomeCommunityResult, showing a shortened community name
 * and two count strings. The caller fills the adapter through setItems, and the widget then asks
 * getCount and getView for each visible position. getView inflates a row only when no recycled
 * view is offered. Otherwise it reuses the TextViews cached in the row's tag.
 */
package com.weldator.zllintegratedmobileservice.homefragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeCommunityResult;

import java.util.ArrayList;

public class HomeCommunityAdapter extends BaseAdapter {
	private ArrayList<HomeCommunityResult> items = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;

	public HomeCommunityAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);

	}

	public ArrayList<HomeCommunityResult> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show on the next
	 * redraw. The list must not be null, since getCount calls size on it.
	 */
	public void setItems(ArrayList<HomeCommunityResult> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
		// per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.homecommunityadapter_layout, null);
			holder = new ViewHolder();
			holder.tv_community_name = (TextView) convertView.findViewById(R.id.tv_community_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_lastnum = (TextView) convertView.findViewById(R.id.tv_lastnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeCommunityResult aCommunityResult = items.get(position);
		if (aCommunityResult != null) {
			String communtityStr = "";
			if (aCommunityResult.getCommuntityName() != null) {
				communtityStr = aCommunityResult.getCommuntityName();
			}
			// Removes every occurrence of the fixed word, not just a trailing one. The pattern has
			// no regex metacharacters, so it matches literally.
			communtityStr = communtityStr.replaceAll("社区", "");
			holder.tv_community_name.setText(communtityStr);
			holder.tv_num.setText(aCommunityResult.getNowMonthNum() != null ? aCommunityResult.getNowMonthNum() : "");
			holder.tv_lastnum.setText(aCommunityResult.getTotalNum() != null ? aCommunityResult.getTotalNum() : "");
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_community_name;
		private TextView tv_num;
		private TextView tv_lastnum;
	}
}

/*
 * Lists HomeSearchResult hits with title, content, source and time. Title and content are run
 * through ToolUtils.matcherSearchTitle together with the current search key and then rendered as
 * HTML. Callers set the list with setItems and the key with setSearchKey. Both are read on each
 * getView, so the key must be set before the list is redrawn for it to affect the visible rows.
 */
package com.weldator.zllintegratedmobileservice.homefragments.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeSearchResult;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;

import java.util.ArrayList;

public class SearchInfoListAdapter extends BaseAdapter {
	private ArrayList<HomeSearchResult> items = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Starts empty so matcherSearchTitle gets a non-null key even if setSearchKey is never called.
	 * Passing null to setSearchKey would undo that.
	 */
	private String keyStr = "";

	public SearchInfoListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);

	}

	public ArrayList<HomeSearchResult> getItems() {
		return items;
	}

	public void setItems(ArrayList<HomeSearchResult> items) {
		this.items = items;
	}

	public void setSearchKey(String key) {
		this.keyStr = key;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.searchresult_item_layout, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The element is used without a null check here, so every entry in the list must be
		// non-null.
		HomeSearchResult searchResult = items.get(position);
		String titleStr = searchResult.getTitle() != null ? searchResult.getTitle() : "";
		titleStr = ToolUtils.matcherSearchTitle(titleStr, keyStr);
		// Html.fromHtml renders any tags in the returned string as styled text, so markup already
		// present in the raw title also takes effect.
		holder.tv_title.setText(Html.fromHtml(titleStr));
		String aContent = searchResult.getsContent() != null ? searchResult.getsContent() : "";
		aContent = ToolUtils.matcherSearchTitle(aContent, keyStr);
		holder.tv_content.setText(Html.fromHtml(aContent));
		String aType = searchResult.getDataSource() != null ? searchResult.getDataSource() : "";
		holder.tv_type.setText(aType);
		String aTime = searchResult.getAddTime() != null
				? ToolUtil.getStringBufferyyyyMMddHHmmss(searchResult.getAddTime()) : "";
		// The label prefix is added even when the time is empty, so a row with no addTime still
		// shows the label.
		holder.tv_time.setText("时间：" + aTime);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_type;
		private TextView tv_time;
	}
}

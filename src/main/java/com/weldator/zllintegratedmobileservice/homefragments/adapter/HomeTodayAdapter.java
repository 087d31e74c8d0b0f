/*
 * Shows HomeTodayResult entries as rows of person name, title text and address, recycling row
 * views through a tagged ViewHolder. The title passes through a few string replacements that turn
 * HTML-style entities for quotes and angle brackets back into plain characters before it reaches
 * the TextView. Null fields become empty text.
 */
package com.weldator.zllintegratedmobileservice.homefragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeTodayResult;

import java.util.ArrayList;

public class HomeTodayAdapter extends BaseAdapter {
	private ArrayList<HomeTodayResult> items = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;

	public HomeTodayAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);

	}

	public ArrayList<HomeTodayResult> getItems() {
		return items;
	}

	/**
	 * Stores the given list by reference. The widget sees new data only after the caller notifies
	 * it, and a null list would fail in getCount.
	 */
	public void setItems(ArrayList<HomeTodayResult> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hometodayadapter_layout, null);
			holder = new ViewHolder();
			holder.tv_people_name = (TextView) convertView.findViewById(R.id.tv_people_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeTodayResult aTodayResult = items.get(position);
		if (aTodayResult != null) {
			holder.tv_people_name.setText(aTodayResult.getPeopleName() != null ? aTodayResult.getPeopleName() : "");

			// Starts from an empty string so the replaceAll calls below never run on null.
			String aContent = "";
			if (aTodayResult.getTitle() != null) {
				aContent = aTodayResult.getTitle();
			}
			// The replacement needs the backslash because replaceAll treats it as an escape, so
			// the text gets a plain double quote. The pattern matches "&quot" with or without a semicolon.
			aContent = aContent.replaceAll("&quot;?", "\\\"");
			// Only quote, greater-than and less-than entities are converted, and any other entity
			// stays as written. For example, "&lt;b&gt;" becomes "<b>" and is shown as literal
			// text, not as bold.
			aContent = aContent.replaceAll("&gt;", ">");
			aContent = aContent.replaceAll("&lt;", "<");
			holder.tv_content.setText(aContent);

			holder.tv_address.setText(aTodayResult.getAddress() != null ? aTodayResult.getAddress() : "");
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_people_name;
		private TextView tv_content;
		private TextView tv_address;
	}
}

/*
 * Binds HomeDeptResult entries to rows that show an abbreviated department name and three figures
 * as text, and reports taps on the name to a single listener. The caller supplies the list with
 * setItems and the listener with setOnItemClickListener. getView reuses recycled rows through the
 * ViewHolder kept in each row's tag. On every bind it replaces the name's click handler so that
 * the handler reports the position now shown in that row.
 */
package com.weldator.zllintegratedmobileservice.homefragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeDeptResult;

import java.util.ArrayList;

public class HomeDeptAdapter extends BaseAdapter {
	private ArrayList<HomeDeptResult> items = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Set through setOnItemClickListener. It has to be present before any department name is
	 * tapped, since onClick calls it directly.
	 */
	private onItemClickListener mOnItemClickListener;

	public HomeDeptAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);

	}

	public ArrayList<HomeDeptResult> getItems() {
		return items;
	}

	public void setItems(ArrayList<HomeDeptResult> items) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.homedeptadapter_layout, null);
			holder = new ViewHolder();
			holder.tv_dept_name = (TextView) convertView.findViewById(R.id.tv_dept_name);
			holder.tv_month_num = (TextView) convertView.findViewById(R.id.tv_month_num);
			holder.tv_all_num = (TextView) convertView.findViewById(R.id.tv_all_num);
			holder.tv_last_num = (TextView) convertView.findViewById(R.id.tv_last_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeDeptResult aDeptResult = items.get(position);
		if (aDeptResult != null) {
			String deptStr = "";
			if (aDeptResult.getAbbreviationDeptName() != null) {
				deptStr = aDeptResult.getAbbreviationDeptName();
			}
			holder.tv_dept_name.setText(deptStr);
			holder.tv_month_num.setText(aDeptResult.getTotalNum() != null ? aDeptResult.getTotalNum() : "");
			holder.tv_all_num.setText(aDeptResult.getCompleteNum() != null ? aDeptResult.getCompleteNum() : "");
			holder.tv_last_num.setText(aDeptResult.getSolutionPer() != null ? aDeptResult.getSolutionPer() : "");
		}
		// Registering again on each bind overwrites the handler left from the row's earlier
		// position, so a recycled row reports its current index. The handler sits on the name view
		// alone.
		holder.tv_dept_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(position);
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(onItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	static class ViewHolder {
		private TextView tv_dept_name;
		private TextView tv_month_num;
		private TextView tv_all_num;
		private TextView tv_last_num;
	}

	/**
	 * Receives the adapter position, which matches the index into getItems().
	 */
	public interface onItemClickListener {
		void onItemClick(int position);
	}
}

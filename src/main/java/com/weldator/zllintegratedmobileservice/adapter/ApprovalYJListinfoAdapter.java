/*
 * Feeds a ListView of approval opinions, one row per record. Each row shows the handler's name,
 * the handling time formatted through ToolUtil.getStringBufferTstr, and the opinion text. Rows
 * reuse a convertView and its tagged holder, and setItems replaces the list that getCount and
 * getView read by position.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJResultInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class ApprovalYJListinfoAdapter extends BaseAdapter {
	private ArrayList<BeanApprovalYJResultInfo> items = new ArrayList<BeanApprovalYJResultInfo>();
	private Context context;
	private LayoutInflater mInflater;
	private int selectPosition=0;

	public ApprovalYJListinfoAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public ArrayList<BeanApprovalYJResultInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<BeanApprovalYJResultInfo> items) {
		this.items = items;
	}
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;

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
		final ViewHolder holder;
		// A recycled row keeps its holder in the view tag, so only new rows pay for inflation and
		// view lookups. All three texts are overwritten on each call, so no values from an earlier
		// position remain visible.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.approvalyjlistinfoadapter_layout, null);
			holder = new ViewHolder();
			holder.approval_name = (TextView) convertView.findViewById(R.id.approval_name);
			holder.approval_time = (TextView) convertView.findViewById(R.id.approval_time);
			holder.approval_info = (TextView) convertView.findViewById(R.id.approval_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.approval_name.setText(items.get(position).getPeopleName());
		holder.approval_time.setText(ToolUtil.getStringBufferTstr(items.get(position).getHandleTime()));
		holder.approval_info.setText(items.get(position).getHandleSug());
			return convertView;
	}
	static class ViewHolder {
		private TextView approval_name;//姓名
		private TextView approval_time;//时间
		private TextView approval_info;//意见
	}
}

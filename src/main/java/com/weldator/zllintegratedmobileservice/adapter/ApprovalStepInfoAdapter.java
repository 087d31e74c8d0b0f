/*
 * Feeds a ListView of workflow steps, each row showing a step name and a selection icon. The icon
 * depends on two inputs: a per-row flag from isSelectArray, and the isSelectWay mode given at
 * construction. The mode picks between two icon sets.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanStepItemInfo;

import java.util.ArrayList;

public class ApprovalStepInfoAdapter extends BaseAdapter {
	private ArrayList<BeanStepItemInfo> items = new ArrayList<BeanStepItemInfo>();
	/**
	 * Parallel to items: entry i is the selected flag for step i. setItems must therefore get a
	 * flag list covering every index of items, or getView throws IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> isSelectArray = new ArrayList<Boolean>();
	private Context context;
	private LayoutInflater mInflater;
	private boolean isSelectWay;//false单选 true复选

	public ApprovalStepInfoAdapter(Context context,boolean isSelectWay) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.isSelectWay = isSelectWay;
	}

	public ArrayList<BeanStepItemInfo> getItems() {
		return items;
	}
	/**
	 * Stores both lists as given rather than copying them, so later changes the caller makes to
	 * either show up on the next getView.
	 */
	public void setItems(ArrayList<BeanStepItemInfo> items,ArrayList<Boolean> isSelect) {
		this.items = items;
		this.isSelectArray=isSelect;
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
		final ViewHolder holder;
		// Row views are inflated once and then reused. The holder kept in the view's tag spares
		// the findViewById lookups on later calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.approvalstepinfoadapter_layout, null);
			holder = new ViewHolder();
			holder.image_selected = (ImageView)convertView.findViewById(R.id.image_selected);
			holder.text_stepname = (TextView)convertView.findViewById(R.id.text_stepname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean isSel = isSelectArray.get(position);
		final BeanStepItemInfo stepItemInfo = items.get(position);
		//true选 false不选
		if(isSelectWay){
			if(isSel){
				holder.image_selected.setBackgroundResource(R.drawable.icon_more_select);
			}else{
				holder.image_selected.setBackgroundResource(R.drawable.icon_no_more_select);
			}
		}else{
			if(isSel){
				holder.image_selected.setBackgroundResource(R.drawable.icon_no_oneselect);
			}else{
				holder.image_selected.setBackgroundResource(R.drawable.icon_no_select);
			}
		}

		holder.text_stepname.setText(stepItemInfo.getStepName());
		return convertView;
	}
	static class ViewHolder {
		private ImageView image_selected;
		private TextView text_stepname;
	}
}

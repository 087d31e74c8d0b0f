/*
 * Feeds a ListView of candidate people for a next workflow step, reusing the step row layout with
 * the person's name in text_stepname. Each row's icon comes from a parallel flag list and a mode
 * flag. The mode can also be changed after construction through setSelectWay.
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
import com.weldator.zllintegratedmobileservice.model.BeanNextStepPeopleInfo;

import java.util.ArrayList;

public class ApprovalStepPeopleInfoAdapter extends BaseAdapter {
	private ArrayList<BeanNextStepPeopleInfo> items = new ArrayList<BeanNextStepPeopleInfo>();
	/**
	 * Entry i holds the selected flag for person i. It must cover every index of items, or getView
	 * throws IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> isSelectArray= new ArrayList<Boolean>();
	private boolean isSelectWay = false;
	private Context context;
	private LayoutInflater mInflater;

	public ApprovalStepPeopleInfoAdapter(Context context,boolean isSelectWay) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.isSelectWay = isSelectWay;
	}

	public ArrayList<BeanNextStepPeopleInfo> getItems() {
		return items;
	}
	public void setItems(ArrayList<BeanNextStepPeopleInfo> items,ArrayList<Boolean> isSelect) {
		this.items = items;
		this.isSelectArray=isSelect;
	}

	/**
	 * Changes only the stored mode. Rows drawn before the call keep their icons until the list
	 * view asks for them again, for example after notifyDataSetChanged.
	 */
	public void setSelectWay(boolean isSelectWay) {
		this.isSelectWay = isSelectWay;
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
		if (convertView == null) {
			// Inflates a new row only when there is no recycled one, and caches its two views in a
			// holder stored as the view's tag.
			convertView = mInflater.inflate(R.layout.approvalstepinfoadapter_layout, null);
			holder = new ViewHolder();
			holder.image_selected = (ImageView)convertView.findViewById(R.id.image_selected);
			holder.text_stepname = (TextView)convertView.findViewById(R.id.text_stepname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean isSel = isSelectArray.get(position);
		final BeanNextStepPeopleInfo stepPeopleItemInfo = items.get(position);
		//true选 false不选
		if(isSelectWay){
			if(isSel){
				holder.image_selected.setBackgroundResource(R.drawable.icon_no_oneselect);
			}else{
				holder.image_selected.setBackgroundResource(R.drawable.icon_no_select);
			}
		}else{
			if(isSel){
				holder.image_selected.setBackgroundResource(R.drawable.icon_more_select);
			}else{
				holder.image_selected.setBackgroundResource(R.drawable.icon_no_more_select);
			}
		}

		holder.text_stepname.setText(stepPeopleItemInfo.getPeopleName());
		return convertView;
	}
	static class ViewHolder {
		private ImageView image_selected;
		private TextView text_stepname;
	}
}

/*
 * Shows SummaryResult entries in the community row layout, reusing its three TextViews for a name,
 * a percent and a satisfaction figure. getView ignores convertView and inflates a fresh row on
 * every call, so no view is reused. The tag it sets is never read back.
 */
package com.weldator.zllintegratedmobileservice.homefragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryResult;

import java.util.ArrayList;

public class TwoRateStatisticsAdapter extends BaseAdapter {
	private ArrayList<SummaryResult> items = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;

	public TwoRateStatisticsAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);

	}

	public ArrayList<SummaryResult> getItems() {
		return items;
	}

	public void setItems(ArrayList<SummaryResult> items) {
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
		// Inflating with a null parent means no parent applies the layout parameters of the row's
		// root element.
		View view = mInflater.inflate(R.layout.homecommunityadapter_layout, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_community_name = (TextView) view.findViewById(R.id.tv_community_name);
		holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
		holder.tv_lastnum = (TextView) view.findViewById(R.id.tv_lastnum);
		view.setTag(holder);
		SummaryResult aResult = items.get(position);
		// A null element leaves all three fields at the layout's defaults, since the row is always
		// newly inflated.
		if (aResult != null) {
			holder.tv_community_name.setText(aResult.getName() != null ?aResult.getName():"");
			holder.tv_num.setText(aResult.getPercent() != null ?aResult.getPercent():"");
			holder.tv_lastnum.setText(aResult.getSatisfactionPer() != null ?aResult.getSatisfactionPer():"");
		}
		
		return view;
	}

	static class ViewHolder {
		private TextView tv_community_name;
		private TextView tv_num;
		private TextView tv_lastnum;
	}
	
	
}

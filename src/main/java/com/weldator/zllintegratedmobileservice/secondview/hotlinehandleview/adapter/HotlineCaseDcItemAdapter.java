/*
 * Shows hotline cases as list rows, one per HotlineCaseResult. setItems hands in the list, and
 * getView builds a row from hotlinetodayadapter_layout for a position and fills it from that case.
 * Tapping the title text opens HotlineCaseInfoActivity with the case under the CaseResult extra.
 * Each field read from the case is null-checked first and falls back to empty text or "0". The row
 * number is 1-based, and the community name goes in the tv_comuntity slot.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import java.util.ArrayList;

public class HotlineCaseDcItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount is 0 before setItems is called. setItems keeps the caller's list
	 * itself rather than a copy, so that list must not be null.
	 */
	private ArrayList<HotlineCaseResult> items = new ArrayList<HotlineCaseResult>();
	private Context context;

	public HotlineCaseDcItemAdapter(Context mcontext){
		this.context = mcontext;
		mInflater = LayoutInflater.from(context);
	}
	
	public ArrayList<HotlineCaseResult> getItems() {
		return items;
	}

	public void setItems(ArrayList<HotlineCaseResult> items) {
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
		// Ids are just positions, so a row's id changes whenever items are inserted or removed
		// ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView. Each widget
		// therefore starts in its layout default state, and the holder lives only for this call.
		convertView = mInflater.inflate(R.layout.hotlinetodayadapter_layout,null);
		ViewHolder holder = new ViewHolder();
		holder.linear_status = (LinearLayout) convertView.findViewById(R.id.linear_status);
		holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
		holder.tv_people_name = (TextView) convertView.findViewById(R.id.tv_people_name);
		holder.linear_content = (LinearLayout) convertView.findViewById(R.id.linear_content);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		
		holder.tv_hasleader = (TextView) convertView.findViewById(R.id.tv_hasleader);
		holder.tv_duban_sd = (TextView) convertView.findViewById(R.id.tv_duban_sd);
		holder.tv_duban = (TextView) convertView.findViewById(R.id.tv_duban);
		holder.tv_cf_num = (TextView) convertView.findViewById(R.id.tv_cf_num);
		holder.tv_back = (TextView) convertView.findViewById(R.id.tv_back);
		holder.tv_biaoyang = (TextView) convertView.findViewById(R.id.tv_biaoyang);
		holder.tv_comuntity = (TextView) convertView.findViewById(R.id.tv_comuntity);
		
		// Kept final so the click listener can send it. If the list holds null here, the fill-in
		// block is skipped and only the listener is attached.
		final HotlineCaseResult result = items.get(position);
		if(result != null){
			String lightState = "";
			if(result.getLightState() != null){
				lightState = result.getLightState();
			}
			// Any non-empty light state shows the status strip. Only the exact, case-sensitive
			// values "Red" and "Yellow" change its background; other values keep the layout's
			// background.
			if(lightState.length() > 0){
				holder.linear_status.setVisibility(View.VISIBLE);
				if(lightState.equals("Red")){
					holder.linear_status.setBackgroundResource(R.drawable.red_solid_bg);
				}else if(lightState.equals("Yellow")){
					holder.linear_status.setBackgroundResource(R.drawable.yellow_solid_bg);
				}
			}
			
			holder.tv_no.setText(String.valueOf(position + 1));
			
			String peopleName = "";
			if(result.getPeopleName() != null){
				peopleName = result.getPeopleName();
			}
			holder.tv_people_name.setText(peopleName);
			
			String communityName = "";
			if(result.getCommuntityName() != null){
				communityName = result.getCommuntityName();
			}
			holder.tv_comuntity.setText(communityName);
			
			String aContent = "";
			if (result.getTitle() != null) {
				aContent = result.getTitle();
			}
			// Undoes HTML entities in the title. The pattern "&quot;?" matches "&quot" with or
			// without the semicolon, and the replacement is a regex-escaped quote. So say
			// &quot;hi&quot; &gt; 2 becomes say "hi" > 2.
			aContent = aContent.replaceAll("&quot;?", "\\\"");
			aContent = aContent.replaceAll("&gt;", ">");
			aContent = aContent.replaceAll("&lt;","<");
			holder.tv_content.setText(aContent);
			
			// Each flag below shows its marker only when the value is exactly "1". Null becomes
			// "0", and any other value leaves the marker as the layout has it.
			String isHasLeader = "0";
			if (result.getIsHasLeader() != null) {
				isHasLeader = result.getIsHasLeader();
			}
			if (isHasLeader.equals("1")) {
				holder.tv_hasleader.setVisibility(View.VISIBLE);
			}
			
			String isDuBan = "0";
			if (result.getIsDuBan() != null) {
				isDuBan = result.getIsDuBan();
			}
			if (isDuBan.equals("1")) {
				holder.tv_duban_sd.setVisibility(View.VISIBLE);
			}

			String isBack = "0";
			if (result.getIsBack() != null) {
				isBack = result.getIsBack();
			}
			if (isBack.equals("1")) {
				holder.tv_back.setVisibility(View.VISIBLE);
			}
			
			String isBiaoYang = "0";
			if (result.getIsBiaoYang() != null) {
				isBiaoYang = result.getIsBiaoYang();
			}
			if (isBiaoYang.equals("1")) {
				holder.tv_biaoyang.setVisibility(View.VISIBLE);
			}
			
			String sameCaseNum = "0";
			if (result.getSameCaseNum() != null) {
				sameCaseNum = result.getSameCaseNum();
			}
			// An empty count is treated as "0" before parsing.
			if(sameCaseNum.length()<=0){
				sameCaseNum="0";
			}
			// sameCaseNum must be numeric text, since Integer.parseInt throws on anything else.
			int num = Integer.parseInt(sameCaseNum);
			// Only counts above 1 are shown, so "3" displays 3, while "1" or "0" leaves the badge
			// in its layout state.
			if(num > 1){
				holder.tv_cf_num.setVisibility(View.VISIBLE);
				holder.tv_cf_num.setText(sameCaseNum);
			}
			
		}
		
		// Only the title text opens the detail screen, not the whole row.
		holder.tv_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context,HotlineCaseInfoActivity.class);
				in.putExtra("CaseResult", result);
				context.startActivity(in);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout linear_status;
		private TextView tv_no;
		private TextView tv_people_name;
		private LinearLayout linear_content;
		private TextView tv_content;
		
		
		private TextView tv_hasleader;
		private TextView tv_duban_sd;
		private TextView tv_duban;
		private TextView tv_cf_num;
		private TextView tv_back;
		private TextView tv_biaoyang;
		private TextView tv_comuntity;
		
	}

}

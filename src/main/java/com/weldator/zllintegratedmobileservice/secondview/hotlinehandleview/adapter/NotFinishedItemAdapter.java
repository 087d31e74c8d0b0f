/*
 * Turns a list of unfinished hotline cases into rows for a list widget. setItems installs the list
 * read by getCount and getItem. getView inflates not_finished_item_layout for each position and
 * fills it from that HotlineCaseResult. Rows are numbered downward from allSize, which is set
 * through setAllSize. Besides the badges driven by "1"-valued flags and the duplicate count, each
 * row shows a text label mapped from the case's numeric state, and tapping the content area starts
 * HotlineCaseInfoActivity carrying the case.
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
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;

import java.util.ArrayList;

public class NotFinishedItemAdapter extends BaseAdapter{
	/**
	 * Used by the row click listeners to build and start the detail Intent.
	 */
	private Context ctx;
	LayoutInflater inflater=null;
	/**
	 * Empty until setItems runs, so the list shows no rows; setItems keeps the caller's reference
	 * rather than a copy.
	 */
	private ArrayList<HotlineCaseResult> items = new ArrayList<HotlineCaseResult>();
	/**
	 * Base for row numbering; left at 0 unless setAllSize is called.
	 */
	private int allSize=0;
	public NotFinishedItemAdapter(Context context){
		this.ctx=context;
		this.inflater=LayoutInflater.from(context);
	}
	public ArrayList<HotlineCaseResult> getItems() {
		return items;
	}

	public void setItems(ArrayList<HotlineCaseResult> items) {
		this.items = items;
	}

	public void setAllSize(int allSize) {
		this.allSize = allSize;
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
		// Ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a separate row without attaching it to parent and looks up every
		// child view into a holder local to this call.
		View view = inflater.inflate(R.layout.not_finished_item_layout, null);
		ViewHolder holder = new ViewHolder();
		holder.linear_status = (LinearLayout)view.findViewById(R.id.linear_status);
		holder.tv_no=(TextView)view.findViewById(R.id.tv_no);
		holder.tv_service_time=(TextView)view.findViewById(R.id.tv_service_time);
		holder.linear_content=(LinearLayout)view.findViewById(R.id.linear_content);
		holder.tv_content=(TextView)view.findViewById(R.id.tv_content);
		holder.tv_dept=(TextView)view.findViewById(R.id.tv_dept);
		holder.tv_communtity=(TextView)view.findViewById(R.id.tv_communtity);
		holder.tv_status=(TextView)view.findViewById(R.id.tv_status);
		holder.tv_hasleader=(TextView)view.findViewById(R.id.tv_hasleader);
		holder.tv_duban_sd=(TextView)view.findViewById(R.id.tv_duban_sd);
		holder.tv_duban=(TextView)view.findViewById(R.id.tv_duban);
		holder.tv_cf_num=(TextView)view.findViewById(R.id.tv_cf_num);
		holder.tv_back=(TextView)view.findViewById(R.id.tv_back);
		holder.tv_biaoyang=(TextView)view.findViewById(R.id.tv_biaoyang);
		
		final HotlineCaseResult selectItem = items.get(position);
		// Descending numbering: allSize 8 gives "8" at position 0 and "1" at position 7; an unset
		// allSize gives 0, -1, -2 and so on.
		String strno=String.valueOf(allSize-position);
		holder.tv_no.setText(strno);
		//设置状态灯颜色，Red/Yellow 对应不同背景
		String statusColor="";
		if(selectItem.getLightState()!=null){
			statusColor=selectItem.getLightState();
		}
		// Only the exact strings "Red" and "Yellow" pick a background; other non-empty values
		// still make the area visible, and an empty or null state leaves it untouched.
		if(statusColor.length()>0){
			holder.linear_status.setVisibility(View.VISIBLE);
			if(statusColor.equals("Red")){
				holder.linear_status.setBackgroundResource(R.drawable.red_solid_bg);
			}else if(statusColor.equals("Yellow")){
				holder.linear_status.setBackgroundResource(R.drawable.yellow_solid_bg);
			}
		}
		String strServiceTime=selectItem.getServiceDate();
		// The service date is passed to ToolUtils as received, and the returned string is
		// displayed.
		String formatDate=ToolUtils.getYearMonthTstr(strServiceTime);
		holder.tv_service_time.setText(formatDate);
		String strContent="";
		String strPeopleName="";
		if(selectItem.getPeopleName()!=null){
			strPeopleName=selectItem.getPeopleName();
		}
		String strTel="";
		if(selectItem.getTel()!=null){
			strTel=selectItem.getTel();
		}
		if(selectItem.getTitle()!=null){
			strContent=selectItem.getTitle();
		}
		holder.tv_content.setText(strContent);
		
		// Null flags fall back to "0"; a badge is switched on only for an exact "1" and is never
		// switched off here.
		String hasLeader="0";
		if(selectItem.getIsHasLeader()!=null){
			hasLeader=selectItem.getIsHasLeader();
		}
		if(hasLeader.equals("1")){
			holder.tv_hasleader.setVisibility(View.VISIBLE);
		}
		String isduban="0";
		if(selectItem.getIsDuBan()!=null){
			isduban=selectItem.getIsDuBan();
		}
		if(isduban.equals("1")){
			holder.tv_duban_sd.setVisibility(View.VISIBLE);
		}
		String sameNum="0";
		if(selectItem.getSameCaseNum()!=null){
			sameNum=selectItem.getSameCaseNum();
		}
		// Null or empty duplicate counts become "0" so parseInt receives digits; a count of 2 or
		// more is shown, e.g. "2" displays "2", while "0" or "1" shows nothing.
		if(sameNum.length()<=0){
			sameNum="0";
		}
		if(Integer.parseInt(sameNum)>1){
			holder.tv_cf_num.setVisibility(View.VISIBLE);
			holder.tv_cf_num.setText(sameNum);
		}
		String isBack="0";
		if(selectItem.getIsBack()!=null){
			isBack=selectItem.getIsBack();
		}
		if(isBack.equals("1")){
			holder.tv_back.setVisibility(View.VISIBLE);
		}
		String isBiaoYang="0";
		if(selectItem.getIsBiaoYang()!=null){
			isBiaoYang=selectItem.getIsBiaoYang();
		}
		if(isBiaoYang.equals("1")){
			holder.tv_biaoyang.setVisibility(View.VISIBLE);
		}
		String assignDeptNameNew="";
		if(selectItem.getAssignDeptNameNew()!=null){
			assignDeptNameNew=selectItem.getAssignDeptNameNew();
		}
		holder.tv_dept.setText(assignDeptNameNew);
		String communtityName="";
		if(selectItem.getCommuntityName()!=null){
			communtityName=selectItem.getCommuntityName();
		}
		
		// Every occurrence of that word is stripped (the pattern has no regex metacharacters),
		// then names longer than three characters keep just their first three.
		communtityName=communtityName.replaceAll("社区", "");
		if(communtityName.length()>3){
			communtityName=communtityName.substring(0, 3);
		}
		holder.tv_communtity.setText(communtityName);
		
		//设置内容点击事件
		holder.linear_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured final selectItem is attached under the key "CaseResult", so each
				// row opens its own case.
				Intent intent=new Intent(ctx, HotlineCaseInfoActivity.class);
				intent.putExtra("CaseResult", selectItem);
				ctx.startActivity(intent);
			}
		});
		//设置办理状态
		String state ="0";		//1：被退回 2：未解决  3:计划解决  4:推动解决   5：已解决   6：办结
		String stateQk = "";	// 解决情况 
		// A null state keeps the default "0".
		if(selectItem.getState()!=null){
			state=selectItem.getState();
		}
		// An empty state string is reset to "0" so parseInt always gets a number string here.
		if(state.length()<=0){
			state="0";
		}
		int intstate=Integer.parseInt(state);
		// Codes 1 through 6 each map to a label; 0 and any other code match no case, so stateQk
		// stays empty and the status text is blank.
		switch(intstate){
		case 6:
			stateQk="办结";
			break;
		case 1:
			stateQk="被退回";
			break;
		case 2:
			stateQk="未解决";
			break;
		case 3:
			stateQk="计划解决";
			break;
		case 4:
			stateQk="推动解决";
			break;
		case 5:
			stateQk="已解决";
			break;
		}
		// Set on every call, so rows with unmapped states show an empty label.
		holder.tv_status.setText(stateQk);
		return view;
	}	
	
	/**
	 * Holds the child views of one row while getView fills it in.
	 */
	static class ViewHolder {
		private LinearLayout linear_status;
		private TextView tv_no;
		private TextView tv_service_time;
		private LinearLayout linear_content;
		private TextView tv_content;
		private TextView tv_dept;
		private TextView tv_communtity;
		private TextView tv_status;
		
		private TextView tv_hasleader;//有领导关注
		private TextView tv_duban_sd; //督办
		private TextView tv_duban;
		private TextView tv_cf_num; //重复件 
		private TextView tv_back; //退回件
		private TextView tv_biaoyang;//表扬
	}
}

/*
 * Builds one list row for each handling step of a problem, using the BeanFunctionHandleInfo items
 * given to setItems. getView chooses which time to show from the step's handled flag and maps
 * OperateState to a step name. For states up to 5 it appends a 确定 or 退回 verdict. It turns every
 * attached file into an image entry in a nested grid that opens PicViewerActivity, and it ends the
 * row with the handling opinion or a red pending note. Each call inflates a new row, so the red
 * styling of a pending step stays on that row.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.BeanFunctionHandleInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.MyFunctionSolveResultInfo;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 问题处理情况adapter: one row per handling step of a found problem (time and step label,
 * department and person, pictures, handling opinion or a red "待处理").
 */
public class FunctionRecordHandleSecondAdapter extends BaseAdapter {

	/**
	 * Replaced wholesale by setItems; it starts empty, so getCount is 0 until data arrives.
	 */
	private ArrayList<BeanFunctionHandleInfo> items = new ArrayList<BeanFunctionHandleInfo>();
	private Context ctx;
	LayoutInflater inflater = null;

	public FunctionRecordHandleSecondAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	/**
	 * The list is kept by reference; info, the problem the steps belong to, is not shown in the rows.
	 */
	public void setItems(ArrayList<BeanFunctionHandleInfo> items, MyFunctionSolveResultInfo info) {
		// Only the list reference is stored, so later changes the caller makes to it appear after
		// notifyDataSetChanged.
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
		// A fresh row is inflated on every call and convertView is never reused, so the red
		// background and red text set below for a pending step cannot carry over to a handled
		// step's row.
		convertView = inflater.inflate(R.layout.function_record_handle_second_item, null);
		LinearLayout linear_status = (LinearLayout) convertView.findViewById(R.id.linear_status);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		MyGridView grid_handle = (MyGridView) convertView.findViewById(R.id.grid_handle);
		TextView handle_msg = (TextView) convertView.findViewById(R.id.handle_msg);

		BeanFunctionHandleInfo selectItem = items.get(position);
		// Only an IsHandle of exactly "1" counts as handled; null or any other value makes the
		// step pending.
		boolean isHandle = "1".equals(selectItem.getIsHandle());
		String addTime = "";
		// Handled steps show when they were operated on, pending steps show when they were added;
		// a missing time leaves addTime empty before formatting.
		if (isHandle) {
			if (selectItem.getOperateTime() != null) {
				addTime = ToolUtils.getStringBufferTstr(selectItem.getOperateTime());
			}
		} else {
			linear_status.setBackgroundResource(R.drawable.red_solid_bg);
			if (selectItem.getAddTime() != null) {
				addTime = ToolUtils.getStringBufferTstr(selectItem.getAddTime());
			}
		}
		String addTimeStr = DateTimeUtil.GetDateIsYMDhm(addTime);
		String deptName = selectItem.getDeptName() != null ? selectItem.getDeptName() : "";
		String userName = selectItem.getPeopleName() != null ? selectItem.getPeopleName() : "";

		// Indexed by OperateState: 0 is reporting, 4 is the command centre check and 10 is
		// co-handling, so valid states run from 0 to 10.
		String[] stepNames = {"问题上报", "指挥中心分配", "科室分派", "处理人接受处理", "指挥中心核查", "问题结束",
				"督办", "聊天", "批示", "大办领导分配", "协办"};
		// A null OperateState is read as "0", which is 问题上报.
		int iType = Integer.parseInt(selectItem.getOperateState() != null ? selectItem.getOperateState() : "0");
		String createMsg = "";
		// A state outside 0 to 10 leaves the time line empty. For example, state "4" with
		// formatted time T gives "T  指挥中心核查", with two spaces.
		if (iType >= 0 && iType < stepNames.length) {
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr, stepNames[iType]);
		}
		tv_time.setText(Html.fromHtml(createMsg));

		String strContext = MessageFormat.format("{0}  {1}", deptName, userName);
		// Only states up to 5 can get a verdict; supervision, chat and the later states show just
		// the department and the person.
		if (iType <= 5) {
			// A missing HandleResult counts as "0", which shows 确定 only when the step is handled,
			// so a pending step with result 0 gets no verdict; "2" shows 退回 whatever the handled
			// flag is.
			String result = selectItem.getHandleResult() != null ? selectItem.getHandleResult() : "0";
			if (result.equals("1") || (result.equals("0") && isHandle)) {
				strContext = MessageFormat.format("{0}  {1}  {2}", deptName, userName, "确定");
			} else if (result.equals("2")) {
				strContext = MessageFormat.format("{0}  {1}  {2}", deptName, userName, "退回");
			}
		}
		tv_content.setText(Html.fromHtml(strContext));

		ArrayList<BeanNetFileInfo> allNetFiles = selectItem.getFileList();
		// With no files the grid keeps the visibility the layout gives it; with files, each file
		// becomes an image entry whatever its extension, because its type is fixed to "0".
		if (allNetFiles != null && allNetFiles.size() > 0) {
			grid_handle.setVisibility(View.VISIBLE);
			final ArrayList<BeanFuJianInfoMation> imageInfos = new ArrayList<BeanFuJianInfoMation>();
			for (int i = 0; i < allNetFiles.size(); i++) {
				BeanNetFileInfo netFileInfo = allNetFiles.get(i);
				BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
				imgFuJian.setFjName(ToolUtils.GetFileNameToFilePath(netFileInfo.getFilePath()));
				// The name is taken from the path, and the URL is the upload base followed by the
				// path as ToolUtils.getStrStartIsGang returns it.
				imgFuJian.setFjPath("http://203.0.113.10:5503/upload" + ToolUtils.getStrStartIsGang(netFileInfo.getFilePath()));
				imgFuJian.setFjType("0");
				imgFuJian.setFjIsDelete("0");
				imageInfos.add(imgFuJian);
			}
			// A new adapter is built for each row, and the listener captures this row's
			// imageInfos, so the viewer receives only this step's pictures and opens at the tapped
			// one.
			GridViewImageAdapter handleAdapter = new GridViewImageAdapter(ctx);
			handleAdapter.setItems(imageInfos);
			grid_handle.setAdapter(handleAdapter);
			grid_handle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(ctx, PicViewerActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("photoAll", imageInfos);
					ctx.startActivity(intent);
				}
			});
		}

		// Pending steps show 待处理 in red; handled steps show the opinion, or 未填写 when OperateMsg is
		// null.
		handle_msg.setVisibility(View.VISIBLE);
		if (isHandle) {
			String content = selectItem.getOperateMsg() != null ? selectItem.getOperateMsg() : "未填写";
			handle_msg.setText("处理意见:" + content);
		} else {
			handle_msg.setText("待处理");
			handle_msg.setTextColor(ctx.getResources().getColor(R.color.colorRed));
		}
		return convertView;
	}
}

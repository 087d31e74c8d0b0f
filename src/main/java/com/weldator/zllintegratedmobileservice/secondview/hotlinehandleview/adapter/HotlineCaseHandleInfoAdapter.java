/*
 * Renders the handling history of a hotline case, one function_record_handle_second_item row per
 * HotlineCaseHandleInfo. Each row shows a time plus an operation label chosen by OperateState. It
 * also shows the department and user, with a result label for early states. Attached files appear
 * as an image grid that opens PicViewerActivity, and a last line shows the handling opinion or a
 * pending notice. IsHandle "1" marks a processed step and decides both which timestamp is shown
 * and how the last line reads.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.MyFunctionSolveResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseHandleInfo;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HotlineCaseHandleInfoAdapter extends BaseAdapter {

	private ArrayList<HotlineCaseHandleInfo> items = new ArrayList<HotlineCaseHandleInfo>();
	private Context ctx;
	private MyFunctionSolveResultInfo resultInfo = null;
	LayoutInflater inflater = null;
	protected ImageLoader imageLoader;
	DisplayImageOptions loadingOptions;
	private GridViewImageAdapter gridAdapter;
	
	/**
	 * Initialises the shared ImageLoader singleton with the default configuration. It then builds
	 * display options that show ic_error as placeholder, for empty URIs and on failure, caching in
	 * memory and on disk with RGB_565 bitmaps at 2 bytes per pixel.
	 */
	public HotlineCaseHandleInfoAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(this.ctx);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
		loadingOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_error)
				.showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public ArrayList<HotlineCaseHandleInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<HotlineCaseHandleInfo> items) {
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
		// A new row is inflated each time, ignoring convertView, so the red background and text
		// colour set below never leak into another row.
		convertView = inflater.inflate(R.layout.function_record_handle_second_item, null);
		ViewHolder holder = new ViewHolder();
		holder.linear_handle_view = (LinearLayout) convertView.findViewById(R.id.linear_handle_view);
		holder.linear_status = (LinearLayout) convertView.findViewById(R.id.linear_status);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder.grid_handle = (MyGridView) convertView.findViewById(R.id.grid_handle);
		holder.handle_msg = (TextView) convertView.findViewById(R.id.handle_msg);
		
		// IsHandle, OperateState and FileList are used without null checks, so every item needs
		// all three set.
		HotlineCaseHandleInfo selectItem = items.get(position);
		String addTime="";
		// A processed step shows when it was operated on. A pending step shows when it was added
		// and gets the red status background. A null time leaves an empty string to be formatted.
		if (selectItem.getIsHandle().equals("1")) {
			if (selectItem.getOperateTime() != null) {
				addTime = selectItem.getOperateTime();
				addTime = ToolUtils.getStringBufferTstr(addTime);
			}
		} else {
			holder.linear_status.setBackgroundResource(R.drawable.red_solid_bg);
			if (selectItem.getAddTime() != null) {
				addTime = selectItem.getAddTime();
				addTime = ToolUtils.getStringBufferTstr(addTime);
			}
		}
		String addTimeStr = DateTimeUtil.GetDateIsYMDhm(addTime);
		
		String nContent = "";
		if (resultInfo != null) {
			nContent = resultInfo.getnContent();
		}
		String deptName = "";
		if (selectItem.getOperateDeptName() != null) {
			deptName = selectItem.getOperateDeptName();
		}
		String userName = "";
		if (selectItem.getOperateUserName() != null) {
			userName = selectItem.getOperateUserName();
		}
		String deptPeopleName = deptName + " " + userName;
		String createMsg = "";
		// OperateState must be numeric text. Values 0 to 10 produce "formatted time" followed by
		// two spaces and the matching label; for example, "3" gives time plus the case 3 label.
		// Any other number leaves the line empty.
		int iType = Integer.parseInt(selectItem.getOperateState());
		switch (iType) {
		case 0:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"问题上报");
			break;
		case 1:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"指挥中心分配");
			break;
		case 2:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"科室分派");
			break;
		case 3:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"处理人接受处理");
			break;
		case 4:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"指挥中心核查");
			break;
		case 5:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"问题结束");
			break;
		case 6:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"督办");
			break;
		case 7:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"聊天");
			break;
		case 8:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"批示");
			break;
		case 9:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"大办领导分配");
			break;
		case 10:
			createMsg = MessageFormat.format("{0}  {1}", addTimeStr,
					"协办");
			break;
		default:
			break;
		}
		// The line is parsed as HTML, so angle brackets or entities in the time text are
		// interpreted rather than shown literally.
		holder.tv_time.setText(Html.fromHtml(createMsg));
		String strContext = "";
		// States above 5 show only department and user. States of 5 or below also read
		// HandleResult, defaulting null to "0".
		if (iType > 5) {
			strContext = MessageFormat
					.format("{0}  {1}", deptName, userName);
		} else {
			String result = "0";
			if(selectItem.getHandleResult() != null){
				result = selectItem.getHandleResult();
			}
			
			// Result 1 appends the confirm label, and result 2 appends the return label. Result 0
			// appends the confirm label only when the step is processed, otherwise just department
			// and user. Any other value leaves the content empty. HandleResult must be numeric
			// text.
			switch (Integer.parseInt(result)) {
			case 0:
				if (selectItem.getIsHandle().equals("1")) {
					strContext = MessageFormat.format(
							"{0}  {1}  {2}", deptName, userName,
							"确定");
				} else {
					strContext = MessageFormat
							.format("{0}  {1}", deptName, userName);
				}
				break;
			case 1:
				strContext = MessageFormat.format(
						"{0}  {1}  {2}", deptName, userName,
						"确定");
				break;
			case 2:
				strContext = MessageFormat
						.format("{0}  {1}  {2}", deptName, userName,
								"退回");
				break;
			default:
				break;
			}
		}
		holder.tv_content.setText(Html.fromHtml(strContext));

		// The grid is shown only when files exist. An empty list leaves it in its layout state.
		final ArrayList<BeanNetFileInfo> allNetFiles = selectItem.getFileList();
		if (allNetFiles.size() > 0) {
			holder.grid_handle.setVisibility(View.VISIBLE);
			final ArrayList<BeanFuJianInfoMation> imageInfos = new ArrayList<BeanFuJianInfoMation>();
			for (int i = 0; i < allNetFiles.size(); i++) {
				BeanNetFileInfo netFileInfo  = allNetFiles.get(i);
				BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
				imgFuJian.setFjName(ToolUtils.GetFileNameToFilePath(netFileInfo.getFilePath()));
				// Each attachment URL is a fixed upload base joined to the stored path after
				// ToolUtils.getStrStartIsGang. The name comes from the path, and type and delete
				// flag are both "0".
				imgFuJian.setFjPath("http://203.0.113.10:5503/upload"+ToolUtils.getStrStartIsGang(netFileInfo.getFilePath()));
				imgFuJian.setFjType("0");
				imgFuJian.setFjIsDelete("0");
				imageInfos.add(imgFuJian);
			}
			// Each row gets its own grid adapter over its own image list.
			GridViewImageAdapter handleAdapter = new GridViewImageAdapter(ctx);
			handleAdapter.setItems(imageInfos);
			holder.grid_handle.setAdapter(handleAdapter);
			
			holder.grid_handle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            Intent intent = new Intent(ctx, PicViewerActivity.class);
		            intent.putExtra("position", position);
		            intent.putExtra("photoAll", imageInfos);
		            ctx.startActivity(intent);
		        }
		    });
		}
		
		// A processed step shows its opinion with a fixed prefix. A null opinion shows a fixed
		// placeholder instead.
		if (selectItem.getIsHandle().equals("1")) {
			holder.handle_msg.setVisibility(View.VISIBLE);
			String content = "未填写";
			if(selectItem.getOperateMsg() != null){
				content = selectItem.getOperateMsg();
			}
			
			
			holder.handle_msg.setText("处理意见:"+content);
		} else {
			// A pending step always shows a fixed pending label in colorRed.
			holder.handle_msg.setVisibility(View.VISIBLE);
			holder.handle_msg.setText("待处理");
			holder.handle_msg.setTextColor(ctx.getResources().getColor(R.color.colorRed));
		}
		
		
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout linear_handle_view;
		private LinearLayout linear_status;
		private TextView tv_time;
		private TextView tv_content;
		private MyGridView grid_handle;
		private TextView handle_msg;
	}
}

/*
 * Builds one timeline row per case-handling step, filling each row from a HotlineCaseHandleInfo.
 * getView reads the step's operate state as an integer and uses it to choose the stage icon, the
 * status label and which sections become visible. It then adds the next handlers, the handling
 * message, the handler details with communication records, and the step's files. Files are split
 * into an image grid, which opens a picture viewer, and an attachment list, which offers a load
 * dialog. setItems stores the list that getCount, getItem and getView all read.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.model.DefaultGouTongInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.MyFunctionSolveResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseHandleInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseNextHandleInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 处理情况adapter
 * 
 * @ClassName: HotlineCaseHandleInfoSecondAdapter
 * 
 */
public class HotlineCaseHandleInfoSecondAdapter extends BaseAdapter {

	/**
	 * Used by getView to inflate each row with no parent view group.
	 */
	LayoutInflater inflater = null;// 创建布局管理器，用来在adapter给Item填充条目的布局
	/**
	 * Starts as an empty list, so getCount is 0 before setItems is called. setItems stores the
	 * caller's list reference, so it must not be null.
	 */
	private ArrayList<HotlineCaseHandleInfo> items = new ArrayList<HotlineCaseHandleInfo>();
	private MyFunctionSolveResultInfo resultInfo = null;
	private Context ctx;
	private GridViewImageAdapter bdiaHeiShi;
	protected ImageLoader imageLoader;
	private ConfigEntity configEntity;
	DisplayImageOptions loadingOptions;

	/**
	 * Takes the shared ImageLoader instance and initialises it with the default configuration for
	 * this context. It then builds display options that show ic_error while loading, for empty
	 * URIs and on failure, cache in memory and on disc, and decode as RGB_565.
	 */
	public HotlineCaseHandleInfoSecondAdapter(Context context) {
		this.ctx = context;
		inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Reads the saved configuration through SharedPreferencesUtil when the adapter is created.
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		loadingOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_error)
				.showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public ArrayList<HotlineCaseHandleInfo> getItems() {
		return items;
	}

	/**
	 * Keeps the given reference, not a copy, so later changes to the caller's list are what the
	 * rows read.
	 */
	public void setItems(ArrayList<HotlineCaseHandleInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();// 一共需要设置多少个条目
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Uses the row position itself as the id.
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {

		// Inflates a new row on every call and ignores the recycled view in arg1. Every visibility
		// change below therefore starts from the layout's own settings, and nothing here hides a
		// view again.
		View view = inflater.inflate(R.layout.hotlinecase_handle_second_item,
				null);

		// The holder only groups this row's views for the current call. It is not attached to the
		// view as a tag.
		ViewHolder vh = new ViewHolder();
		vh.linear_time = (LinearLayout) view.findViewById(R.id.linear_time);
		vh.tv_day = (TextView) view.findViewById(R.id.tv_day);
		vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
		vh.img_state = (ImageView) view.findViewById(R.id.img_state);
		vh.linear_handle_info = (LinearLayout) view
				.findViewById(R.id.linear_handle_info);
		vh.tv_handle_dept = (TextView) view.findViewById(R.id.tv_handle_dept);
		vh.tv_handle_people = (TextView) view
				.findViewById(R.id.tv_handle_people);
		vh.tv_handle_statue = (TextView) view
				.findViewById(R.id.tv_handle_statue);
		vh.linear_hf = (LinearLayout) view
				.findViewById(R.id.linear_hf);
		vh.tv_hf = (TextView) view
				.findViewById(R.id.tv_hf);
		vh.linear_jf= (LinearLayout) view
				.findViewById(R.id.linear_jf);
		vh.tv_jf = (TextView) view
				.findViewById(R.id.tv_jf);
		vh.linear_next_info = (LinearLayout) view
				.findViewById(R.id.linear_next_info);
		vh.tv_next_handle_info = (TextView) view
				.findViewById(R.id.tv_next_handle_info);
		vh.tv_handle_message = (TextView) view
				.findViewById(R.id.tv_handle_message);
		vh.tv_handle_message_big = (TextView) view
				.findViewById(R.id.tv_handle_message_big);
		vh.grid_handle = (MyGridView) view.findViewById(R.id.grid_handle);
		vh.list_file = (MyListView) view.findViewById(R.id.list_file);
		vh.linear_handle_view = (LinearLayout) view
				.findViewById(R.id.linear_handle_view);
		vh.tv_chuliren = (TextView) view.findViewById(R.id.tv_chuliren);
		vh.tv_chulishijian = (TextView) view
				.findViewById(R.id.tv_chulishijian);
		vh.tv_chuliren_duty = (TextView) view
				.findViewById(R.id.tv_chuliren_duty);
		vh.tv_chuliren_tel = (TextView) view
				.findViewById(R.id.tv_chuliren_tel);
		vh.linear_xietiaobanlibumenhuorenyuan = (LinearLayout) view
				.findViewById(R.id.linear_xietiaobanlibumenhuorenyuan);
		vh.tv_xietiaobanlibumenhuorenyuan = (TextView) view
				.findViewById(R.id.tv_xietiaobanlibumenhuorenyuan);
		vh.list_goutong = (MyListView) view
				.findViewById(R.id.list_goutong);
		vh.linear_goutonginfo = (LinearLayout) view
				.findViewById(R.id.linear_goutonginfo);
		vh.tv_goutonginfo = (TextView) view
				.findViewById(R.id.tv_goutonginfo);
		// Takes the step shown at this position. A position outside the list throws from
		// ArrayList.get.
		final HotlineCaseHandleInfo dr = this.items.get(arg0);
		String day = "";// 月日
		String time = "";// 时间

		// Both the date label and the time label come from the operate time. When that time is
		// null, both labels stay empty.
		if (dr.getOperateTime() != null) {
			day = ToolUtils.getYearMonthTstr(dr.getOperateTime());// 月日牌签
		}
		if (dr.getOperateTime() != null) {
			time = ToolUtils.getHouseSSTstr(dr.getOperateTime());// 时分牌签
		}
		vh.tv_day.setText(day);
		vh.tv_time.setText(time);
		String handleDept = "";// 办理部门
		if (dr.getOperateDeptName() != null) {
			handleDept = dr.getOperateDeptName();
		}
		vh.tv_handle_dept.setText(handleDept);
		String handlePeople = "";// 办理人员
		if (dr.getOperateUserName() != null) {
			handlePeople = dr.getOperateUserName();

		}
		vh.tv_handle_people.setText(handlePeople);

		String nextHandleUserAll = "";// 下一步办理部门或人员
		// 解析人员集合
		ArrayList<HotlineCaseNextHandleInfo> allNextHandleInfo = dr
				.getNextOperateList();
		// Joins each next handler as "dept - user", one per line. For example, entries (A, B) and
		// (C, D) give "A - B\nC - D". A null or empty list leaves the string empty, and the
		// next-handler section then stays unset.
		if (allNextHandleInfo != null) {
			for (int i = 0; i < allNextHandleInfo.size(); i++) {
				HotlineCaseNextHandleInfo hcnhi = allNextHandleInfo.get(i);
				String allStr = hcnhi.getDeptName() + " - "
						+ hcnhi.getUserName();
				if (i == 0) {
					nextHandleUserAll = allStr;
				} else {
					nextHandleUserAll += "\n" + allStr;// 格式化显示多个下一步办理部门或人员
				}

			}
		}
		// 办理状态
		String state = "12";
		// A missing state falls back to "12", which takes the 负责人审核 branch.
		if (dr.getOperateState() != null) {
			state = dr.getOperateState();
		}
		// A state string that is not an integer makes parseInt throw NumberFormatException.
		int nstate = Integer.parseInt(state);

		// Each case picks the stage icon and uses the _handle variant for position 0. Case 10
		// instead highlights the last position, and case 5 sets an icon only at position 0. States
		// with no case, such as 13, fall to default and change nothing.
		switch (nstate) {

		// 问题上报
		case 0:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_chuli_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_chuli);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setText("问题上报");

			break;
		// 指派
		case 2:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_zhipai_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_zhipai);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			// getIsHandle "1" marks a finished step. A null handle result is read as "0", and a
			// result of "2" replaces the label with 退回. An unfinished step shows a red 待指派 label.
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("指派");
				String handleState = "0";
				if (dr.getHandleResult() != null) {
					handleState = dr.getHandleResult();
				}
				if (handleState.equals("2")) {
					vh.tv_handle_statue.setText("退回");

				}
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("待指派");
			}

			break;
		// 处理
		case 3:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_chuli_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_chuli);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			// When the step is finished with handle result "0", or with a null result, the label
			// becomes 保存. Any other result keeps 处理完成.
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("处理完成");
				String handleState = "0";
				if (dr.getHandleResult() != null) {
					handleState = dr.getHandleResult();

				}
				if (handleState.equals("0")) {
					vh.tv_handle_statue.setText("保存");

				}
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("待处理");
			}

			break;
		// 审核
		case 4:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_hecha_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_hecha);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("审核完毕");
				String handleState = "0";
				if (dr.getHandleResult() != null) {
					handleState = dr.getHandleResult();
				}
				if (handleState.equals("2")) {
					vh.tv_handle_statue.setText("退回");

				}
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("全响应待审核");
			}

			break;
		// 分派
		case 1:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_fenpai_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_fenpai);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("分派");
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("待分派");
			}

			break;
		// For the end state, neither the handle-info block nor a status label is made visible.
		case 5:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_over);
			}

			break;
		// 督办
		case 6:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_duban_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_duban);
			}
			// Cases 6, 7 and 8 show the handle-info block but set no status label.
			vh.linear_handle_info.setVisibility(View.VISIBLE);

			break;
		// 反馈
		case 7:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_fankui_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_fankui);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);

			break;
		// 编辑，处理情况以大字显示
		case 8:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_edit_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_edit);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);

			break;
		// 分派
		case 9:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_fenpai_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_fenpai);
			}
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("分派");
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("待分派");
			}

			break;
		// 协办
		case 10:
			// Only the row at the last index gets the highlighted 协办 icon. For example, with 4
			// items that is position 3.
			if (arg0 == items.size() - 1) {
				vh.img_state.setBackgroundResource(R.drawable.img_xieban_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_xieban);
			}

			break;
		// 核查小组
		case 11:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_hecha_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_hecha);
			}
			// Replaces the department name written earlier with the fixed group label. It also
			// rewrites the people text from the operate user name.
			vh.tv_handle_dept.setText("核查小组");
			String hcdp = "";
			if (dr.getOperateUserName() != null) {
				hcdp = dr.getOperateUserName();
			}
			vh.tv_handle_people.setText(hcdp);
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("核查完毕");
				String handleState = "0";
				if (dr.getHandleResult() != null) {
					handleState = dr.getHandleResult();
				}
				if (handleState.equals("2")) {
					vh.tv_handle_statue.setText("退回");

				}
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("待核查");
			}

			break;
		// 负责人审核
		case 12:
			if (arg0 == 0) {
				vh.img_state.setBackgroundResource(R.drawable.img_hecha_handle);
			} else {
				vh.img_state.setBackgroundResource(R.drawable.img_hecha);
			}
			// Same pattern as case 11, but with the 负责人审核 label. Unfinished steps here show 待审核.
			vh.tv_handle_dept.setText("负责人审核");
			String nq = "";
			if (dr.getOperateUserName() != null) {
				nq = dr.getOperateUserName();
			}
			vh.tv_handle_people.setText(nq);
			vh.linear_handle_info.setVisibility(View.VISIBLE);
			vh.tv_handle_statue.setVisibility(View.VISIBLE);
			if (dr.getIsHandle().equals("1")) {
				vh.tv_handle_statue.setText("审核完毕");
				String handleState = "0";
				if (dr.getHandleResult() != null) {
					handleState = dr.getHandleResult();
				}
				if (handleState.equals("2")) {
					vh.tv_handle_statue.setText("退回");

				}
			} else {
				vh.tv_handle_statue
						.setTextColor(ctx.getResources().getColor(
								R.color.colorRed));
				vh.tv_handle_statue.setText("待审核");
			}

			break;
		default:
			break;
		}
		// Next handlers are shown for every state except 3, and only when at least one was parsed.
		if (nextHandleUserAll.length() > 0 && nstate != 3) {// 设置下一步办理部门人员
			vh.linear_next_info.setVisibility(View.VISIBLE);
			vh.tv_next_handle_info.setVisibility(View.VISIBLE);
			vh.tv_next_handle_info.setText(nextHandleUserAll);
		}
		// The non-empty code fields decide whether each row appears. The text shown comes from the
		// matching Name getter.
		if(dr.getHuiFang() !=null && dr.getHuiFang().length()>0){
			vh.linear_hf.setVisibility(View.VISIBLE);
			vh.tv_hf.setText(dr.getHuiFangName());
		}
		if(dr.getJiaFen() !=null && dr.getJiaFen().length()>0){
			vh.linear_jf.setVisibility(View.VISIBLE);
			vh.tv_jf.setText(dr.getJiaFenName());
		}
		
		String handleMsg = "";
		if (dr.getOperateMsg() != null) {
			handleMsg = dr.getOperateMsg();// 获得处理情况

		}
		// States below 5 get the 处理情况： prefix. For example, state 2 with message "已联系" shows
		// "处理情况：已联系". State 8 shows the raw message in the large view, and all other states show
		// the raw message in the normal view.
		if (handleMsg.length() > 0) {
			if (nstate < 5) {
				handleMsg = "处理情况：" + handleMsg;
				vh.tv_handle_message.setText(handleMsg);
				vh.tv_handle_message.setVisibility(View.VISIBLE);
			} else if (nstate == 8) {
				vh.tv_handle_message_big.setText(handleMsg);
				vh.tv_handle_message_big.setVisibility(View.VISIBLE);
			} else {
				vh.tv_handle_message.setText(handleMsg);
				vh.tv_handle_message.setVisibility(View.VISIBLE);
			}
		}

		String chuliren = "";
		if (dr.getActualOperateUser() != null) {
			chuliren = dr.getActualOperateUser();// 获得处理人
		}

		// The whole handler-detail block, including communication records, is filled only when an
		// actual operate user is present.
		if (chuliren.length() > 0) {
			vh.linear_handle_view.setVisibility(View.VISIBLE);
			// MessageFormat treats the single quotes as quoting marks, so the colour value reaches
			// Html.fromHtml without quotes. {0} is replaced by the handler name.
			String chulirentext = MessageFormat.format(
					"<font color='#0000FF'>处理人：</font>{0}", chuliren);
			vh.tv_chuliren.setText(Html.fromHtml(chulirentext));
			String chulishijian = "";
			if (dr.getAcutalOperateDate() != null) {
				chulishijian = dr.getAcutalOperateDate();// 获得处理时间

			}
			String chulishijiantext = MessageFormat.format(
					"<font color='#0000FF'>处理时间：</font>{0}",
					ToolUtils.getStringBufferTstr(chulishijian));
			vh.tv_chulishijian.setText(Html.fromHtml(chulishijiantext));
			String chuliren_zhiwu = "";
			if (dr.getOperatePeopleDuty() != null) {
				chuliren_zhiwu = dr.getOperatePeopleDuty();// 获得处理人职务

			}
			String chuliren_zhiwutext = MessageFormat.format(
					"<font color='#0000FF'>处理人职务：</font>{0}", chuliren_zhiwu);
			vh.tv_chuliren_duty.setText(Html.fromHtml(chuliren_zhiwutext));
			String chuliren_dianhua = "";
			if (dr.getOperatePeopleTel() != null) {
				chuliren_dianhua = dr.getOperatePeopleTel();// 获得处理人电话

			}
			String chuliren_dianhuatext = MessageFormat.format(
					"<font color='#0000FF'>处理人联系电话：</font>{0}",
					chuliren_dianhua);
			vh.tv_chuliren_tel.setText(Html.fromHtml(chuliren_dianhuatext));
			// The coordinating department or person row appears only when that text is non-empty.
			String xietiaobanlibumenhuorenyuan = "";
			if (dr.getHelpDeptOrPeople() != null) {
				xietiaobanlibumenhuorenyuan = dr.getHelpDeptOrPeople();// 协调办理部门或人员

			}
			if (xietiaobanlibumenhuorenyuan.length() > 0) {
				vh.linear_xietiaobanlibumenhuorenyuan.setVisibility(View.VISIBLE);
				String xietiaobanlibumenhuorenyuantext = MessageFormat.format(
						"<font color='#0000FF'>协调办理部门或人员：</font>{0}",
						xietiaobanlibumenhuorenyuan);
				vh.tv_xietiaobanlibumenhuorenyuan.setText(Html
						.fromHtml(xietiaobanlibumenhuorenyuantext));
			}
			//打开沟通信息
			String goutongjieguo = "";
			if (dr.getLinkUpResult() != null) {
				goutongjieguo = dr.getLinkUpResult();// 获得沟通结果

			}
			// The communication result row appears only when the result text is non-empty.
			if (goutongjieguo.length() > 0) {
				vh.linear_goutonginfo.setVisibility(View.VISIBLE);
				String goutongjieguotext = MessageFormat.format(
						"<font color='#0000FF'>沟通结果：</font>{0}",
						goutongjieguo);
				vh.tv_goutonginfo.setText(Html
						.fromHtml(goutongjieguotext));
			}
			String goutongtime = "";
			if (dr.getLinkUpTime() != null) {
				goutongtime = dr.getLinkUpTime();
			}
			// The communication list is built only when at least one time is present. A null or
			// empty way string splits into one empty piece.
			if (goutongtime.length() > 0) {
				String goutongtype = "";
				if (dr.getLinkUpWay() != null) {
					goutongtype = dr.getLinkUpWay();
				}
				ArrayList<DefaultGouTongInfo> allLinkUp = new ArrayList<DefaultGouTongInfo>();
				// 沟通时间与沟通方式以 "#*|" 分隔
				String [] timeAll = goutongtime.split("[#][*][|]");
				String [] typeAll = goutongtype.split("[#][*][|]");
				// Each time is paired with the way at the same index. A time without a matching
				// way piece gets an empty way.
				for(int i=0;i<timeAll.length;i++){
					DefaultGouTongInfo dgti = new DefaultGouTongInfo();
					dgti.setLinkUpDate(timeAll[i]);
					dgti.setLinkUpWay(i < typeAll.length ? typeAll[i] : "");
					allLinkUp.add(dgti);
				}
				
				HotlineHandleGouTongInfoAdapter hhgtia = new HotlineHandleGouTongInfoAdapter(
						ctx);
				hhgtia.setItems(allLinkUp);
				vh.list_goutong.setAdapter(hhgtia);
			}
		}
		// Collects the non-image files. The attachment click listener below captures this list and
		// reads it by the clicked position, so it must keep the same order as the adapter's items.
		ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<BeanFuJianInfoMation>();// 附件名称和路径
		// 现场照片
		// 如果有网络地址，显示网络格式
		final ArrayList<BeanNetFileInfo> allNetFiles = dr.getFileList();
		// Any non-empty file list makes the grid visible, even when none of the files turn out to
		// be images.
		if (allNetFiles != null && allNetFiles.size() > 0) {
			// 显示图片列表
			vh.grid_handle.setVisibility(View.VISIBLE);
			final ArrayList<BeanFuJianInfoMation> heShiImgInfo = new ArrayList<BeanFuJianInfoMation>();
			for (int i = 0; i < allNetFiles.size(); i++) {
				BeanNetFileInfo netFileInfo = allNetFiles.get(i);
				final BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
				String fileName = "";
				if (netFileInfo.getFilePath() != null) {
					fileName = ToolUtils.GetFileNameToFilePath(netFileInfo
							.getFilePath());
				}
				// A file counts as an image when its name ends with one of the endings in
				// R.array.fileEndingImage. Images go to the grid list with type "0" and the
				// not-deleted flag "0". Every other file goes to the attachment list with type "1"
				// and an empty size. Both kinds get a full URL made from the upload base plus the
				// path passed through getStrStartIsGang.
				if(fileName != null){
					if (FileUtil
							.checkEndsWithInStringArray(
									fileName,
									ctx.getResources().getStringArray(
											R.array.fileEndingImage))) {
						imgFuJian.setFjName(ToolUtils
								.GetFileNameToFilePath(netFileInfo.getFilePath()));
						imgFuJian
								.setFjPath("http://203.0.113.10:5503/upload"
										+ ToolUtils.getStrStartIsGang(netFileInfo
												.getFilePath()));
						imgFuJian.setFjType("0");// 附件方式 0 网络路径
						imgFuJian.setFjIsDelete("0");// 是否删除 0 未删除 1删除
						heShiImgInfo.add(imgFuJian);
					} else {
						BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
						fujian.setFjName(fileName);
						fujian.setFjPath("http://203.0.113.10:5503/upload"
								+ ToolUtils.getStrStartIsGang(netFileInfo
										.getFilePath()));
						fujian.setFjSize("");
						fujian.setFjType("1");
						fjInfo.add(fujian);
					}
				}
				
				
			}
			GridViewImageAdapter handleAdapter = new GridViewImageAdapter(ctx);
			handleAdapter.setItems(heShiImgInfo);
			vh.grid_handle.setAdapter(handleAdapter);
			// Tapping a grid cell opens PicViewerActivity with the tapped index and the whole
			// image list, so the viewer can page through all of this step's images.
			vh.grid_handle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent(ctx, PicViewerActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("photoAll", heShiImgInfo);
					ctx.startActivity(intent);
				}
			});
		}

		// The attachment list gets an adapter only when at least one non-image file was found.
		if (fjInfo.size() > 0) {
			MyFuJianAdapter mfja = new MyFuJianAdapter(ctx);
			mfja.setItems(fjInfo);
			vh.list_file.setAdapter(mfja);
			vh.list_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// This local items array shadows the adapter's field. Only the first dialog
					// choice (which == 0) acts: it passes the tapped attachment's name and URL to
					// LoadingFuJianUtil.checkLoading. Other choices just close the dialog.
					String[] items = ctx.getResources().getStringArray(
							R.array.fujian_dialog_items1);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

					// 设置标题
					builder.setTitle("提示");

					builder.setItems(items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:

								LoadingFuJianUtil lfju = new LoadingFuJianUtil(ctx);
								lfju.checkLoading(fjInfo.get(position).getFjName(),
										fjInfo.get(position).getFjPath());

								break;

							default:
								break;
							}
						}
					});

					Dialog itemDialog = builder.create();

					itemDialog.show();
				}
			});
		}

		return view;
	}

	/**
	 * Holds the row's views between findViewById and filling them. linear_time is looked up but
	 * not changed in getView.
	 */
	static class ViewHolder {
		private LinearLayout linear_time;
		private TextView tv_day;
		private TextView tv_time;
		private ImageView img_state;
		private LinearLayout linear_handle_info;
		private TextView tv_handle_dept;
		private TextView tv_handle_people;
		private TextView tv_handle_statue;
		private LinearLayout linear_hf;
		private TextView tv_hf;
		private LinearLayout linear_jf;
		private TextView tv_jf;
		private LinearLayout linear_next_info;
		private TextView tv_next_handle_info;
		private TextView tv_handle_message;
		private TextView tv_handle_message_big;
		private MyGridView grid_handle;
		private MyListView list_file;
		private LinearLayout linear_handle_view;
		private TextView tv_chuliren;
		private TextView tv_chulishijian;
		private TextView tv_chuliren_duty;
		private TextView tv_chuliren_tel;
		private LinearLayout linear_xietiaobanlibumenhuorenyuan;
		private TextView tv_xietiaobanlibumenhuorenyuan;
		private MyListView list_goutong;
		private LinearLayout linear_goutonginfo;//沟通信息
		private TextView tv_goutonginfo;//沟通信息
	}

}

/*
 * Runs one statistics page of the home screen. It keeps a date range, requests the subclass's path
 * over HTTP with the stored token, and passes the reply to the subclass's showResult on the
 * handler's thread. onCreateView finds the views, fills a preset range if none is set, and loads.
 * Later changes come either from the user, through the date-type dialog and the custom pickers, or
 * from the home fragment through SetNewSpinnearIndexOrBeginAndEndTime. isChanged and isListChanged
 * postpone a reload or a list refresh until the page is visible or attached.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.fragments.MyHomeThreeFragment;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 首页统计页公共部分：标题、日期范围（今日/本周/本月/本年/自定义）、合计与明细行。
 * 范围改变后重新加载本页，并通过 MyHomeThreeFragment 通知其余统计页和对应列表页。
 */
public abstract class BaseFragmentTop extends Fragment implements View.OnClickListener {
	static final String HOST = "http://203.0.113.10:7003";
	/**
	 * Indexes 0 to 3 are presets that setPresetRange computes; index 4 is the custom range, which
	 * only the date pickers supply.
	 */
	private static final String[] DATE_TYPES = { "今日", "本周", "本月", "本年", "自定义" };

	public boolean isPrepared = false;
	protected Context ctx;
	protected View layout;
	protected ConfigEntity configEntity;
	protected TextView tv_top_total;
	protected ListView list_top;
	private TextView tv_top_title;
	private TextView tv_date_type;
	private TextView tv_date_range;
	/** 本页在 MyHomeThreeFragment 两个翻页中的序号 */
	protected int pageType = -1;
	protected boolean isSpinner = true;
	protected int spIndex = 0;
	protected String beginDate = "";
	protected String endDate = "";
	/** 合计件数，点击合计时显示 */
	protected int allNum = 0;
	/**
	 * Set when the range changed while the page was hidden or had no view; RefreshResumeInfo
	 * clears it.
	 */
	private boolean isChanged = false;
	/** 范围变化时本页尚未加入首页，对应列表待加入后刷新 */
	private boolean isListChanged = false;

	protected abstract String getTitle();

	/** 接口路径及参数：{0} 开始日期，{1} 结束日期，{2} 用户id */
	protected abstract String getPath();

	protected abstract void showResult(String json) throws Exception;

	/** 可选的日期类型个数；4 表示不提供自定义 */
	protected int getDateTypeCount() {
		return DATE_TYPES.length;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_top_layout, container, false);
		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		tv_top_title = (TextView) layout.findViewById(R.id.tv_top_title);
		tv_date_type = (TextView) layout.findViewById(R.id.tv_date_type);
		tv_date_range = (TextView) layout.findViewById(R.id.tv_date_range);
		tv_top_total = (TextView) layout.findViewById(R.id.tv_top_total);
		list_top = (ListView) layout.findViewById(R.id.list_top);
		tv_top_title.setText(getTitle());
		tv_date_type.setOnClickListener(this);
		tv_top_total.setOnClickListener(this);
		// A range the home fragment set before the view existed is kept; only an unset range falls
		// back to the preset, which is today for the default spIndex 0.
		if (beginDate.length() == 0) {
			setPresetRange(spIndex);
		}
		isPrepared = true;
		if (isListChanged) {
			refreshList();
		}
		RefreshResumeInfo();
		return layout;
	}

	@Override
	public void onDestroyView() {
		// With layout null, RefreshResumeInfo returns early and the handler drops late replies, so
		// detached views are never touched.
		layout = null;
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isChanged) {
			RefreshResumeInfo();
		}
	}

	/** 按当前日期范围重新加载 */
	public void RefreshResumeInfo() {
		if (layout == null) {
			return;
		}
		// Cleared before the request so a postponed reload is not repeated when the page is shown
		// again.
		isChanged = false;
		tv_date_type.setText(DATE_TYPES[spIndex] + " ▼");
		tv_date_range.setText(beginDate + " 至 " + endDate);
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// MessageFormat puts begin date, end date and user id into {0}, {1} and {2}; paths without
		// {2} ignore it, and any apostrophe in a path would be read as quoting.
		String url = MessageFormat.format(HOST + getPath(), beginDate, endDate, configEntity.userId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(url, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("dev", msg);
				Message message = new Message();
				message.what = 911;
				message.obj = msg;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int code, String content) {
				// Drops the first and last characters and every backslash, so a reply sent as the
				// quoted string "{\"status\":1}" becomes {"status":1} before parsing.
				String result = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
			}
		});
	}

	/**
	 * isSpinner 为 true 时按预设序号 spIndex（0今日 1本周 2本月 3本年）计算范围，否则用给定的起止日期。
	 * 范围有变化时，本页可见则立即重新加载，否则在显示时加载。
	 */
	public void SetNewSpinnearIndexOrBeginAndEndTime(boolean isSpinner, int spIndex, String begin, String end) {
		String oldRange = beginDate + endDate;
		this.isSpinner = isSpinner;
		// Clamps the index to 0..4; for example 7 becomes 4 and -2 becomes 0.
		this.spIndex = Math.max(0, Math.min(spIndex, DATE_TYPES.length - 1));
		// A preset index computes its own range. Index 4, or isSpinner false, takes begin and end
		// only when both are non-empty; otherwise the old range stays and the early return below
		// follows.
		if (isSpinner && this.spIndex < 4) {
			setPresetRange(this.spIndex);
		} else if (begin != null && begin.length() > 0 && end != null && end.length() > 0) {
			beginDate = begin;
			endDate = end;
		}
		// Same range as before: only the label may need updating, and neither a reload nor a list
		// refresh happens.
		if (oldRange.equals(beginDate + endDate)) {
			if (layout != null) {
				tv_date_type.setText(DATE_TYPES[this.spIndex] + " ▼");
			}
			return;
		}
		refreshList();
		// Reloads now only when prepared, with a view, and visible; otherwise isChanged lets
		// setUserVisibleHint reload later.
		if (isPrepared && layout != null && getUserVisibleHint()) {
			RefreshResumeInfo();
		} else {
			isChanged = true;
		}
	}

	/** 本页对应的列表按本页的日期范围刷新 */
	private void refreshList() {
		MyHomeThreeFragment homeFragment = getHomeFragment();
		// Records that the list still needs the range when no MyHomeThreeFragment parent is found,
		// so onCreateView can retry.
		isListChanged = homeFragment == null;
		if (homeFragment != null) {
			homeFragment.refreshBottonFragmentInfo(pageType, beginDate, endDate);
		}
	}

	protected void setPresetRange(int index) {
		// endDate is always today. Index 1, 2 or 3 sets beginDate through getWeekBeginDate,
		// getFirstDayDateOfMonth or getFirstDayDateOfYear applied to today. Any other index,
		// including 0 and 4, gives a one-day range.
		endDate = DateTimeUtil.GetDataYYYYMMDDTime();
		switch (index) {
		case 1:
			beginDate = DateTimeUtil.getWeekBeginDate(endDate);
			break;
		case 2:
			beginDate = DateTimeUtil.getFirstDayDateOfMonth(endDate);
			break;
		case 3:
			beginDate = DateTimeUtil.getFirstDayDateOfYear(endDate);
			break;
		default:
			beginDate = endDate;
			break;
		}
	}

	/** 用户改了日期范围：通知首页刷新其余统计页和本页对应的列表 */
	protected void onDateChanged() {
		MyHomeThreeFragment homeFragment = getHomeFragment();
		if (homeFragment != null) {
			homeFragment.refreshBottonFragmentStartDateEndDate(pageType, beginDate, endDate, spIndex);
		}
	}

	protected MyHomeThreeFragment getHomeFragment() {
		return getParentFragment() instanceof MyHomeThreeFragment ? (MyHomeThreeFragment) getParentFragment() : null;
	}

	protected void showRows(String total, ArrayList<String> rows) {
		tv_top_total.setText(total);
		list_top.setAdapter(new ArrayAdapter<String>(ctx, R.layout.top_list_item_layout, rows));
	}

	protected static int toInt(String num) {
		// Any parse failure, including null or blank text, counts as 0, so "12" gives 12 and "abc"
		// gives 0 without stopping a total.
		try {
			return Integer.parseInt(num);
		} catch (Exception e) {
			return 0;
		}
	}

	protected static String str(String value) {
		return value != null ? value : "";
	}

	@Override
	public void onClick(View v) {
		if (ToolUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_date_type:
			ArrayList<String> dateTypes = new ArrayList<String>(Arrays.asList(DATE_TYPES).subList(0, getDateTypeCount()));
			MyDialogUtil.ShowListViewDialog(ctx, dateTypes, new MyDialogUtil.OnClickItemListener() {
				@Override
				public void onClickItem(int position) {
					// Positions 0 to 3 recompute a preset, reload this page and notify the home
					// fragment; position 4 starts the two-step custom pick.
					if (position < 4) {
						isSpinner = true;
						spIndex = position;
						setPresetRange(position);
						RefreshResumeInfo();
						onDateChanged();
					} else {
						selectCustomRange();
					}
				}
			});
			break;
		case R.id.tv_top_total:
			MyHomeThreeFragment homeFragment = getHomeFragment();
			if (homeFragment != null) {
				// Seeds the home fragment's range from this page only when it has none yet, then
				// shows its dialog with this page's total.
				if (homeFragment.mStartTime.length() == 0) {
					homeFragment.mStartTime = beginDate;
					homeFragment.mEndTime = endDate;
				}
				homeFragment.refreshShowInfoDialog(allNum);
			}
			break;
		default:
			break;
		}
	}

	private void selectCustomRange() {
		Toast.makeText(ctx, "请选择开始日期", Toast.LENGTH_SHORT).show();
		// The end-date dialog is opened inside the start-date callback, so the two picks always
		// come in that order.
		MyDialogUtil.ShowSelectDateDialog(ctx, beginDate, new MyDialogUtil.OnClickSelectListener() {
			@Override
			public void onSelect(final String begin) {
				Toast.makeText(ctx, "请选择结束日期", Toast.LENGTH_SHORT).show();
				MyDialogUtil.ShowSelectDateDialog(ctx, endDate, new MyDialogUtil.OnClickSelectListener() {
					@Override
					public void onSelect(String end) {
						// Dates are compared as strings, which matches date order only for one
						// fixed-width, year-first format; an earlier end is rejected and the range
						// stays unchanged.
						if (end.compareTo(begin) < 0) {
							Toast.makeText(ctx, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
							return;
						}
						isSpinner = false;
						spIndex = 4;
						beginDate = begin;
						endDate = end;
						RefreshResumeInfo();
						onDateChanged();
					}
				});
			}
		});
	}

	/**
	 * Being a field initializer, it uses the looper of the thread that constructs the fragment;
	 * showResult and the toasts run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (layout == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				try {
					showResult(msg.obj.toString());
				} catch (Exception e) {
					// Parse errors and non-1 statuses end up here, and getResultList's msg becomes
					// the toast text.
					e.printStackTrace();
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 911:
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}

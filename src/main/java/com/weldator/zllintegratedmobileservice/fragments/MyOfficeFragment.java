/*
 * Office tab showing a grid of business items read from the DAO, a notice list and a
 * password-change entry. The grid and the notice list share one view, and showNoticeList()
 * switches between them. isShowNotice remembers that choice across view rebuilds, and onResume
 * reloads the list while it is shown. LoadingNoticeList() fetches notices, which handler copies
 * into noticeList. The static openBusinessItem() maps an item id to a screen or tab, and
 * OnePageFragment uses it as well.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.AnnouncementListInfoAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanAnnouncementListReusltInfo;
import com.weldator.zllintegratedmobileservice.model.BeanBusinessSettingModle;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarListitemInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.MyDateInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement.AnnouncementNewShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalSecondMainActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.editpassword.EditUserPasswordActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailMainSecondActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.ResidentBusinessMainActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 办公：显示的业务项（isShow 为 1）排成九宫格，点击打开对应页面；另有通知公告列表和修改密码入口。
 */
public class MyOfficeFragment extends Fragment implements View.OnClickListener {
	private View layout;
	private Context ctx;
	private ConfigEntity configEntity;
	private GridView grid_office;
	private LinearLayout linear_office;
	private LinearLayout linear_notice_list;
	private RecyclerView recycler_notice;
	/**
	 * Grid rows. Grid positions index this list directly, both in the adapter and in the click
	 * listener.
	 */
	private ArrayList<BeanBusinessSettingModle> officeItems = new ArrayList<BeanBusinessSettingModle>();
	/**
	 * Notice rows given to announcementListInfoAdapter. The handler refills this list in place,
	 * and a tapped row is looked up here by its adapter position.
	 */
	private ArrayList<BeanAnnouncementListReusltInfo> noticeList = new ArrayList<BeanAnnouncementListReusltInfo>();
	private AnnouncementListInfoAdapter announcementListInfoAdapter;
	/**
	 * Survives onDestroyView, so a rebuilt view reopens on the notice list if that list was
	 * showing.
	 */
	private boolean isShowNotice = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.myofficefragment_layout, container, false);
		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		linear_office = (LinearLayout) layout.findViewById(R.id.linear_office);
		linear_notice_list = (LinearLayout) layout.findViewById(R.id.linear_notice_list);
		grid_office = (GridView) layout.findViewById(R.id.grid_office);
		// Items are read once per view creation. Later changes in the DAO appear only after the
		// view is rebuilt.
		officeItems = new DAO(ctx).selectBusinessItemsToSelectType(1, 1);
		grid_office.setAdapter(new OfficeGridAdapter());
		grid_office.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps for which ToolUtil.isFastClick() returns true are ignored.
				if (!ToolUtil.isFastClick()) {
					openBusinessItem(getActivity(), officeItems.get(position).getItemsId());
				}
			}
		});
		layout.findViewById(R.id.tv_edit_password).setOnClickListener(this);
		layout.findViewById(R.id.tv_notice_back).setOnClickListener(this);

		recycler_notice = (RecyclerView) layout.findViewById(R.id.recycler_notice);
		recycler_notice.setLayoutManager(new LinearLayoutManager(ctx));
		announcementListInfoAdapter = new AnnouncementListInfoAdapter(ctx);
		announcementListInfoAdapter.setItems(noticeList);
		recycler_notice.setAdapter(announcementListInfoAdapter);
		// 行点击：打开通知详情（详情页会标记已读，返回时 onResume 重新加载列表）
		recycler_notice.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				// Each attached row gets a listener, and the position is looked up at tap time. A
				// recycled view therefore maps to the row it currently shows.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = recycler_notice.getChildAdapterPosition(v);
						// NO_POSITION is returned when the view has no adapter position, for
						// example while adapter changes are pending. Such taps are dropped.
						if (position != RecyclerView.NO_POSITION && !ToolUtil.isFastClick()) {
							Intent intent = new Intent(ctx, AnnouncementNewShowActivity.class);
							intent.putExtra("AnnInfoId", noticeList.get(position).getNtcID());
							startActivity(intent);
						}
					}
				});
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
		// Applies the saved isShowNotice to the new view. When the flag is true, this also starts
		// a reload.
		showNoticeList(isShowNotice);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on return only when the notice list is the visible pane.
		if (isShowNotice) {
			LoadingNoticeList();
		}
	}

	@Override
	public void onDestroyView() {
		layout = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_password:
			startActivity(new Intent(ctx, EditUserPasswordActivity.class));
			break;
		case R.id.tv_notice_back:
			showNoticeList(false);
			break;
		default:
			break;
		}
	}

	/** 在九宫格与通知公告列表之间切换；显示列表时重新加载 */
	public void showNoticeList(boolean isShow) {
		// The flag is stored before the null check. A call made while there is no view still takes
		// effect in the next onCreateView.
		isShowNotice = isShow;
		if (layout == null) {
			return;
		}
		linear_office.setVisibility(isShow ? View.GONE : View.VISIBLE);
		linear_notice_list.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			LoadingNoticeList();
		}
	}

	private void LoadingNoticeList() {
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// Requests only the first page, with up to 100 notices.
		String url = MessageFormat.format("http://203.0.113.10:7003" + "/api/Notice/GetNoticeList?userID={0}&pageIndex=1&pageSize=100",
				configEntity.userId);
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
				// Strips the first and last character and every backslash before the text is
				// parsed.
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
	 * Runs on the looper of the thread that built the fragment. layout == null means the view was
	 * destroyed after the request, and the reply is dropped.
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
					ArrayList<BeanAnnouncementListReusltInfo> allInfo = HomeResultInfo.getResultList(msg.obj.toString(),
							BeanAnnouncementListReusltInfo.class);
					noticeList.clear();
					noticeList.addAll(allInfo);
					// An empty reply is still a valid result: the list is cleared and a toast says
					// there are no notices.
					if (allInfo.size() == 0) {
						Toast.makeText(ctx, "暂无通知公告", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Notifies the adapter on both success and parse failure. After a failure the old
				// rows stay.
				announcementListInfoAdapter.notifyDataSetChanged();
				break;
			case 911:
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 打开业务项 itemsId 对应的页面（办公九宫格与首页一览共用）。
	 */
	public static void openBusinessItem(FragmentActivity activity, String itemsId) {
		// A null activity or id does nothing, so callers may pass getActivity() from a detached
		// fragment.
		if (activity == null || itemsId == null) {
			return;
		}
		// Ids are compared exactly. An id not matched below ends in the not-yet-available toast,
		// as does HotlineHandle when the activity has no tab_homepage.
		if (itemsId.equals("WoDeRCheng")) {
			openMyDateInfo(activity);
		} else if (itemsId.equals("TongZhiGongGao")) {
			// 通知公告列表在办公页中：先切到办公页，再显示列表
			View tab_office = activity.findViewById(R.id.tab_office);
			if (tab_office != null) {
				tab_office.performClick();
			}
			// getFragments() lists the fragments of the activity's own manager. Each
			// MyOfficeFragment found there is told to show the list. One that has no view keeps
			// the flag and shows the list in its next onCreateView.
			for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
				if (fragment instanceof MyOfficeFragment) {
					((MyOfficeFragment) fragment).showNoticeList(true);
				}
			}
		} else if (itemsId.equals("JingFeiShenPi")) {
			activity.startActivity(new Intent(activity, ApprovalSecondMainActivity.class));
		} else if (itemsId.equals("YouJianXiang")) {
			activity.startActivity(new Intent(activity, EmailMainSecondActivity.class));
		} else if (itemsId.equals("JuMingYeWu")) {
			activity.startActivity(new Intent(activity, ResidentBusinessMainActivity.class));
		} else if (itemsId.equals("HotlineHandle") && activity.findViewById(R.id.tab_homepage) != null) {
			// 热线办理即首页的热线案件统计与列表
			activity.findViewById(R.id.tab_homepage).performClick();
		} else {
			Toast.makeText(activity, "该功能暂未开放", Toast.LENGTH_SHORT).show();
		}
	}

	/** 先取本月有日程的日期，再打开我的日程 */
	private static void openMyDateInfo(final FragmentActivity activity) {
		// Static, so it loads the config itself from the activity.
		ConfigEntity configEntity = SharedPreferencesUtil.LoadConfig(activity);
		final Dialog loadingDialog = MyDialogUtil.NewAlertDialog(activity, "加载我的日程...");
		// The dialog is shown before the request. The handler dismisses it first thing, on success
		// and failure alike.
		loadingDialog.show();
		// Created on the calling thread, normally the main thread when opened from a tap, so the
		// reply is handled there.
		final Handler scheduleHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadingDialog.dismiss();
				// Once the dialog is dismissed, nothing is opened if the activity is finishing.
				if (activity.isFinishing()) {
					return;
				}
				// Starts empty, so a failed request or a parse error still opens the schedule
				// screen, just with no marked days.
				ArrayList<BeanCalendarListitemInfo> myData = new ArrayList<BeanCalendarListitemInfo>();
				if (msg.what == 1) {
					try {
						myData = HomeResultInfo.getResultList(msg.obj.toString(), BeanCalendarListitemInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				Intent intent = new Intent(activity, MyDateInfoActivity.class);
				// Intent has no ArrayList overload, so this call resolves to putExtra(String,
				// Serializable), and the list's elements must be serializable.
				intent.putExtra("myData", myData);
				activity.startActivity(intent);
			}
		};
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// Asks for the days that have schedules, passing the user id and the date from
		// DateTimeUtil.GetDataYYYYMMDDTime().
		String url = MessageFormat.format("http://203.0.113.1:7003" + "/api/Schedule/GetHasScheduleDays?userID={0}&date={1}",
				configEntity.userId, DateTimeUtil.GetDataYYYYMMDDTime());
		OkHttp3Utils.getInstance(activity).doSynchronousGet(url, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("schedule", msg);
				Message message = new Message();
				message.what = 911;
				message.obj = msg;
				scheduleHandler.sendMessage(message);
			}

			@Override
			public void onSuccess(int code, String content) {
				String json = JsonUitl.unquote(content);
				Message message = new Message();
				message.what = 1;
				message.obj = json;
				scheduleHandler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
			}
		});
	}

	/**
	 * An inner class rather than a static one, so it reads the fragment's current officeItems.
	 */
	class OfficeGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return officeItems.size();
		}

		@Override
		public Object getItem(int position) {
			return officeItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled view. Icon and name are set on every call,
			// so a reused cell never shows another item's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.office_grid_item_layout, parent, false);
			}
			BeanBusinessSettingModle item = officeItems.get(position);
			((ImageView) convertView.findViewById(R.id.img_office_item)).setImageResource(item.getResImage());
			((TextView) convertView.findViewById(R.id.tv_office_item)).setText(item.getItemName());
			return convertView;
		}
	}
}

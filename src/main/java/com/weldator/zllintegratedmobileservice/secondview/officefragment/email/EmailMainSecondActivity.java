/*
 * Inbox screen that shows two email lists as pages of a pager and lets the user delete selected
 * mails or mark them as read. A click in selection mode gathers the IDs of the selected items from
 * the current page's fragment, asks for confirmation, and sends a GET request through
 * OkHttp3Utils. The request callbacks post a Message to handler, which parses the JSON reply,
 * closes the progress dialog, leaves selection mode and reloads the lists. The pager's current
 * index decides which fragment each action addresses. A "RefreshEmailFragment" broadcast reloads
 * both lists while the activity exists, and an "OffLine" receiver is registered only between
 * onResume and onPause.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.OffLineReceiver;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.emailfragment.EmailCompleteFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.emailfragment.EmailUnFinishCompleteFragment;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;
import com.weldator.zllintegratedmobileservice.widget.indicator.FragmentViewPagerAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the tab bar, the selection bars and both list fragments, and is the only place that talks
 * to the email delete and read-state endpoints.
 */
public class EmailMainSecondActivity extends FragmentActivity implements View.OnClickListener {

	private Context ctx;
	private RelativeLayout top_bar;
	private ImageView img_back;
	private TextView page_title;

	private ImageView default_add_image_bt, share_image_bt, setting_image_bt, menu_image_bt;
	private LinearLayout linear_email_menu, linear_email_select;
	public TextView email_select_read, email_select_all;
	private TextView email_select_close;

	private RelativeLayout relative_not_read, relative_is_read;
	private TextView tv_not_read, tv_is_read;

	private ConfigEntity configEntity;

	private RelativeLayout relative_isread, relative_delete;
	private RefreshEmailFragmentReceiver refr;
	private OffLineReceiver offLineReceiver;
	private LinearLayout linear_action_view;

	private PopupWindow mPopTop;
	private EmailCompleteFragment emailCompleteFragment;
	private EmailUnFinishCompleteFragment emailUnFinishCompleteFragment;
	private Dialog deletePushDialog, updateReadDialog;
	private FragmentManager fm;
	private MyViewPager hallPager;
	private ArrayList<Fragment> fragments;
	private FragmentViewPagerAdapter fragmentViewPagerAdapter;
	
	private TextView email_tv_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.emailmain_second_layout);

		// Both progress dialogs are created once here and only shown or dismissed later, so
		// handler can dismiss them safely even when they were never shown.
		deletePushDialog = MyDialogUtil.NewAlertDialog(ctx, "邮件删除中...");
		updateReadDialog = MyDialogUtil.NewAlertDialog(ctx, "邮件标记中...");

		configEntity = SharedPreferencesUtil.LoadConfig(ctx);

		top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("收件箱");

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		linear_email_menu = (LinearLayout) findViewById(R.id.linear_email_menu);
		linear_email_menu.setVisibility(View.VISIBLE);

		setting_image_bt = (ImageView) findViewById(R.id.setting_image_bt);
		setting_image_bt.setVisibility(View.VISIBLE);
		setting_image_bt.setOnClickListener(this);

		default_add_image_bt = (ImageView) findViewById(R.id.default_add_image_bt);
		default_add_image_bt.setVisibility(View.VISIBLE);
		default_add_image_bt.setOnClickListener(this);

		share_image_bt = (ImageView) findViewById(R.id.share_image_bt);
		share_image_bt.setVisibility(View.VISIBLE);
		share_image_bt.setOnClickListener(this);

		menu_image_bt = (ImageView) findViewById(R.id.menu_image_bt);
		menu_image_bt.setVisibility(View.GONE);
		menu_image_bt.setOnClickListener(this);

		linear_email_select = (LinearLayout) findViewById(R.id.linear_email_select);
		email_select_read = (TextView) findViewById(R.id.email_select_read);
		email_select_read.setVisibility(View.GONE);
		email_select_read.setOnClickListener(this);
		
		email_select_all = (TextView) findViewById(R.id.email_select_all);
		email_select_all.setVisibility(View.VISIBLE);
		email_select_all.setOnClickListener(this);

		email_select_close = (TextView) findViewById(R.id.email_select_close);
		email_select_close.setVisibility(View.VISIBLE);
		email_select_close.setOnClickListener(this);

		relative_not_read = (RelativeLayout) findViewById(R.id.relative_not_read);
		relative_not_read.setOnClickListener(this);
		tv_not_read = (TextView) findViewById(R.id.tv_not_read);

		relative_is_read = (RelativeLayout) findViewById(R.id.relative_is_read);
		relative_is_read.setOnClickListener(this);
		tv_is_read = (TextView) findViewById(R.id.tv_is_read);

		linear_action_view = (LinearLayout) findViewById(R.id.linear_action_view);
		relative_delete = (RelativeLayout) findViewById(R.id.relative_delete);
		relative_delete.setOnClickListener(this);

		relative_isread = (RelativeLayout) findViewById(R.id.relative_isread);
		relative_isread.setOnClickListener(this);

		// Each tab gets half the screen width plus 30 px, so the two tabs overlap by 60 px; on a
		// 1080 px screen each is 570 px wide and together they span 1140 px. The selected tab is
		// later raised with bringToFront so it draws over the other.
		RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) relative_is_read.getLayoutParams();
		rightParams.width = ToolUtil.getScreenSizeWidth(ctx) / 2 + 30;
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relative_is_read.setLayoutParams(rightParams);

		RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) relative_not_read.getLayoutParams();
		leftParams.width = ToolUtil.getScreenSizeWidth(ctx) / 2 + 30;
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relative_not_read.setLayoutParams(leftParams);

		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();

		// 为数组添加数据
		emailCompleteFragment = new EmailCompleteFragment();
		emailUnFinishCompleteFragment = new EmailUnFinishCompleteFragment();

		// The order here fixes the page indexes used everywhere else: index 0 is
		// emailCompleteFragment (the relative_not_read tab) and index 1 is
		// emailUnFinishCompleteFragment (the relative_is_read tab).
		fragments.add(emailCompleteFragment);
		fragments.add(emailUnFinishCompleteFragment);

		hallPager = (MyViewPager) findViewById(R.id.fragment_viwepager);
		// Page changes come from setCurrentItem in onClick, driven by the two tab views.
		hallPager.setPagingEnabled(false);
		hallPager.setAdapter(new MainPageAdpter(fm));
		hallPager.setCurrentItem(0);

		// Registered here and unregistered in onDestroy, so list reloads triggered by the
		// broadcast also arrive while the activity is paused.
		refr = new RefreshEmailFragmentReceiver();
		IntentFilter fliter = new IntentFilter();
		fliter.addAction("RefreshEmailFragment");
		registerReceiver(refr, fliter);

		AppManager.getAppManager().addActivity(EmailMainSecondActivity.this);

	}

	/**
	 * Sets the whole window's alpha; poponDismissListener calls it with 1 to restore full opacity.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Swaps the two tab backgrounds and text colours so the chosen tab looks active, then
		// shows page 1 without animation.
		case R.id.relative_is_read:
			relative_is_read.setBackgroundResource(R.drawable.tab_not_read);
			relative_not_read.setBackgroundResource(R.drawable.tab_is_read);
			relative_is_read.bringToFront();

			tv_not_read.setTextColor(ctx.getResources().getColor(R.color.color_write));
			tv_is_read.setTextColor(ctx.getResources().getColor(R.color.color_back));

			hallPager.setCurrentItem(1, false);
			break;
		case R.id.relative_not_read:
			relative_is_read.setBackgroundResource(R.drawable.tab_is_read);
			relative_not_read.setBackgroundResource(R.drawable.tab_not_read);
			relative_not_read.bringToFront();

			tv_not_read.setTextColor(ctx.getResources().getColor(R.color.color_back));
			tv_is_read.setTextColor(ctx.getResources().getColor(R.color.color_write));

			hallPager.setCurrentItem(0, false);
			break;
		case R.id.relative_delete:
			// 点击删除按键
			DeleteSelectEmailInfo();
			break;
		case R.id.relative_isread:
			// 点击标记
			RefreshEmailReadType();
			break;
		case R.id.img_back:
			finish();
			break;
		// Enters selection mode on the current page.
		case R.id.setting_image_bt:
			
			RefreshEmailTypeAllItem(true);
			break;
		case R.id.default_add_image_bt:
			Intent editIntent = new Intent(ctx,EmailEditAddActivity.class);
			editIntent.putExtra("EmailType", 3);
			startActivity(editIntent);
			 
			break;
		case R.id.share_image_bt:
			Intent intent = new Intent(ctx, EmailSendActivity.class);
			startActivity(intent);
			break;
		case R.id.email_select_all:
			// Toggles select-all: the first press selects every item, the next clears them, using
			// the isAllSelect flag kept by RefreshEmailSelectAllList.
			if (isAllSelect) {
				RefreshEmailSelectAllList(false);
			} else {
				RefreshEmailSelectAllList(true);
			}
			break;
		case R.id.email_select_close:

			RefreshEmailTypeAllItem(false);

			break;
		}
	}

	/**
	 * True while every item on the current page is selected; reset to false whenever selection
	 * mode is entered or left.
	 */
	private boolean isAllSelect = false;
	/**
	 * Set to true on the first onResume; later resumes only write a log line.
	 */
	private boolean isFirst = false;
	/**
	 * 描述:通用处理EmailPage事件.
	 */
	private void RefreshEmailTypeAllItem(boolean isDel) {
		// With isDel true the menu bar is swapped for the selection bar and the action bar is
		// shown; the mark-read action is visible only on page 0. The tabs are disabled meanwhile
		// so the selection stays tied to one page. With false the normal bars return and the tabs
		// are enabled again. Either way the current fragment is told to switch its list into or
		// out of selection mode.
		int selectIndex = hallPager.getCurrentItem();
		isAllSelect = false;
		if (!isDel) {
			linear_email_menu.setVisibility(View.VISIBLE);
			linear_email_select.setVisibility(View.GONE);
			linear_action_view.setVisibility(View.GONE);
			relative_is_read.setEnabled(true);
			relative_not_read.setEnabled(true);
		} else {
			linear_email_menu.setVisibility(View.GONE);
			linear_email_select.setVisibility(View.VISIBLE);
			if (selectIndex == 0) {
				relative_isread.setVisibility(View.VISIBLE);
			} else {
				relative_isread.setVisibility(View.GONE);
			}
			linear_action_view.setVisibility(View.VISIBLE);
			relative_is_read.setEnabled(false);
			relative_not_read.setEnabled(false);
		}
		if (selectIndex == 0) {
			emailCompleteFragment.RefreshCompleteDeleteEmail(isDel);
		} else if (selectIndex == 1) {
			emailUnFinishCompleteFragment.RefreshCompleteDeleteEmail(isDel);
		}
	}

	/**
	 * 描述:邮件列表全选方法.
	 */
	private void RefreshEmailSelectAllList(boolean isSelect) {
		// Stores the new state before forwarding, so the next select-all click toggles back.
		isAllSelect = isSelect;
		int selectIndex = hallPager.getCurrentItem();
		if (selectIndex == 0) {
			emailCompleteFragment.RefreshSelectAllEmail(isSelect);
		} else if (selectIndex == 1) {
			emailUnFinishCompleteFragment.RefreshSelectAllEmail(isSelect);
		}
	}

	/**
	 * 描述:将第一页中所选邮件标记为已读.
	 */
	private void RefreshEmailReadType() {
		// Only page 0 is handled, matching the mark-read action that RefreshEmailTypeAllItem shows
		// only on that page.
		int selectIndex = hallPager.getCurrentItem();
		if (selectIndex == 0) {
			// Reads the fragment's public infoArray directly; the isSelect flag of each item is
			// what the list's selection UI sets.
			ArrayList<BeanEmailItemResultInfo> allResultInfos = emailCompleteFragment.infoArray;
			if (allResultInfos != null && allResultInfos.size() > 0) {
				String emailSid = "";// 可以多个是逗号隔开
				// Joins the IDs of the selected items with commas and no trailing comma, for
				// example selected IDs 5 and 8 give "5,8". Nothing is sent when no item is
				// selected.
				for (int i = 0; i < allResultInfos.size(); i++) {
					BeanEmailItemResultInfo emailItem = allResultInfos.get(i);
					if (emailItem.isSelect()) {
						if (emailSid.length() == 0) {// 为空
							emailSid = String.valueOf(emailItem.getEmailID());
						} else {// 不为空
							emailSid = emailSid + "," + emailItem.getEmailID();
						}
					}
				}
				if (emailSid.length() > 0) {
					ShowReadEmailTypeDialog(emailSid);
				}
			}
		}
	}

	/**
	 * 描述:删除当前页所选邮件.
	 */
	private void DeleteSelectEmailInfo() {
		// Stays null if the pager index is neither 0 nor 1, in which case nothing is deleted.
		ArrayList<BeanEmailItemResultInfo> allResultInfos = null;
		int selectIndex = hallPager.getCurrentItem();
		if (selectIndex == 0) {
			allResultInfos = emailCompleteFragment.infoArray;
		} else if (selectIndex == 1) {
			allResultInfos = emailUnFinishCompleteFragment.infoArray;
		}
		if (allResultInfos != null && allResultInfos.size() > 0) {
			String emailSid = "";// 可以多个是逗号隔开
			for (int i = 0; i < allResultInfos.size(); i++) {
				BeanEmailItemResultInfo emailItem = allResultInfos.get(i);
				if (emailItem.isSelect()) {
					if (emailSid.length() == 0) {// 为空
						emailSid = String.valueOf(emailItem.getEmailID());
					} else {// 不为空
						emailSid = emailSid + "," + emailItem.getEmailID();
					}
				}
			}
			if (emailSid.length() > 0) {
				ShowDeleteEmailDialog(emailSid);
			}
		}
	}

	/**
	 * 描述:邮件删除提示对话框方法.
	 */
	private void ShowDeleteEmailDialog(final String selectEmailId) {
		// Passing null as the second listener means the negative button only closes the dialog;
		// the request starts only after the user confirms.
		MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否确认删除!", new MyDialogUtil.OnClickYesListener() {
			@Override
			public void onClickYes() {
				DeleteSelectEmailInfo(selectEmailId);
			}
		}, null);
	}

	/**
	 * 描述:邮件标记已读提示对话框方法.
	 */
	private void ShowReadEmailTypeDialog(final String emailIdS) {
		MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否更改所选邮件阅读状态为已读!", new MyDialogUtil.OnClickYesListener() {
			@Override
			public void onClickYes() {
				EditEmailInfoReadState(emailIdS);
			}
		}, null);
	}

	/**
	 * 描述:刷新当前页的邮件列表.
	 */
	private void RefreshCompleteEmail() {
		// Reloads only the visible page, used after a delete because only that page's items were
		// removed.
		int selectIndex = hallPager.getCurrentItem();
		if (selectIndex == 0) {
			if (emailCompleteFragment != null) {
				emailCompleteFragment.RefreshCompleteEmail();
			}
		} else if (selectIndex == 1) {
			if (emailUnFinishCompleteFragment != null) {
				emailUnFinishCompleteFragment.RefreshUnFinishCompleteEmail();
			}
		}
	}

	/**
	 * 描述:一次性刷新邮件的两个列表.
	 */
	private void RefreshAllEmail() {
		// Reloads both pages, used after a read-state change and by the refresh broadcast.
		if (emailCompleteFragment != null) {
			emailCompleteFragment.RefreshCompleteEmail();
		}
		if (emailUnFinishCompleteFragment != null) {
			emailUnFinishCompleteFragment.RefreshUnFinishCompleteEmail();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			Log.v("zpf", "EmailCompleteFragment");
			isFirst = true;
		} else {
			isFirst = true;
		}
		// 注册离线广播接收
		IntentFilter fliter = new IntentFilter();
		fliter.addAction("OffLine");
		offLineReceiver = new OffLineReceiver();
		registerReceiver(offLineReceiver, fliter);
	}

	@Override
	protected void onPause() {
		// Nulling the field after unregistering keeps a second onPause from unregistering the same
		// receiver twice.
		if (offLineReceiver != null) {
			unregisterReceiver(offLineReceiver);
			offLineReceiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate.
		if (refr != null) {
			unregisterReceiver(refr);
		}

		AppManager.getAppManager().finishActivity(EmailMainSecondActivity.this);
	}

	/**
	 * 描述: 收到刷新广播时刷新两个邮件列表.
	 */
	class RefreshEmailFragmentReceiver extends BroadcastReceiver {
		/**
		 * Reloads both lists, each guarded against a null fragment.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (emailCompleteFragment != null) {
				emailCompleteFragment.RefreshCompleteEmail();
			}
			if (emailUnFinishCompleteFragment != null) {
				emailUnFinishCompleteFragment.RefreshUnFinishCompleteEmail();
			}
		}
	}

	/**
	 * 描述:邮件列表分页适配器.
	 */
	class MainPageAdpter extends FragmentStatePagerAdapter {
		public MainPageAdpter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		/**
		 * The empty body skips the base class's removal of the page's fragment, so the two
		 * fragments in the list are kept.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	/**
	 * 描述: 网络请求结果的消息处理.
	 */
	Handler handler = new Handler() {
		// Runs the UI work for both request types. 912 comes from either onFailure callback and
		// carries the error text; 3 carries the cleaned delete reply; 21 carries the cleaned
		// read-state reply.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The failing request is not known here, so both progress dialogs are dismissed.
			case 912:
				if (deletePushDialog != null)
					deletePushDialog.dismiss();
				if (updateReadDialog != null)
					updateReadDialog.dismiss();
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				String reportInfoJson = (String) msg.obj;
				try {
					JSONObject reportResult = new JSONObject(reportInfoJson);
					// 上报结果code:1(成功)
					int status = reportResult.getInt("status");
					// 上报结果info
					String reportMsg = reportResult.getString("msg");
					// Status 1 means success: selection mode ends and the visible page reloads.
					// Any other status only shows the server message and leaves the selection in
					// place so the user can retry.
					if (status == 1) {
						RefreshEmailTypeAllItem(false);
						Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
						RefreshCompleteEmail();
					} else {
						Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON is reported as a failed delete, but the
					// selection still closes and the page reloads so the list matches the server
					// again.
					RefreshEmailTypeAllItem(false);
					Toast.makeText(ctx, "邮件删除失败", Toast.LENGTH_SHORT).show();
					RefreshCompleteEmail();
				}
				if (deletePushDialog != null)
					deletePushDialog.dismiss();
				break;
			case 21:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					String msgStr = jsonObject.getString("msg");
					int status = jsonObject.getInt("status");
					// Both lists reload whenever the reply parses, whatever its status; the status
					// is only logged.
					RefreshAllEmail();
					Log.v("zpf", "status:===>" + status + ";msg:===>" + msgStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (updateReadDialog != null)
					updateReadDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 描述:邮件删除服务数据更新方法.
	 */
	private void DeleteSelectEmailInfo(final String EmailId) {
		// EmailId is the comma-joined ID list from DeleteSelectEmailInfo(), passed through the
		// confirmation dialog.
		if (EmailId != null) {
			if (deletePushDialog != null) {
				deletePushDialog.show();
			}

			String userId = configEntity.userId;
			HashMap<String, String> headersParams = new HashMap<String, String>();
			headersParams.put("token", configEntity.token);
			HashMap<String, String> bodyParams = new HashMap<String, String>();
			// MessageFormat fills the placeholders in order: the ID list, the user ID from the
			// saved config, and an email type fixed to "1". The token from the same config goes in
			// a "token" header.
			String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003" + "/api/Email/DeleteEmails?EmailID={0}&UserID={1}&emailType={2}", EmailId,userId,"1");
			// The callbacks never touch views; they hand their results to handler as Messages.
			OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {

				@Override
				public void onFailure(int code, String msg) {
					Log.v("zpf", msg);
					Message message = new Message();
					message.what = 912;
					message.obj = msg;
					handler.sendMessage(message);
				}

				@Override
				public void onSuccess(int code, String content) {
					// The reply is cleaned before parsing: the first and last characters are cut
					// off, escaped line breaks made of backslashes, r, backslashes, n become CRLF,
					// and every remaining backslash is removed. For example
					// "{\"status\":1,\"msg\":\"ok\"}" with its outer quotes becomes
					// {"status":1,"msg":"ok"}.
					String json = content.substring(1, content.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n")
							.replaceAll("\\\\", "");
					Log.v("zpf", "deletePushinfo:" + json);
					Message message = new Message();
					message.what = 3;
					message.obj = json;
					handler.sendMessage(message);
				}

				@Override
				public void loadImage(Bitmap bitmap) {

				}
			});
		}
	}

	/**
	 * 描述:邮件标记阅读数据更新服务方法.
	 */
	private void EditEmailInfoReadState(final String emailIds) {
		// No null check on emailIds here, unlike the delete path; it is only called with a
		// non-empty list built in RefreshEmailReadType.
		if (updateReadDialog != null) {
			updateReadDialog.show();
		}

		String userId = configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// The same comma-joined ID format is sent as EmailIDS together with the user ID and the
		// token header.
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003" + "/api/Email/UpdateEmailReadState?EmailIDS={0}&UserID={1}", emailIds,userId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,
				new NetCallback() {

					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 912;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						// Same cleanup as the delete reply, except escaped line breaks are not
						// turned into CRLF; all backslashes are simply removed.
						String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
						Log.v("zpf", "editmailreadstate:" + json);
						Message message = new Message();
						message.what = 21;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {

					}
				});

	}

	/**
	 * When the popup closes, full window opacity returns and the menu button gets its default
	 * background.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
			menu_image_bt.setBackgroundResource(R.drawable.pop_menu);
		}
	}

}

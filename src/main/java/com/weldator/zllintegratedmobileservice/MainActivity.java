/*
 * Main tabbed screen: it hosts five fragment pages in a pager driven by a bottom radio bar, seeds
 * the local business-item table and starts background services. On creation it clears the cached
 * approval and processing tables. It then runs a chain of HTTP requests whose callbacks post
 * messages to the shared handler. The handler stores each result through the DAO and starts the
 * next request, so approval messages load first, then processing dates, then processing times. A
 * failed request posts a toast message instead, and the chain stops there. The screen also handles
 * back-key exit, account logout, an offline broadcast receiver and the GPS prompt.
 */
package com.weldator.zllintegratedmobileservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.fragments.MyHomeSearchFragment;
import com.weldator.zllintegratedmobileservice.fragments.MyHomeThreeFragment;
import com.weldator.zllintegratedmobileservice.fragments.MyOfficeFragment;
import com.weldator.zllintegratedmobileservice.fragments.MySettingFragment;
import com.weldator.zllintegratedmobileservice.fragments.OnePageFragment;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanInfoStatus;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfo;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfoArray;
import com.weldator.zllintegratedmobileservice.model.BeanUserApproval;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.fragment.HotlineChartFragment;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.service.HotlineBackgroudService;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.JiGouViewFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.AutoUpdateService;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DeviceUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;
import com.weldator.zllintegratedmobileservice.utils.updatemanager.UpdateManager;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;
import com.weldator.zllintegratedmobileservice.widget.parallaxviewpager.ScrollTabHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ScrollTabHolder {
	
	/**
	 * Back-key timing state: secondTime holds the time of the previous back press and starts at 0;
	 * spaceTime is the gap between the last two presses.
	 */
	private long firstTime, secondTime, spaceTime;
	private MyViewPager mvp_content;
	private RelativeLayout relative_close;
	private RadioGroup radioGroup;
	private HotlineChartFragment homeFragment;
	private OnePageFragment onePageFragment;
	/**
	 * Case passed in the launching intent under "CaseResult"; when present, onCreate opens its
	 * detail screen.
	 */
	HotlineCaseResult caseResult = null;
	private MyHomeSearchFragment myHomeSearchFragment;
	private JiGouViewFragment myJiGouViewFragment;
	private MyOfficeFragment myOfficeFragment;
	private MyHomeThreeFragment homeThreeFragment;
	private MySettingFragment mySettingFragment;
	/**
	 * Page list in pager order. Index i is the page selected by the i-th child of the bottom bar,
	 * so the two orders must change together.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;

	private RadioButton tab_homepage;
	private RadioButton tab_onepage;
	private RadioButton tab_ss;
	private RadioButton tab_notice;
	private RadioButton tab_office;
	private RadioButton tab_my;
	private Button bt1, bt2;

	/**
	 * Set in onPause so the next onResume can tell a return to the screen from the first start.
	 */
	private boolean isFirst = false;
	private ConfigEntity configEntity;
	private Context ctx;
	private DAO dao;
	/**
	 * Receiver for the "OffLine" action. It is registered once in onResume and unregistered in
	 * onDestroy.
	 */
	private OffLineReceiver offLineReceiver;

	/*************************** 获得待审批信息列表 *****************************/
	Handler handler = new Handler() {
		// The handler is built on the thread that creates the activity (the main thread). Messages
		// sent from request callbacks are therefore handled after onCreate returns, and they can
		// touch views and the DAO. Codes: 1 is the approval list, 2 processing dates, 3 processing
		// times, 11 the login result, and 911 error text.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {

					// The body arrives already unwrapped by the request callback. A body that is
					// not a JSON object, or has no "msg", lands in the catch below.
					final JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// Only the exact success text "查询成功" counts as a result; any other msg is
					// logged and nothing is stored.
					if(jsonObject.getString("msg").equals("查询成功")){
						BeanUserApproval userApproval = (BeanUserApproval) JsonUitl
								.stringToObject(msg.obj.toString(), BeanUserApproval.class);
						ArrayList<BeanUserApprovalResult> ResultList = userApproval.getResult();

						if (ResultList.size() > 0) {
							for (int i = 0; i < ResultList.size(); i++) {
								BeanUserApprovalResult selectResult = ResultList.get(i);
								// Every returned row is inserted, tagged with the current user id.
								// There is no duplicate check here, because onCreate empties the
								// approval table before the request is made.
								dao.insertUserApprovalItem(selectResult.getId(), selectResult.getMsg(),
										selectResult.getCreatorId(), selectResult.getCreateDate(),
										configEntity.userId);
							}
						}
					}else{
						Log.v("zpf", "查询审批意见列表失败!");
					}
				} catch (JSONException e) {
					// Dismisses a loading dialog if one is shown. Execution still reaches
					// LoadingProcessingDate below, so a bad approval body does not stop the chain.
					MyDialogUtil.DismissLoadingDialog();
					e.printStackTrace();
				}
				/** 加载流程日期数据 */
				LoadingProcessingDate();
				break;

			case 2:
				try {
					final JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if(jsonObject.getString("msg").equals("查询成功")){
						BeanProcessingInfoArray processingInfoArray = (BeanProcessingInfoArray) JsonUitl
								.stringToObject(msg.obj.toString(), BeanProcessingInfoArray.class);
						ArrayList<BeanProcessingInfo> ResultList = processingInfoArray.getResult();
						if (ResultList.size() > 0) {
							for (int i = 0; i < ResultList.size(); i++) {
								BeanProcessingInfo selectResult = ResultList.get(i);
								/*** 查询表中是否已经存在 */
								ArrayList<BeanProcessingInfo> selectProcessingDateitems = dao
										.selectTableProcessingDateItems(selectResult.getId());
								// Only ids not yet in the table are inserted, so an id repeated in
								// one response is stored once. For example, rows with ids 7, 9, 7
								// insert two rows.
								if (selectProcessingDateitems.size() == 0) {
									dao.insertTableProcessingDateItems(selectResult.getId(),
											selectResult.getName(), selectResult.getIsDel(),
											selectResult.getCreatorId(), selectResult.getCreateDate());
								}
							}
						}
					}else{
						// The failure text is logged, but LoadingProcessingTime below still runs.
						Log.v("zpf", jsonObject.getString("msg"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				/** 加载流程时间数据 */
				LoadingProcessingTime();
				break;

			case 3:
				try {
					final JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if(jsonObject.getString("msg").equals("查询成功")){
						/** 加载流程时间 */
						BeanProcessingInfoArray processingInfoArray = (BeanProcessingInfoArray) JsonUitl
								.stringToObject(msg.obj.toString(), BeanProcessingInfoArray.class);
						ArrayList<BeanProcessingInfo> ResultList = processingInfoArray.getResult();
						if (ResultList.size() > 0) {
							for (int i = 0; i < ResultList.size(); i++) {
								BeanProcessingInfo selectResult = ResultList.get(i);
								/*** 查询表中是否已经存在 */
								ArrayList<BeanProcessingInfo> selectProcessingDateitems = dao
										.selectTableProcessingTimeItems(selectResult.getId());
								// Same once-per-id rule as case 2, applied to the time table. This
								// is the last step of the chain, so no further request follows.
								if (selectProcessingDateitems.size() == 0) {
									dao.insertTableProcessingTimeItems(selectResult.getId(),
											selectResult.getName(), selectResult.getIsDel(),
											selectResult.getCreatorId(), selectResult.getCreateDate());
								}
							}
						}
					}else{
						Log.v("zpf", jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 11:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// Status is compared as a number. A value that does not parse as an integer
					// throws NumberFormatException, which the JSONException catch does not handle.
					if (Integer.parseInt(jsonObject.getString("status")) == 1) {
						BeanInfoStatus beanInfoStatus = (BeanInfoStatus) JsonUitl.stringToObject(msg.obj.toString(),
								BeanInfoStatus.class);
						if (Integer.parseInt(beanInfoStatus.getStatus()) == 1) {
							// Sets the JPush alias to the user's people id, but only when the
							// parsed bean's status is also 1.
							JPushInterface.setAlias(ctx, 1, beanInfoStatus.getUserInfo().getPeopleID());
						}
					}else{
						
						Log.v("zpf", jsonObject.getString("msg"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 911:
				// Every failed request ends up here. The error text is shown, and since nothing
				// calls the next load, the remaining steps of the chain are skipped.
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ctx = this;
		setContentView(R.layout.activity_main);
		
		// Null when the activity was started without a case, which skips the detail-screen launch
		// below.
		caseResult = (HotlineCaseResult) getIntent().getSerializableExtra("CaseResult");

		// Shared config from the application object. Its token and userId feed every request
		// below, so it must be loaded before them.
		configEntity = MyApplication.getApplication().configEntity;
		dao = new DAO(ctx);

		mvp_content = (MyViewPager) findViewById(R.id.vPager);

		radioGroup = (RadioGroup) findViewById(R.id.bottom_bar);
		radioGroup.setOnCheckedChangeListener(this);
		relative_close = (RelativeLayout) findViewById(R.id.relative_close);
		relative_close.setOnClickListener(this);
		tab_homepage = (RadioButton) findViewById(R.id.tab_homepage);
		tab_onepage = (RadioButton) findViewById(R.id.tab_onepage);
		tab_notice = (RadioButton) findViewById(R.id.tab_notice);
		tab_office = (RadioButton) findViewById(R.id.tab_office);

		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);

		// Runs after dao is created, because initDate reads and writes through it.
		initDate();
		fm = this.getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();

		homeThreeFragment = new MyHomeThreeFragment();
		onePageFragment = new OnePageFragment();
		myHomeSearchFragment = new MyHomeSearchFragment();
		myJiGouViewFragment = new JiGouViewFragment();
		myOfficeFragment = new MyOfficeFragment();

		fragments.add(homeThreeFragment);
		fragments.add(onePageFragment);
		fragments.add(myHomeSearchFragment);
		fragments.add(myJiGouViewFragment);
		fragments.add(myOfficeFragment);

		// The adapter reads the fragments list lazily, so the list is filled before the adapter is
		// attached.
		mvp_content.setAdapter(new MainPageAdpter(fm));

		((RadioButton) radioGroup.getChildAt(0)).performClick();
		// performClick above checks the first tab, which already moves the pager to page 0 through
		// onCheckedChanged; this call selects the same page again.
		mvp_content.setCurrentItem(0);

		/** 首先检查审批意见数据缓存 */
		ArrayList<BeanUserApprovalResult> allResultList = dao.selectUserApprovalAllItemList();
		// Clears cached approval rows before reloading so rows from an earlier session are not
		// mixed in. The two processing tables are cleared after the request starts, yet still
		// before any result is stored. That holds because sendMessage only queues, and results
		// reach the DB through the handler after onCreate returns.
		if (allResultList.size() > 0) {
			/** 删除所有数据 */
			dao.deleteUserApprovalAllItem();
		}
		
		/** 加载用户审批标题 */
		LoadingUserApprovalInfoList();
		/** 删除所有流程事件数据 */
		dao.deleteTableProcessingDate();

		/** 删除所有流程时间数据 */
		dao.deleteTableProcessingTime();

		// Starts three services; onDestroy stops the online and hotline services again.
		Intent i = new Intent(ctx, AutoUpdateService.class);
		ctx.startService(i);

		/*** 开启后台在线服务 */
		Intent onlineIntent = new Intent(ctx, BackgroudOnLineService.class);
		ctx.startService(onlineIntent);
		/*** 开启热线案件后台刷新服务 */
		ctx.startService(new Intent(ctx, HotlineBackgroudService.class));
		// Registers this screen with the app-wide activity stack so logout's finishAllActivity
		// also closes it.
		AppManager.getAppManager().addActivity(this);

		if(caseResult != null){
			// Opens the case from the intent, forwarding the same serialized object under the same
			// key.
			Intent receiverItent = new Intent(ctx, HotlineCaseInfoActivity.class);
			receiverItent.putExtra("CaseResult", caseResult);
			receiverItent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(receiverItent);
		}

		/*------------------判断是否开启了GPS定位------------------------*/
		LocationManager lMng = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// Checked on every creation, and nothing is stored when the user cancels, so the prompt
		// comes back on the next launch while GPS stays off.
		if (!lMng.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
			dialog.setTitle("请打开GPS连接");
			dialog.setMessage("为方便您定位，请先打开GPS，否则不能进行定位!");
			dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Opens the system location settings; the toast tells the user to come back
					// with the back key.
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					Toast.makeText(ctx, "打开后直接点击返回键即可，若不打开返回下次将再次出现", Toast.LENGTH_SHORT).show();
					startActivity(intent);
				}
			});
			dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			dialog.show();
		}
		/*------------------判断是否开启了GPS定位------------------------*/

		/*---------------检查版本更新-----------------------------------*/
		new UpdateManager(ctx).checkUpdate(1);

	}

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
		// ScrollTabHolder callbacks are forwarded only to the home page fragment. Each one does
		// nothing until onCreate has created that fragment.
		if (homeThreeFragment != null) {
			homeThreeFragment.adjustScroll(scrollHeight, headerHeight);
		}

	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition) {
		if (homeThreeFragment != null) {
			homeThreeFragment.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pagePosition);
		}
	}

	@Override
	public void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
		if (homeThreeFragment != null) {
			homeThreeFragment.onScrollViewScroll(view, x, y, oldX, oldY, pagePosition);
		}

	}

	@Override
	public void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int scrollY, int pagePosition) {
		if (homeThreeFragment != null) {
			homeThreeFragment.onRecyclerViewScroll(view, dx, dy, scrollY, pagePosition);
		}

	}

	/**
	 * Serves the prebuilt fragments in list order instead of creating new ones. Each page
	 * therefore keeps the instance whose methods the activity calls directly, such as
	 * RefreshShowFragment.
	 */
	class MainPageAdpter extends FragmentStatePagerAdapter {

		public MainPageAdpter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Reports zero pages while the list is not yet built.
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}

	/**
	 * Seeds seven business entries. For each fixed id it updates the row if one exists; otherwise
	 * it inserts the same values plus one extra trailing argument. Because this runs on every
	 * creation, the title and icon values are written again on each start.
	 */
	private void initDate() {
		// 我的日程
		if (dao.selectBusinessItemsToId("WoDeRCheng").size() > 0) {
			// The schedule entry passes 1 where every other entry passes 0 in the same position.
			dao.updateBusinessSettingToId("WoDeRCheng", "", "日程", R.drawable.icon_wodercheng, "", 1, 1);
		} else {
			dao.insertBusinessItems("WoDeRCheng", "", "日程", R.drawable.icon_wodercheng, "", 1, 1, 1);
		}
		// 通知公告
		if (dao.selectBusinessItemsToId("TongZhiGongGao").size() > 0) {
			dao.updateBusinessSettingToId("TongZhiGongGao", "", "通知公告", R.drawable.icon_notice, "", 0, 1);
		} else {
			dao.insertBusinessItems("TongZhiGongGao", "", "通知公告", R.drawable.icon_notice, "", 0, 1, 1);
		}
		// 经费申批
		if (dao.selectBusinessItemsToId("JingFeiShenPi").size() > 0) {
			dao.updateBusinessSettingToId("JingFeiShenPi", "", "审批", R.drawable.icon_jingfeishenpi, "", 0, 1);
		} else {
			dao.insertBusinessItems("JingFeiShenPi", "", "审批", R.drawable.icon_jingfeishenpi, "", 0, 1, 1);
		}
		// 邮件
		if (dao.selectBusinessItemsToId("YouJianXiang").size() > 0) {
			dao.updateBusinessSettingToId("YouJianXiang", "", "邮件", R.drawable.icon_email, "", 0, 1);
		} else {
			dao.insertBusinessItems("YouJianXiang", "", "邮件", R.drawable.icon_email, "", 0, 1, 1);
		}
		// 居民业务
		if (dao.selectBusinessItemsToId("JuMingYeWu").size() > 0) {
			dao.updateBusinessSettingToId("JuMingYeWu", "", "居民需求", R.drawable.icon_jumingyewu, "", 0, 1);
		} else {
			dao.insertBusinessItems("JuMingYeWu", "", "居民需求", R.drawable.icon_jumingyewu, "", 0, 1, 1);
		}
		
		//热线办理
		if (dao.selectBusinessItemsToId("HotlineHandle").size() > 0) {
			dao.updateBusinessSettingToId("HotlineHandle", "", "热线办理", R.drawable.icon_hotline, "", 0, 1);
		} else {
			dao.insertBusinessItems("HotlineHandle", "", "热线办理", R.drawable.icon_hotline, "", 0, 1, 1);
		}
		
		//街巷管理
		if (dao.selectBusinessItemsToId("BackAlley").size() > 0) {
			dao.updateBusinessSettingToId("BackAlley", "", "街巷管理", R.drawable.icon_backalley, "", 0, 1);
		} else {
			dao.insertBusinessItems("BackAlley", "", "街巷管理", R.drawable.icon_backalley, "", 0, 1, 1);
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks that fall within ToolUtil.isFastClick's window are ignored.
		if (!ToolUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.relative_close:
				ShowExitUserDialog();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton btn = (RadioButton) group.findViewById(checkedId);
		Integer.parseInt((String) btn.getTag());
		// Each case gives its own child the selected color and the other four the normal color,
		// then jumps to the page with the same index without animation. The bar must hold at least
		// five RadioButton children in page order.
		switch (checkedId) {
		case R.id.tab_homepage:
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(4)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			mvp_content.setCurrentItem(0, false);
			break;
		case R.id.tab_onepage:
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
			((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(4)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			mvp_content.setCurrentItem(1, false);
			// Page 1 is refreshed every time its tab is chosen, not only the first time.
			onePageFragment.RefreshShowFragment();
			break;
		case R.id.tab_ss:
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
			((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(4)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			mvp_content.setCurrentItem(2, false);
			break;
		case R.id.tab_notice:
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
			((RadioButton) group.getChildAt(4)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			mvp_content.setCurrentItem(3, false);
			break;
		case R.id.tab_office:
			((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
			((RadioButton) group.getChildAt(4)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
			mvp_content.setCurrentItem(4, false);
			break;

		}
	}

	@Override
	protected void onPause() {
		// Marks that the activity has left the foreground at least once.
		isFirst = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (isFirst) {
			// On returning, only page 1 is refreshed, and only when it is the page on screen.
			if (mvp_content.getCurrentItem() == 1) {
				onePageFragment.RefreshShowFragment();
			}
			isFirst = false;
		}

		// IsTopApp is a one-shot flag. The home page refreshes once, then the flag is cleared and
		// saved so later resumes do not repeat the refresh.
		if (configEntity != null && configEntity.IsTopApp == true) {
			if (homeThreeFragment != null) {
				homeThreeFragment.RefreshAllTopFragment();
			}
			configEntity.IsTopApp = false;
			SharedPreferencesUtil.SaveConfig(ctx, configEntity);
		}

		// The null check keeps a single registration across repeated resumes. Unregistering
		// happens only in onDestroy, so a pause does not drop the receiver.
		if (offLineReceiver == null) {
			IntentFilter fliter = new IntentFilter();
			fliter.addAction("OffLine");
			offLineReceiver = new OffLineReceiver();
			registerReceiver(offLineReceiver, fliter);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (offLineReceiver != null) {
			unregisterReceiver(offLineReceiver);
			offLineReceiver = null;
		}
		// Removes this activity from the app-wide stack, then stops the two services started in
		// onCreate.
		AppManager.getAppManager().finishActivity(this);
		// 停止后台在线服务
		Intent onlineIntent = new Intent(ctx, BackgroudOnLineService.class);
		ctx.stopService(onlineIntent);
		ctx.stopService(new Intent(ctx, HotlineBackgroudService.class));
	}

	/**
	 * First step of the load chain. Its result becomes message 1, whose handling starts
	 * LoadingProcessingDate.
	 */
	private void LoadingUserApprovalInfoList() {
		String userId = configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<>();
		// Every request sends the saved token as a header; bodyParams stays empty for these GET
		// calls.
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<>();
		// The people id is inserted into the query by MessageFormat, so a null userId becomes the
		// text "null".
		String loadingDeliveryOrderUrl = MessageFormat.format("http://203.0.113.10:7003"
				.concat("/api/Approval/GetApprovalMsg?peopleID={0}"), userId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingDeliveryOrderUrl, headersParams, bodyParams,
				new NetCallback() {

					@Override
					public void onSuccess(int code, String content) {
						String newResponse = content;
						// The code expects a JSON text wrapped in quotes with escaped inner
						// quotes. Dropping the first and last characters and then all backslashes
						// turns, for example, "{\"msg\":\"x\"}" into {"msg":"x"}. A body shorter
						// than two characters makes substring throw.
						newResponse = newResponse.substring(1, newResponse.length() - 1);
						// The pattern is a regex for one literal backslash, so every backslash is
						// removed, including any inside value data.
						newResponse = newResponse.replaceAll("\\\\", "");
						Log.v("zpf", "approvalList:" + newResponse);
						Message message = new Message();
						message.what = 1;
						message.obj = newResponse;
						// The result goes to the handler rather than being handled here, so DB
						// writes and the next request run on the handler's thread.
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int code, String errorMessage) {
						// A failure is sent as message 911, which only shows a toast.
						Log.v("zpf", errorMessage);
						Message message = new Message();
						message.what = 911;
						message.obj = errorMessage;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bm) {

					}
				});
	}

	/************************* 加载流程日期数据 **********************************/
	private void LoadingProcessingDate() {
		// Second step: fetches dictionary entries of the dtype set below and posts them as message
		// 2, whose handling calls LoadingProcessingTime.
		HashMap<String, String> headersParams = new HashMap<>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<>();
		String dtype = "36";
		String loadingDeliveryOrderUrl = MessageFormat.format("http://203.0.113.10:7003"
				.concat("/api/Dictionary/GetDictionaryInfo?dtype={0}"), dtype);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingDeliveryOrderUrl, headersParams, bodyParams,
				new NetCallback() {

					@Override
					public void onSuccess(int code, String content) {
						String newResponse = content;
						// Same unwrapping as the approval request: drop the outer characters, then
						// every backslash.
						newResponse = newResponse.substring(1, newResponse.length() - 1);
						newResponse = newResponse.replaceAll("\\\\", "");
						Log.v("zpf", "ProcessingDate:" + newResponse);
						Message message = new Message();
						message.what = 2;
						message.obj = newResponse;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int code, String errorMessage) {
						Log.v("zpf", errorMessage);
						Message message = new Message();
						message.what = 911;
						message.obj = errorMessage;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bm) {

					}
				});

	}

	/************************* 加载流程时间数据 **********************************/
	private void LoadingProcessingTime() {
		// Last step: fetches dictionary entries of the dtype set below and posts them as message
		// 3, which stores them and ends the chain.
		HashMap<String, String> headersParams = new HashMap<>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<>();
		String dtype = "38";
		String loadingDeliveryOrderUrl = MessageFormat.format("http://203.0.113.10:7003"
				.concat("/api/Dictionary/GetDictionaryInfo?dtype={0}"), dtype);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingDeliveryOrderUrl, headersParams, bodyParams,
				new NetCallback() {

					@Override
					public void onSuccess(int code, String content) {
						String newResponse = content;
						newResponse = newResponse.substring(1, newResponse.length() - 1);
						newResponse = newResponse.replaceAll("\\\\", "");
						Log.v("zpf", "ProcessingTime:" + newResponse);
						Message message = new Message();
						message.what = 3;
						message.obj = newResponse;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int code, String errorMessage) {
						Log.v("zpf", errorMessage);
						Message message = new Message();
						message.what = 911;
						message.obj = errorMessage;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bm) {

					}
				});

	}
	
	/**
	 * Logs in with a user name and password, sending the device signature as AppID. All three go
	 * into the query string through MessageFormat, and the result is posted as message 11, which
	 * sets the push alias.
	 */
	private void UserLoginHttp(String userName, String password) {
		final String deviceId = DeviceUtil.getPhoneSign(ctx);
		HashMap<String, String> headersParams = new HashMap<>();
		HashMap<String, String> bodyParams = new HashMap<>();
		String userLoginUrl = MessageFormat.format("http://203.0.113.10:7003"
				.concat("/api/Login/LogingEx?UserName={0}&Password={1}&AppID={2}"), userName, password, deviceId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(userLoginUrl, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onSuccess(int code, String content) {
				String response = content;
				String newResponse = response.substring(1, response.length() - 1);
				newResponse = newResponse.replaceAll("\\\\", "");
				Log.v("zpf", "loginMainActivity:" + newResponse);
				Message message = new Message();
				message.what = 11;
				message.obj = newResponse;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				Log.v("zpf", errorMessage);
				Message message = new Message();
				message.what = 911;
				message.obj = errorMessage;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bm) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Two back presses within 2000 ms open the exit dialog. Presses at 10000 and 11500 ms give
		// a gap of 1500, so the dialog appears. Presses at 10000 and 13000 give a gap of 3000, so
		// only the toast shows and 13000 becomes the new reference. The first press always shows
		// the toast, since secondTime starts at 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			firstTime = System.currentTimeMillis();
			spaceTime = firstTime - secondTime;
			secondTime = firstTime;
			if (spaceTime > 2000) {
				Toast.makeText(this, "连续点击2次退出", Toast.LENGTH_SHORT).show();
				// Returns false without calling super.
				return b;
			} else {
				exitDialog();
				return true;
			}
		}
		// Keys other than back keep the default handling.
		b = super.onKeyDown(keyCode, event);
		return b;
	}

	public void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出当前应用!");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				// Finishes only this activity; its services are stopped in onDestroy.
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/****************************** 退出当前帐号 **********************************/
	public void ShowExitUserDialog() {
		MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "退出当前帐号!", new MyDialogUtil.OnClickYesListener() {
			@Override
			public void onClickYes() {
				// Reloads the saved config before clearing the token, so values other screens
				// saved after this activity cached its copy are kept rather than overwritten.
				configEntity = SharedPreferencesUtil.LoadConfig(ctx);// 其他页面可能已保存了新的配置（如修改密码）
				configEntity.token = "";
				SharedPreferencesUtil.SaveConfig(ctx, configEntity);
				// 返回登录界面并关闭所有页面
				Intent intent = new Intent();
				// The login screen starts before finishAllActivity closes every tracked activity,
				// which leaves the app on the login screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(ctx, LoginActivity.class);
				startActivity(intent);
				AppManager.getAppManager().finishAllActivity();

			}
		}, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Logs each touch that reaches the activity, then keeps the default handling.
		Log.v("zpf", "Touch");
		return super.onTouchEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

}

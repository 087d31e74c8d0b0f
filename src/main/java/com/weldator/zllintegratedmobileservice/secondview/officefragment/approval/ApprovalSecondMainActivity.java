/*
 * Shows the approval list screen as a pager with two pages: pending approvals
 * (ApprovalUnFinishListFragment) on page 0 and handled ones (ApprovalListFragment) on page 1,
 * switched by two overlapping tab views. A popup menu at the top right picks the module type
 * (notice 1, funds 4, seal 5). The choice is stored in approvalType, the page title is changed,
 * and both fragments are asked to reload through RefreshCompleteEmail. A broadcast with action
 * "RefreshFragment" triggers the same reload with the current type. The receiver and the
 * AppManager entry are both added in onCreate and removed in onDestroy.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.fragment.ApprovalListFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.fragment.ApprovalUnFinishListFragment;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;
import com.weldator.zllintegratedmobileservice.widget.indicator.FragmentViewPagerAdapter;

import java.util.ArrayList;

/**
 * 审批列表主页面
 */

public class ApprovalSecondMainActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView img_back, menu_image_bt;
	private RelativeLayout relative_is_read, relative_not_read, top_bar;
	private TextView page_title,tv_is_read, tv_not_read;
	private MyViewPager hallPager;
	private Context ctx;
	private FragmentManager fm;
	/**
	 * Pager contents in page order, read by MainPageAdpter: index 0 is the pending list and index
	 * 1 the handled list.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentViewPagerAdapter fragmentViewPagerAdapter;
	private ConfigEntity configEntity;
	private PopupWindow mPopTop;
	/**
	 * Kept so that onDestroy can unregister the same receiver instance that onCreate registered.
	 */
	private RefreshFragmentReceiver rfr;
	/**
	 * Module type shared by the popup item handlers and the broadcast receiver. It stays 0 until a
	 * menu item is chosen, then becomes 1, 4 or 5, and is passed unchanged to both fragments on
	 * every reload.
	 */
	private int approvalType = 0;
	/**
	 * Held directly, besides the fragments list, so that each reload can call RefreshCompleteEmail
	 * on the matching page.
	 */
	private ApprovalUnFinishListFragment approvalUnFinishListFragment;
	private ApprovalListFragment approvalListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.approval_second_layout);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("审批列表");
		menu_image_bt = (ImageView) findViewById(R.id.menu_image_bt);
		menu_image_bt.setVisibility(View.VISIBLE);
		menu_image_bt.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		relative_not_read = (RelativeLayout) findViewById(R.id.relative_not_read);
		relative_not_read.setOnClickListener(this);
		tv_not_read = (TextView) findViewById(R.id.tv_not_read);
		relative_is_read = (RelativeLayout) findViewById(R.id.relative_is_read);
		relative_is_read.setOnClickListener(this);
		tv_is_read = (TextView) findViewById(R.id.tv_is_read);

		RelativeLayout.LayoutParams paramsRelative_is_read = (RelativeLayout.LayoutParams) relative_is_read.getLayoutParams();
		// Each tab is half the screen width plus 30 px, so the two tabs overlap by 60 px in the
		// middle. For example, on a 1080 px screen each tab is 570 px wide: the left one spans
		// 0–570 and the right one 510–1080. onClick uses bringToFront to lay the selected tab over
		// the shared strip.
		paramsRelative_is_read.width = ToolUtil.getScreenSizeWidth(ctx)/2+30;
		paramsRelative_is_read.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout.LayoutParams paramsRelative_not_read = (RelativeLayout.LayoutParams) relative_not_read.getLayoutParams();
		paramsRelative_not_read.width = ToolUtil.getScreenSizeWidth(ctx)/2+30;
		paramsRelative_not_read.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		relative_is_read.setLayoutParams(paramsRelative_is_read);
		relative_not_read.setLayoutParams(paramsRelative_not_read);

		fm = getSupportFragmentManager();
		fragments = new ArrayList<>();
		approvalUnFinishListFragment = new ApprovalUnFinishListFragment();
		approvalListFragment = new ApprovalListFragment();
		fragments.add(approvalUnFinishListFragment);
		fragments.add(approvalListFragment);
		hallPager = (MyViewPager) findViewById(R.id.fragment_viwepager);
		// Paging is switched off on the custom pager, and page changes come from the
		// setCurrentItem calls in onClick.
		hallPager.setPagingEnabled(false);
		hallPager.setAdapter(new MainPageAdpter(fm));
		hallPager.setCurrentItem(0);

		AppManager.getAppManager().addActivity(this);

		// Any broadcast with action "RefreshFragment" makes both lists reload with the current
		// approvalType. onDestroy must unregister it so the receiver does not outlive the
		// activity.
		rfr = new RefreshFragmentReceiver();
		IntentFilter fliter = new IntentFilter();
		fliter.addAction("RefreshFragment");
		registerReceiver(rfr, fliter);

	}

	/**
	 * Serves the fixed fragments list, where pager position 0 and 1 map directly to list indices.
	 */
	class MainPageAdpter extends FragmentStatePagerAdapter {
		public MainPageAdpter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		/**
		 * Left empty, so the superclass's removal of the fragment is skipped. The instances held
		 * in fragments stay attached with their loaded lists.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rfr != null) {
			unregisterReceiver(rfr);
		}
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Both tab cases swap the two tab backgrounds and text colours, raise the chosen tab over
		// the overlap, and jump to its page without animation. relative_is_read shows page 1
		// (handled) and relative_not_read shows page 0 (pending).
		switch (v.getId()) {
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

			// 返回键
			case R.id.img_back:
				finish();
				break;
			case R.id.menu_image_bt:
				// The menu icon shows its selected drawable while the popup is open, and
				// poponDismissListener puts the normal one back.
				menu_image_bt.setBackgroundResource(R.drawable.pop_menu_select);
				setMyPop();
				break;
		}
	}


	/**
	 * Builds a new popup on each menu tap. Each of the three items sets approvalType, changes the
	 * title, reloads both fragments through RefreshCompleteEmail and dismisses the popup.
	 * Dismissing fires poponDismissListener, which undoes the dimming.
	 */
	private void setMyPop(){
		mPopTop = new PopupWindow(ctx);
		mPopTop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopTop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopTop.setFocusable(true);
		mPopTop.setTouchable(true);
		mPopTop.setOutsideTouchable(true);
		// A transparent background combined with outside-touchable lets a tap outside the popup
		// dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopTop.setBackgroundDrawable(dw);

		mPopTop.setAnimationStyle(R.style.AnimationPreview);

		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.pop_approval_menu, null);
		//资金
		LinearLayout linear_funds = (LinearLayout) conentView.findViewById(R.id.linear_funds);
		linear_funds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				approvalType = 4;
				page_title.setText("经费审批列表");

				if(approvalUnFinishListFragment!=null){
					approvalUnFinishListFragment.RefreshCompleteEmail(approvalType);
				}

				if(approvalListFragment!=null){
					approvalListFragment.RefreshCompleteEmail(approvalType);
				}
				mPopTop.dismiss();

			}
		});
		//公章
		LinearLayout linear_seal = (LinearLayout) conentView.findViewById(R.id.linear_seal);
		linear_seal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				approvalType = 5;
				page_title.setText("公章审批列表");
				if(approvalUnFinishListFragment!=null){
					approvalUnFinishListFragment.RefreshCompleteEmail(approvalType);
				}

				if(approvalListFragment!=null){
					approvalListFragment.RefreshCompleteEmail(approvalType);
				}
				mPopTop.dismiss();
			}
		});
		//通知
		LinearLayout linear_notice = (LinearLayout) conentView.findViewById(R.id.linear_notice);
		linear_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				approvalType = 1;
				page_title.setText("通知审批列表");
				if(approvalUnFinishListFragment!=null){
					approvalUnFinishListFragment.RefreshCompleteEmail(approvalType);
				}

				if(approvalListFragment!=null){
					approvalListFragment.RefreshCompleteEmail(approvalType);
				}
				mPopTop.dismiss();
			}
		});

		//设置透明度
		backgroundAlpha(0.7f);

		mPopTop.setContentView(conentView);
		mPopTop.setOnDismissListener(new poponDismissListener());
		// Right-aligned at the top of the window, anchored via top_bar, offset 140 px down.
		// Content and dismiss listener are set just before, so the dimming applied above is always
		// paired with a restore.
		mPopTop.showAtLocation(top_bar, Gravity.RIGHT|Gravity.TOP, 0, 140);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha){
		// lp.alpha applies to the whole activity window, so the screen behind the popup fades
		// while it shows.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);

	}

	/**
	 * Undoes what the menu tap and setMyPop set up: the window alpha goes back to fully opaque and
	 * the menu icon to its normal drawable. It runs on every dismissal, whether from an item click
	 * or an outside tap.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener{

		@Override
		public void onDismiss() {
			//关闭的时候恢复1f
			backgroundAlpha(1f);
			menu_image_bt.setBackgroundResource(R.drawable.pop_menu);

		}

	}
	/**
	 * Reloads both pages with whatever approvalType the popup last set, or 0 if none; the intent's
	 * contents are not read.
	 */
	class RefreshFragmentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(approvalUnFinishListFragment!=null){
				approvalUnFinishListFragment.RefreshCompleteEmail(approvalType);
			}

			if(approvalListFragment!=null){
				approvalListFragment.RefreshCompleteEmail(approvalType);
			}
		}
	}

}

/*
 * Hosts a two-tab screen of resident business lists. A pager with swiping turned off holds the
 * unfinished-list fragment at page 0 and the finished-list fragment at page 1, and the two tab
 * headers switch pages and swap their backgrounds and text colours. A "RefreshRBFragment"
 * broadcast makes both fragments reload. A top-right popup menu offers descending or ascending
 * order, which is passed only to the fragment on the current page. Receivers registered in
 * onCreate and onResume are unregistered in onDestroy, and the activity adds itself to AppManager
 * on creation and removes itself on destruction.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness;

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

import com.weldator.zllintegratedmobileservice.OffLineReceiver;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;
import com.weldator.zllintegratedmobileservice.widget.indicator.FragmentViewPagerAdapter;

import java.util.ArrayList;

public class ResidentBusinessMainActivity extends FragmentActivity implements View.OnClickListener{
	private ImageView img_back, menu_image_bt;
	private TextView page_title, tv_not_read, tv_is_read;
	private RelativeLayout relative_not_read, relative_is_read, top_bar;
	
	/**
	 * Swiping is disabled below, so pages change only through the tab headers in onClick.
	 */
	private MyViewPager hallPager;
	private ResidentBusinessUnFinishFragment residentBusinessUnFinishFragment;
	private ResidentBusinessFinishFragment residentBusinessFinishFragment;
	/**
	 * The order of this list fixes the page indexes, with the unfinished fragment at 0 and the
	 * finished fragment at 1; the adapter and RefreshResidentBusinessSort both rely on that order.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentViewPagerAdapter fragmentViewPagerAdapter;
	private FragmentManager fm;
	
	private Context ctx;
	private ConfigEntity configEntity;
	private RefreshRBFragmentReceiver rrbfr;
	private OffLineReceiver offLineReceiver;
	
	private boolean isFirst =false;
	/**
	 * A new popup is built on every menu tap in setMyPop; its dismiss listener undoes the dimming
	 * and the menu icon change.
	 */
	private PopupWindow mPopTop;  		//泡泡窗
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx= this;
        setContentView(R.layout.resident_business_main_layout);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        
        top_bar = (RelativeLayout) findViewById(R.id.top_bar);
        page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("居民事务列表");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        
        menu_image_bt = (ImageView) findViewById(R.id.menu_image_bt);
        menu_image_bt.setVisibility(View.VISIBLE);
        menu_image_bt.setOnClickListener(this);
        
        relative_not_read = (RelativeLayout) findViewById(R.id.relative_not_read);
        relative_not_read.setOnClickListener(this);
        tv_not_read = (TextView) findViewById(R.id.tv_not_read);
        
        relative_is_read = (RelativeLayout) findViewById(R.id.relative_is_read);
        relative_is_read.setOnClickListener(this);
        tv_is_read = (TextView) findViewById(R.id.tv_is_read);
        
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) relative_is_read.getLayoutParams();
        // Each tab gets half the screen width plus 30 pixels, so the two tabs overlap by 60 pixels
        // in the middle; for example, a 1080-pixel screen gives each tab 570. onClick uses
        // bringToFront to decide which tab draws over the overlap.
        rightParams.width = (ToolUtil.getScreenSizeWidth(ctx)/2) + 30;
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relative_is_read.setLayoutParams(rightParams);
		
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) relative_not_read.getLayoutParams();
        leftParams.width = (ToolUtil.getScreenSizeWidth(ctx)/2) + 30;
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relative_not_read.setLayoutParams(leftParams);
        
        fm=getSupportFragmentManager();
		
        fragments=new ArrayList<Fragment>();
        
        residentBusinessUnFinishFragment = new ResidentBusinessUnFinishFragment();
        residentBusinessFinishFragment = new ResidentBusinessFinishFragment();
        
        fragments.add(residentBusinessUnFinishFragment);
        fragments.add(residentBusinessFinishFragment);
        
        hallPager = (MyViewPager) findViewById(R.id.fragment_viwepager);
        hallPager.setPagingEnabled(false);
        // The adapter serves pages straight from the fragments list built above, so the pager
        // always shows these same two instances.
        hallPager.setAdapter(new MainPageAdpter(fm));
        //设置当前页为第一页
        hallPager.setCurrentItem(0);
        
        
        //注册广播，刷新居民事务:RefreshRBFragment
        rrbfr = new RefreshRBFragmentReceiver();
        IntentFilter fliter = new IntentFilter();  
        fliter.addAction("RefreshRBFragment"); 
        registerReceiver(rrbfr, fliter); 
        
        //缓存Activity
        AppManager.getAppManager().addActivity(this);
        
    }
	
	/**
	 * The clicked tab gets the tab_not_read background and the color_back text, and the other tab
	 * gets the opposite pair. The back button finishes the activity, and the menu button opens the
	 * sort popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.relative_is_read:
			relative_is_read.setBackgroundResource(R.drawable.tab_not_read );
			relative_not_read.setBackgroundResource(R.drawable.tab_is_read  );
			// Brings the selected tab above the other so that its shape covers the 60-pixel
			// overlap.
			relative_is_read.bringToFront();
			tv_not_read.setTextColor(ctx.getResources().getColor(R.color.color_write));
             tv_is_read.setTextColor(ctx.getResources().getColor(R.color.color_back));
			// Passing false jumps straight to the page without the scroll animation.
			hallPager.setCurrentItem(1,false);
			break;
			
		case R.id.relative_not_read:
			relative_is_read.setBackgroundResource(R.drawable.tab_is_read  );
			relative_not_read.setBackgroundResource(R.drawable.tab_not_read );
			relative_not_read.bringToFront();
			tv_not_read.setTextColor(ctx.getResources().getColor(R.color.color_back));
             tv_is_read.setTextColor(ctx.getResources().getColor(R.color.color_write));
			hallPager.setCurrentItem(0,false);
			break;
			
		case R.id.img_back:
			finish();
			break;
			
		case R.id.menu_image_bt:
			// Shows the selected menu icon while the popup is open; poponDismissListener puts the
			// plain icon back.
			menu_image_bt.setBackgroundResource(R.drawable.pop_menu_select);
			setMyPop();
			break;
			
		default:
			break;
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        if(isFirst)
        {
			isFirst =true;
        }else{
        	isFirst =true;
        }
        // The null check stops the receiver from being registered twice when onResume runs again;
        // onDestroy unregisters it and sets the field back to null.
        if(offLineReceiver == null)
        {
        	IntentFilter fliter = new IntentFilter();
        	fliter.addAction("OffLine"); 
        	offLineReceiver = new OffLineReceiver();
        	registerReceiver(offLineReceiver, fliter); 
        }
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if(rrbfr != null)
        {
        	unregisterReceiver(rrbfr);
        }
        if(offLineReceiver != null)
        {
        	unregisterReceiver(offLineReceiver);
        	offLineReceiver = null;
        }
        
        // Removes this activity from the AppManager cache it joined in onCreate.
        AppManager.getAppManager().finishActivity(this);
	}
	
	
	/**
	 * getItem returns entries of the shared fragments list, and getCount falls back to 0 when that
	 * list is null.
	 */
	class MainPageAdpter extends FragmentStatePagerAdapter
	{

		public MainPageAdpter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		@Override
		public int getCount() {
			return fragments == null?0:fragments.size();
		}
		/**
		 * The empty override skips the base class's removal of the page's fragment, so both
		 * fragments stay attached when the pager moves away from them.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}
	}
	
	
	/**
	 * Asks both list fragments to reload, so a single broadcast refreshes the unfinished and
	 * finished tabs together.
	 */
	class RefreshRBFragmentReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(residentBusinessUnFinishFragment != null)
			{
				residentBusinessUnFinishFragment.RefreshUnFinishCompleteRB();
			}
			
			if(residentBusinessFinishFragment != null)
			{
				residentBusinessFinishFragment.RefreshCompleteRB();;
			}
		}
	}
	
	//刷新申报排序
	private void RefreshResidentBusinessSort(String sortStr)
	{
		// Only the fragment on the visible page is re-sorted; the other page keeps its current
		// order.
		if(hallPager.getCurrentItem() == 0)
		{
			residentBusinessUnFinishFragment.RefreshUnfinishSortFragment(sortStr);
		}else if(hallPager.getCurrentItem() == 1)
		{
			residentBusinessFinishFragment.RefreshfinishSortFragment(sortStr);;
		}
	}
	//设置泡泡窗
	private void setMyPop()
	{		
		mPopTop = new PopupWindow(ctx);          
        mPopTop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);      
        mPopTop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the transparent background drawable, let
        // a tap outside the popup or the back key dismiss it.
        mPopTop.setFocusable(true); 
        mPopTop.setTouchable(true);
        mPopTop.setOutsideTouchable(true); 
        ColorDrawable dw = new ColorDrawable(0x00000000);  
        mPopTop.setBackgroundDrawable(dw);  
        mPopTop.setAnimationStyle(R.style.AnimationPreview);
       
        View  conentView  = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_sort_menu, null);
       
        LinearLayout linear_desc = (LinearLayout) conentView.findViewById(R.id.linear_desc);
        linear_desc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Dismissing the popup fires poponDismissListener, which restores the window alpha
				// and the menu icon.
				RefreshResidentBusinessSort("desc");
				mPopTop.dismiss();
			}
		});
        
        LinearLayout linear_asc = (LinearLayout) conentView.findViewById(R.id.linear_asc);
        linear_asc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				RefreshResidentBusinessSort("asc");
				mPopTop.dismiss();
			}
		});
        
        
        // Dims the whole activity window to 0.7 while the popup is showing; the dismiss listener
        // sets it back to 1.
        backgroundAlpha(0.7f);  
        mPopTop.setContentView(conentView);
        mPopTop.setOnDismissListener(new poponDismissListener());
        // Places the popup at the top-right of the window that holds top_bar, 140 pixels down from
        // the top edge.
        mPopTop.showAtLocation(top_bar, Gravity.RIGHT | Gravity.TOP, 0, 140);//屏幕右上角
	}
	
	//设置窗口背景透明度
	public void backgroundAlpha(float bgAlpha) {  
        WindowManager.LayoutParams lp = getWindow().getAttributes();  
        lp.alpha = bgAlpha;  
        getWindow().setAttributes(lp);  
    }  
	
	 /**
	  * Reverses both changes made when the menu opened: the window alpha returns to 1 and the
	  * plain menu icon comes back.
	  */
	 class poponDismissListener implements PopupWindow.OnDismissListener { 
		 @Override  
		 public void onDismiss() 
		 {   
			 backgroundAlpha(1f);     
			 menu_image_bt.setBackgroundResource(R.drawable.pop_menu); 
			 }  
		 } 
}

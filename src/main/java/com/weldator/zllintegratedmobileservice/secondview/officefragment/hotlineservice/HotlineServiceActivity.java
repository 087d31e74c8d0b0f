/*
 * Hosts three hotline list fragments as the pages of a MyViewPager, with a TabPageIndicator
 * showing three tab titles in the same order as the fragments. onCreate builds the pages, binds
 * the adapter, pager and indicator, and then moves to the page chosen by the HSType intent extra.
 * The activity registers itself with AppManager on create and calls finishActivity on it in
 * onDestroy. Both the back image and a second back press within two seconds start MainActivity and
 * finish this screen.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment.HotlineServiceCommuntityFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment.HotlineServiceOverFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment.HotlineServiceQuestionFragment;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;
import com.weldator.zllintegratedmobileservice.widget.indicator.FragmentViewPagerAdapter;
import com.weldator.zllintegratedmobileservice.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 热线服务
 */
public class HotlineServiceActivity extends FragmentActivity implements View.OnClickListener {
    private Context ctx;
    /**
     * secondTime holds the time of the previous back press (0 before any), and spaceTime holds the
     * gap between the last two presses.
     */
    private long secondTime, firstTime, spaceTime;
    private TextView page_title; // 标题
    private ImageView img_back; // 返回

    private TabPageIndicator indicator;
    private MyViewPager hallPager;
    private ArrayList<Fragment> fragments;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private ArrayList<String> titleList;

    private HotlineServiceCommuntityFragment hotlineServiceCommuntityFragment;
    private HotlineServiceQuestionFragment hotlineServiceQuestionFragment;
    private HotlineServiceOverFragment hotlineServiceOverFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.hotline_service_layout);
        // Expected to be a decimal string such as "2"; the switch below parses it with
        // Integer.parseInt to pick the first page.
        String typeHS = getIntent().getStringExtra("HSType");

        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("热门服务");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        hallPager = (MyViewPager) findViewById(R.id.fragment_viwepager);
        hallPager.setPagingEnabled(false);

        // Titles and fragments are matched by index, so titleList entry i labels fragments entry
        // i; keep both lists in the same order when adding a page.
        titleList = new ArrayList<String>();
        titleList.add("按社区");
        titleList.add("按问题分类");
        titleList.add("按办结情况");

        fragments = new ArrayList<Fragment>();

        hotlineServiceCommuntityFragment = new HotlineServiceCommuntityFragment();
        hotlineServiceQuestionFragment = new HotlineServiceQuestionFragment();
        hotlineServiceOverFragment = new HotlineServiceOverFragment();

        fragments.add(hotlineServiceCommuntityFragment);
        fragments.add(hotlineServiceQuestionFragment);
        fragments.add(hotlineServiceOverFragment);

        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), hallPager, fragments, titleList);
        hallPager.setAdapter(fragmentViewPagerAdapter); // 绑定
        indicator.setViewPager(hallPager, 0);
        indicator.tabViewEnable(true);
        //设置viewpager保存界面的数目
        hallPager.setOffscreenPageLimit(0);

        // "1", "2" and "3" select pages 0, 1 and 2; any other number matches no case and leaves
        // the pager on page 0, where the indicator was set.
        switch (Integer.parseInt(typeHS)){
            case 1:
                hallPager.setCurrentItem(0);
                break;
            case 2:
                hallPager.setCurrentItem(1);
                break;
            case 3:
                hallPager.setCurrentItem(2);
                break;
        }

        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it opens MainActivity rather
        // than returning to the screen underneath.
        switch (v.getId()) {
            case R.id.img_back:
                Intent intent = new Intent(ctx, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Trace: presses at 10000 ms and 11500 ms give spaceTime 1500, which is not over 2000, so
        // the second press opens MainActivity. Presses at 10000 and 12500 give 2500, so the toast
        // shows again and 12500 becomes the new reference.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            firstTime = System.currentTimeMillis();
            spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            if (spaceTime > 2000) {
                Toast.makeText(HotlineServiceActivity.this, "连续点击2次跳过", Toast.LENGTH_SHORT)
                        .show();
                // Returning false without calling super.onKeyDown means the default back handling
                // does not run for a press that only shows the toast.
                return flag;
            } else {
                Intent intent = new Intent(ctx, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Reached for keys other than back, and after a quick second back press once finish has
        // been called.
        return super.onKeyDown(keyCode, event);
    }

}

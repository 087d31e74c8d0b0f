/*
 * Runs the app's main screen: a bottom RadioGroup of four tabs drives a pager of four fragments,
 * and the close area or a quick double back press leads to logout or exit dialogs. On creation it
 * seeds the local business-item table, clears the cached approval and processing tables, and
 * starts two background services. It then runs three GET requests in a fixed order: approvals,
 * then the processing date list, then the processing time list. Each success is posted to handler
 * and stored through dao, and only after that is the next request started. A network failure at
 * any step posts code 911, which shows a toast and ends the chain.
 */
package com.weldator.zllintegratedmobileservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.fragments.MyHomeSearchFragment;
import com.weldator.zllintegratedmobileservice.fragments.MyOfficeFragment;
import com.weldator.zllintegratedmobileservice.fragments.MySettingFragment;
import com.weldator.zllintegratedmobileservice.fragments.OnePageFragment;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfo;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfoArray;
import com.weldator.zllintegratedmobileservice.model.BeanUserApproval;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.JiGouViewFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.AutoUpdateService;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the tab-change listener of its own RadioGroup and the click listener of
 * relative_close; onCreate registers both.
 */
public class VesionSecondMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private MyViewPager mvp_content;// ViewPager对象
    private RadioGroup radioGroup;
    private RelativeLayout relative_close;
    private Context ctx;
    private ConfigEntity configEntity;
    private DAO dao;
    private Button bt1,bt2;

    //Fragment集合管理类
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    //声明的Fragment对象
    private OnePageFragment onePageFragment;
    private MyHomeSearchFragment myHomeSearchFragment;
    private JiGouViewFragment myJiGouViewFragment;
    private MyOfficeFragment myOfficeFragment;
    private MySettingFragment mySettingFragment;
    /**
     * firstTime, secondTime and spaceTime hold the current back press time, the previous press
     * time and the gap between them; only onKeyDown uses them.
     */
    private long firstTime;
    private long secondTime;
    private long spaceTime;
    //底部菜单按钮
    private RadioButton tab_onepage, tab_ss, tab_notice, tab_office, tab_homepage, tab_my;

    private boolean isFirst = false;//恢复时是否需要刷新首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ctx = this;
        setContentView(R.layout.activity_main_second);
        // configEntity supplies the user id and token read by every request and by the approval
        // inserts; logout blanks its token and saves it back.
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        //初始化控件
        mvp_content = (MyViewPager) findViewById(R.id.vPager);
        radioGroup = (RadioGroup) findViewById(R.id.bottom_bar);
        radioGroup.setOnCheckedChangeListener(this);
        relative_close = (RelativeLayout) findViewById(R.id.relative_close);
        relative_close.setOnClickListener(this);
        //初始化菜单
        tab_onepage = (RadioButton) findViewById(R.id.tab_onepage);
        tab_ss = (RadioButton) findViewById(R.id.tab_ss);
        tab_notice = (RadioButton) findViewById(R.id.tab_notice);
        tab_office = (RadioButton) findViewById(R.id.tab_office);
        bt1 = (Button) findViewById(R.id.bt1);
        bt2 = (Button) findViewById(R.id.bt2);

        initDate();

        //获取FragmentManager对象
        fm = getSupportFragmentManager();
        //初始化fragment和fragment数据
        fragments = new ArrayList<>();
        // The add order below fixes each page index: 0 OnePageFragment, 1 MyHomeSearchFragment, 2
        // JiGouViewFragment, 3 MyOfficeFragment. onCheckedChanged and onResume rely on these
        // indexes.
        onePageFragment = new OnePageFragment();
        myHomeSearchFragment = new MyHomeSearchFragment();
        myJiGouViewFragment = new JiGouViewFragment();
        myOfficeFragment = new MyOfficeFragment();
        fragments.add(onePageFragment);
        fragments.add(myHomeSearchFragment);
        fragments.add(myJiGouViewFragment);
        fragments.add(myOfficeFragment);
        // 设置适配器
        mvp_content.setAdapter(new MainPageAdpter(fm));


        //初始化时 让首页选中
        ((RadioButton) radioGroup.getChildAt(0)).performClick();//performClick() 函数执行点击动作，让视图选中
        mvp_content.setCurrentItem(0);

        /**
         * 拉取发往我的审批信息列表
         */
        /**
         * 如果数据库中已有数据，先清除数据库的表，再进行拉取
         */
        ArrayList<BeanUserApprovalResult> allResultList = dao.selectUserApprovalAllItemList();
        // Existing approval rows are dropped so that, after the request below, the table holds
        // only what the server returned on this launch instead of piling up across launches.
        if (allResultList.size() > 0) {
            //如果是重新刷新，清空数据库
            dao.deleteUserApprovalAllItem();
        }
        //开始拉取新的数据
        LoadingUserApprovalInfoList();

        /**
         * 清空办理时间类型信息表
         */
        dao.deleteTableProcessingDate();
        // Both processing tables are emptied here. Handler messages are never handled until
        // onCreate returns, so these deletions always come before cases 2 and 3 insert, and the
        // per-id checks there only filter repeats within one reply.
        dao.deleteTableProcessingTime();

        /**
         * 开启自动更新日历后台服务
         */
        Intent i = new Intent(ctx, AutoUpdateService.class);
        // Calling startService on a service that is already running does not create a second
        // instance; it delivers another start command, so each onCreate of this screen sends one.
        ctx.startService(i);

        /**
         * 开启后台提交在线诊断服务
         */
        Intent onlineIntent = new Intent(ctx, BackgroudOnLineService.class);
        ctx.startService(onlineIntent);

        //添加的到Activity栈管理中
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Upserts seven fixed business entries keyed by id: an existing row is updated, otherwise one
     * is inserted, so repeated launches keep a single row per id. Only WoDeRCheng passes 1 as the
     * sixth argument; the others pass 0. Insert takes one more trailing argument than update, and
     * it is always 1 here.
     */
    private void initDate() {
        //我的日程(防重复加入)
        if (dao.selectBusinessItemsToId("WoDeRCheng").size() > 0) {
            dao.updateBusinessSettingToId("WoDeRCheng", "", "日程", R.drawable.icon_wodercheng, "", 1, 1);
        } else {
            dao.insertBusinessItems("WoDeRCheng", "", "日程", R.drawable.icon_wodercheng, "", 1, 1, 1);
        }
        //通知公告(防重复加入)
        if (dao.selectBusinessItemsToId("TongZhiGongGao").size() > 0) {
            dao.updateBusinessSettingToId("TongZhiGongGao", "", "通知公告", R.drawable.icon_notice, "", 0, 1);
        } else {
            dao.insertBusinessItems("TongZhiGongGao", "", "通知公告", R.drawable.icon_notice, "", 0, 1, 1);
        }
        //审批管理(防重复加入)
        if (dao.selectBusinessItemsToId("JingFeiShenPi").size() > 0) {
            dao.updateBusinessSettingToId("JingFeiShenPi", "", "审批", R.drawable.icon_jingfeishenpi, "", 0, 1);
        } else {
            dao.insertBusinessItems("JingFeiShenPi", "", "审批", R.drawable.icon_jingfeishenpi, "", 0, 1, 1);
        }
        //邮件(防重复加入)
        if (dao.selectBusinessItemsToId("YouJianXiang").size() > 0) {
            dao.updateBusinessSettingToId("YouJianXiang", "", "邮件", R.drawable.icon_email, "", 0, 1);
        } else {
            dao.insertBusinessItems("YouJianXiang", "", "邮件", R.drawable.icon_email, "", 0, 1, 1);
        }
        //居民需求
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
        // A click that ToolUtil.isFastClick reports as too soon after the previous one is dropped
        // before dispatch.
        if (ToolUtil.isFastClick()) {
            return;
        }
        // onCreate registers this listener only on relative_close, so that is the only case
        // handled.
        switch (v.getId()) {
            case R.id.relative_close:
                ShowExitUserDialog();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //ViewPager一共有两个参数，一个是当前页的位置，一个是是否通过平滑滚动切换
        //找到ID 执行点击动作viewpager去掉左右滑动效果
        RadioButton btn = (RadioButton) group.findViewById(checkedId);
        Integer.parseInt((String) btn.getTag());
        // Each case highlights the checked tab and resets the other three by child index 0 to 3.
        // It then jumps to the matching page with smoothScroll false, so the pager does not
        // animate. The child order in bottom_bar must match the order of the fragments list.
        switch (checkedId) {
            case R.id.tab_onepage:
                ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
                ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                mvp_content.setCurrentItem(0, false);
                // Only the first tab refreshes its fragment when chosen; the other tabs only
                // switch pages.
                onePageFragment.RefreshShowFragment();
                break;
            case R.id.tab_ss:
                ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
                ((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                mvp_content.setCurrentItem(1, false);
                break;
            case R.id.tab_notice:
                ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
                ((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                mvp_content.setCurrentItem(2, false);
                break;
            case R.id.tab_office:
                ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.meun_textcolor));
                ((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.meun_textcolor_select));
                mvp_content.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Records that a pause happened, so the next onResume can tell a return from a first
        // start.
        isFirst = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // isFirst is still false at the first onResume after onCreate. The first page is therefore
        // refreshed on resume only after a pause, and only when it is the page on screen; the flag
        // is then cleared until the next pause.
        if (isFirst) {
            if (mvp_content.getCurrentItem() == 0) {
                onePageFragment.RefreshShowFragment();
            }
            isFirst = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate, taking this activity out of AppManager's stack.
        super.onDestroy();
        //从Activity栈管理中移除
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * *
     * 这个类是UI设计和ViewPager联动的核心!!!
     * *
     */
    //继承FragmentPagerAdapter或者
    //FragmentStatePagerAdapter，因为这样可以很方便的使Fragment滑动切换。
    class MainPageAdpter extends FragmentStatePagerAdapter {

        /**
         * Pages come straight from the fragments list built in onCreate; the adapter keeps no list
         * of its own.
         */
        public MainPageAdpter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already held at that index instead of building a new one, so
            // fields such as onePageFragment refer to the instances handed to the pager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // fragments is assigned in onCreate before setAdapter, so the zero-page branch applies
            // only if the pager asks earlier than that.
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * The empty body replaces FragmentStatePagerAdapter's removal of pages that leave the
         * offscreen range, so a fragment stays added once the pager has created it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 处理网络请求结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built without a looper while the activity is being constructed on the
            // main thread, so this runs there. Codes 1, 2 and 3 carry the unwrapped JSON of the
            // three requests, and 911 carries a failure message.
            switch (msg.what) {
                case 1:
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        // The reply's msg field is compared with the server's fixed success text,
                        // and any other value is only logged. A reply with no msg field makes
                        // getString throw JSONException, which lands in the catch.
                        if (jsonObject.getString("msg").equals("查询成功")) {
                            //查询成功进行下面的操作
                            //json解析
                            BeanUserApproval bean = (BeanUserApproval) JsonUitl.stringToObject(msg.obj.toString(), BeanUserApproval.class);
                            ArrayList<BeanUserApprovalResult> ResultList = bean.getResult();
                            if (ResultList.size() > 0) {
                                // Unlike cases 2 and 3, rows are inserted without a duplicate
                                // check; onCreate emptied this table before the request.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    // 进行封装处理
                                    BeanUserApprovalResult selectResult = ResultList.get(i);
                                    // Each approval row is stored with configEntity.userId, tying
                                    // it to the user logged in now.
                                    dao.insertUserApprovalItem(selectResult.getId(), selectResult.getMsg(), selectResult.getCreatorId(), selectResult.getCreateDate(), configEntity.userId);
                                }
                            }
                        } else {
                            Log.v("zpf", "查询审批意见列表失败!");
                        }
                    } catch (JSONException e) {
                        MyDialogUtil.DismissLoadingDialog();
                        e.printStackTrace();
                    }


                    // Called after the try block, so the date request starts whether or not this
                    // reply parsed; only a network failure (code 911) stops the chain.
                    LoadingProcessingDate();
                    break;

                case 2:
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(msg.obj.toString());
                        if (jsonObject1.getString("msg").equals("查询成功")) {
                            //json解析
                            BeanProcessingInfoArray bean = (BeanProcessingInfoArray) JsonUitl.stringToObject(msg.obj.toString(), BeanProcessingInfoArray.class);
                            ArrayList<BeanProcessingInfo> ResultList = bean.getResult();
                            if (ResultList.size() > 0) {
                                for (int i = 0; i < ResultList.size(); i++) {
                                    // 进行封装处理
                                    BeanProcessingInfo selectResult = ResultList.get(i);
                                    //判断数据库中有没有重复的条目(按照id来判定)
                                    if (dao.selectTableProcessingDateItems(selectResult.getId()).size() == 0) {
                                        dao.insertTableProcessingDateItems(selectResult.getId(), selectResult.getName(), selectResult.getIsDel(), selectResult.getCreatorId(), selectResult.getCreateDate());
                                    }
                                }
                            }
                        } else {
                            Log.v("zpf", jsonObject1.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Starts the third and last request whatever the outcome of parsing here.
                    LoadingProcessingTime();
                    break;
                case 3:
                    JSONObject jsonObject2 = null;
                    try {
                        jsonObject2 = new JSONObject(msg.obj.toString());
                        if (jsonObject2.getString("msg").equals("查询成功")) {
                            //json解析
                            BeanProcessingInfoArray bean = (BeanProcessingInfoArray) JsonUitl.stringToObject(msg.obj.toString(), BeanProcessingInfoArray.class);
                            ArrayList<BeanProcessingInfo> ResultList = bean.getResult();
                            if (ResultList.size() > 0) {
                                for (int i = 0; i < ResultList.size(); i++) {
                                    // 进行封装处理
                                    BeanProcessingInfo selectResult = ResultList.get(i);
                                    //判断数据库中有没有重复的条目(按照id来判定)
                                    if (dao.selectTableProcessingTimeItems(selectResult.getId()).size() == 0) {
                                        dao.insertTableProcessingTimeItems(selectResult.getId(), selectResult.getName(), selectResult.getIsDel(), selectResult.getCreatorId(), selectResult.getCreateDate());
                                    }
                                }
                            }
                        } else {
                            Log.v("zpf", jsonObject2.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The chain ends here; no request follows the processing time list.
                    break;
                // Reached when any of the three requests fails. No later request starts, so the
                // tables that request would have filled stay as onCreate left them.
                case 911:
                    // 服务器错误
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 遍历我的审批
     */
    private void LoadingUserApprovalInfoList() {
        String userId = configEntity.userId;
        // MessageFormat fills {0} with the user id; for example, a userId of "1001" gives
        // peopleID=1001.
        String url = "http://203.0.113.10:7003" + "/api/Approval/GetApprovalMsg?peopleID={0}";
        HashMap<String, String> headersParams = new HashMap<String, String>();
        // The login token is sent as a "token" header; bodyParams stays empty for these GET
        // requests.
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String url_sssp = MessageFormat.format(url, userId);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(url_sssp, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
                // The result is handed over as a Message instead of being acted on here, so that
                // the toast and the database work happen on the handler's thread.
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // Drops the first and last characters and then every backslash: a body such as
                // "{\"msg\":\"ok\"}" becomes {"msg":"ok"}, which the handler parses as JSON.
                String msg = content.substring(1, content.length() - 1);
                msg = msg.replaceAll("\\\\", "");
                Log.v("zpf", "approvalList:" + msg);
                Message message = new Message();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }

    /**
     * 获取办理时间信息列表
     */
    private void LoadingProcessingDate() {
        String url = "http://203.0.113.10:7003" + "/api/Dictionary/GetDictionaryInfo?dtype={0}";
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // Uses the same dictionary endpoint as LoadingProcessingTime; only the dtype value filled
        // into {0} differs, and the reply goes to handler case 2.
        String url_sssp = MessageFormat.format(url, "36");
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(url_sssp, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // Same unwrapping as in LoadingUserApprovalInfoList: outer characters removed,
                // backslashes stripped.
                String msg = content.substring(1, content.length() - 1);
                msg = msg.replaceAll("\\\\", "");
                Log.v("zpf", "ProcessingDate:" + msg);
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }

    /**
     * 获取办理时限信息列表
     */
    private void LoadingProcessingTime() {
        String url = "http://203.0.113.10:7003" + "/api/Dictionary/GetDictionaryInfo?dtype={0}";
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // The reply goes to handler case 3, which ends the chain.
        String url_sssp = MessageFormat.format(url, "38");
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(url_sssp, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                String msg = content.substring(1, content.length() - 1);
                msg = msg.replaceAll("\\\\", "");
                Log.v("zpf", "ProcessingTime:" + msg);
                Message message = new Message();
                message.what = 3;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; all other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //完成退出操作
            firstTime = System.currentTimeMillis();
            // Example: while secondTime is still 0, a press at time T gives spaceTime T, far above
            // 2000, so only the toast shows. A second press 1500 ms later gives 1500 and opens
            // exitDialog. Each press updates secondTime, so a third quick press opens the dialog
            // again.
            spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            if (spaceTime > 2000) {
                // 两次按键时间间隔大于2000毫秒，只提示不交给系统处理
                Toast.makeText(this, "连续点击2次退出", Toast.LENGTH_SHORT).show();
                // Returns false without passing the event to the superclass.
                return false;
            } else {
                exitDialog();//默认提示框
                // Returning true consumes the press, so the activity closes only through the
                // dialog's confirm button.
                return true;
            }

        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);//让系统处理
    }

    /**
     * 弹框提示
     */
    public void exitDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("是否退出当前应用!");
        builder.setTitle("提示");
        //确定
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finish closes only this activity; unlike logout, it neither clears the token nor
                // calls finishAllActivity.
                finish();
            }
        });

        //取消
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 退出用户弹框
     */
    public void ShowExitUserDialog() {
        MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "退出当前帐号!", new MyDialogUtil.OnClickYesListener() {
            @Override
            public void onClickYes() {
                // The token is blanked and the config saved before leaving, so the stored token is
                // already empty when LoginActivity starts.
                configEntity.token = "";
                SharedPreferencesUtil.SaveConfig(ctx, configEntity);
                //跳转到登录页面
                Intent intent = new Intent();
                // CLEAR_TOP finishes any activities above an existing LoginActivity in the task;
                // finishAllActivity then closes every activity AppManager tracks, this one
                // included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(ctx, LoginActivity.class);
                startActivity(intent);
                //结束所有Activity
                AppManager.getAppManager().finishAllActivity();
            }
        }, null);
    }
}

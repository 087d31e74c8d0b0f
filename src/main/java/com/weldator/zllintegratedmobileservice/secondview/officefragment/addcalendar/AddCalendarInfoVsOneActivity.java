/*
 * Builds a form screen for creating or editing a schedule entry and sending it to a server.
 * onCreate binds the views, fills the option lists, pickers and dialogs through initDatePicker,
 * asks the server for the configured day begin and end times, and, when an existing entry came in
 * with the intent, fetches its details and loads them into the form with RefreshCalendarInfo.
 * Chosen recipients live in a local DAO table under type "2" and are mirrored, in the same order,
 * in allPushRenItems and the tag view. Picker and dialog callbacks only store index fields and
 * label text; yanZhengCalendarInfo checks them and pushCalendarInfo turns them into one JSON
 * request. Every network callback posts a numbered message to handler, which does all the
 * resulting UI work.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarReciveItem;
import com.weldator.zllintegratedmobileservice.model.BeanEmailAddPerson;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.adddeptuser.AddDeptPersonActivity;
import com.weldator.zllintegratedmobileservice.widget.mydatepicker.CustomDatePicker;
import com.weldator.zllintegratedmobileservice.widget.mydialog.MyButtonGridViewDialog;
import com.weldator.zllintegratedmobileservice.widget.mydialog.MyButtonListDialog;
import com.weldator.zllintegratedmobileservice.widget.tagview.OnTagClickListener;
import com.weldator.zllintegratedmobileservice.widget.tagview.Tag;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;
import com.weldator.zllintegratedmobileservice.widget.togglebutton.ToggleButton;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable row registered in onCreate, so onClick
 * dispatches on the view id.
 */
public class AddCalendarInfoVsOneActivity extends BaseActivity implements View.OnClickListener {

    private Context ctx;
    private ConfigEntity configEntity;
    private DAO dao;
    /**
     * updateDialog covers the save request and loadingCalendarInfo the detail request;
     * loadingCalendarTime is rebuilt on each call of GetCalendarStartTimeAndEndTime. handler
     * dismisses whichever applies when a reply or a failure arrives.
     */
    private Dialog updateDialog,loadingCalendarTime,loadingCalendarInfo;

    /**
     * Entry passed in with the intent; null means a new entry. pushCalendarInfo takes its Id,
     * CreatorID and CreatTime, so saving an edited entry reuses the existing id instead of a fresh
     * UUID.
     */
    private BeanCalendarInfo calendarInfo;

    /**
     * The date passed in the intent with the current hour and minute appended; onCreate uses it as
     * the proposed start when it still lies in the future.
     */
    private String selectDateTime;

    private AlarmManager alarmManager;

    private ImageView img_back;//返回按钮
    private TextView page_title;//页面标题

    private ImageView queding_image_bt;
    private EditText edit_title,edit_address;

    /**
     * Mirrors the full-day toggle. It decides whether the start and end rows open the date-only
     * picker or the date-and-time picker, and is sent as IsFullDay (1 or 0).
     */
    private boolean isDayDate=false;

    private ToggleButton toggleButton;
    private LinearLayout linear_starttime;//开始时间布局
    private TextView tv_starttime;//开始时间标题
    private LinearLayout linear_endtime;//结束时间布局
    private TextView text_endtime;//结束时间标题

    /**
     * customDatePicker1 and customDatePicker2 share their result handlers between the start and
     * end rows, so this must be set before either picker is shown.
     */
    private int selectPosition=0;//0:默认 1:开始时间 2：结束时间

    private TextView text_select_push_people;//提醒对象标题
    private TagView tagview_push_ren;//推送对象容器
    private EditText edit_push_content;//日程内容
    private ToggleButton toggle_button_push_me;//推送自己按钮

    private TextView text_chongfu,text_tixing;//重复标题//提醒标题
    private LinearLayout linear_chongfu,linear_tixing;//重复布局//提醒布局
    ArrayList<String> myChongFuList = new ArrayList<>();
    /**
     * Index into myChongFuList: 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly. It is sent as
     * RepeatType one lower, so weekly (2) goes out as "1", and RefreshCalendarInfo adds the one
     * back when loading.
     */
    private int selectChongFuPosition=0;//重复选择的索引

    /**
     * customDatePicker3 is shared by all four repeat rows; this value tells its handler which time
     * label receives the picked hour and minute.
     */
    private int selectTimePosition=0;//选择的时间（0:默认,1:每天,2:每周,3:每月,4:每年...）

    private LinearLayout linear_everyday;//每天
    private TextView text_everyday_time;//每天时间标题

    private LinearLayout linear_everyzhou;//每周
    private LinearLayout linear_select_everyzhou,linear_select_everyzhoutime;//周选择
    private TextView text_zhou,text_zhou_time;//星期标题,时间标题
    /**
     * Recipients loaded from the local table; item i matches tag i in tagview_push_ren, which the
     * tag click handler relies on when it removes by position.
     */
    private ArrayList<BeanEmailAddPerson> allPushRenItems=new ArrayList<>();

    /**
     * Set to 1 before the day grid opens from the monthly row and 2 from the yearly row; the
     * shared day dialog uses it to choose between text_yue and text_nian_yue_hao.
     */
    private int selectTimeZhouPosition=0;
    ArrayList<String> myZhouArray = new ArrayList<>();
    private int selectDialgoZhouPosition=0;

    private int selectTimeYuePosition=0;
    private LinearLayout linear_everyyue;//每月
    private LinearLayout linear_select_everyyue,linear_select_everyyuetime;//月选择或时间
    private TextView text_yue,text_yue_time;//月选择的号,时间标题
    ArrayList<String> myYueArray = new ArrayList<>();
    /**
     * Zero-based month chosen for a yearly repeat; pushCalendarInfo sends it plus one, so index 2
     * goes out as month 3.
     */
    private int selectDialgoYuePosition=0;

    private int selectTimeNOPosition=0;
    private LinearLayout linear_everynian;//每年
    private LinearLayout linear_select_everynian,linear_select_everynianmonth,linear_select_everyniantime;//月份选择,号选择,时间布局
    private TextView text_nian_yue,text_nian_yue_hao,text_nian_time;//月选择,号选择,时间标题
    ArrayList<String> myNOArray = new ArrayList<>();
    /**
     * Zero-based day of month from myNOArray, shared by the monthly and yearly rows; index 14
     * stands for day 15 and is sent as "15".
     */
    private int selectDialgoNOPosition=0;

    ArrayList<String> myTiXingArray = new ArrayList<>();
    /**
     * Index into myTiXingArray, 0 to 4, which pushCalendarInfo turns into the RemindTimeSet string
     * in the form days|hours|minutes.
     */
    private int selectTiXingPosition=0;

    private boolean isPushMe=false;

    private CustomDatePicker customDatePicker1,customDatePicker2,customDatePicker3;
    private MyButtonListDialog myButtonListDialog,myButtonListZhouViewDialog,myTiXingListDialog;//重复选择,周选择,提醒选择
    private MyButtonGridViewDialog myButtonGridYueViewDialog,myButtonGridNOViewDialog;

    /**
     * startTime and endTime hold the configured day bounds from handler message 1 (empty when the
     * server sends null) and are appended after the date in full-day mode; beginTime is set during
     * submit.
     */
    private String startTime,endTime,beginTime;//开始时间与结束时间

    /**
     * Lets onResume skip the resume that directly follows onCreate.
     */
    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx= AddCalendarInfoVsOneActivity.this;
        setContentView(R.layout.addcalendarinfovsone_layout);
        dao=new DAO(ctx);
        configEntity=SharedPreferencesUtil.LoadConfig(ctx);
        updateDialog= MyDialogUtil.NewAlertDialog(ctx,"日程提交中...");
        loadingCalendarInfo= MyDialogUtil.NewAlertDialog(ctx,"加载日程详情...");

        // Present only when an existing entry is being edited; otherwise calendarInfo stays null
        // and the form starts blank.
        calendarInfo= (BeanCalendarInfo) getIntent().getSerializableExtra("SelectCalendarInfo");//读取日程详情
        selectDateTime= getIntent().getStringExtra("SelectDataTime")+" "+ DateTimeUtil.GetDataHHmmTime();//选择的日期时间

        alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);

        img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        page_title= (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("日程编辑");

        queding_image_bt= (ImageView) findViewById(R.id.queding_image_bt);
        queding_image_bt.setVisibility(View.VISIBLE);//显示右侧确定按钮
        queding_image_bt.setOnClickListener(this);

        // Clears recipients left in the local table by an earlier screen so a new form starts with
        // none; when editing, RefreshCalendarInfo inserts the entry's recipients again.
        ArrayList<BeanEmailAddPerson> itemsP=dao.selectEmailDeptPersonAllItems();
        if (itemsP.size()>0)
            dao.deleteTableEmailAddPerson();

        edit_title= (EditText) findViewById(R.id.edit_title);//标题

        edit_address= (EditText) findViewById(R.id.edit_address);//地点

        toggleButton= (ToggleButton) findViewById(R.id.my_toggle_button);
        linear_starttime= (LinearLayout) findViewById(R.id.linear_starttime);
        linear_starttime.setOnClickListener(this);
        tv_starttime= (TextView) findViewById(R.id.tv_starttime);
        // The code treats an empty result from GetEndtimeBigToStarttime as the first time not
        // being later than the second, so the intent date with the current time is kept only when
        // it is still ahead of now; otherwise the label falls back to the current time.
        String startTimeStr= DateTimeUtil.GetEndtimeBigToStarttime(selectDateTime, DateTimeUtil.GetDataTime());
        if (startTimeStr.length()>0)
            tv_starttime.setText(startTimeStr);
        else
            tv_starttime.setText(DateTimeUtil.GetDataTimeToChina(DateTimeUtil.GetDataTime(),false));

        linear_endtime= (LinearLayout) findViewById(R.id.linear_endtime);
        linear_endtime.setOnClickListener(this);
        text_endtime= (TextView) findViewById(R.id.text_endtime);
        // The end label is derived from the start label's text, so the start must be set first.
        text_endtime.setText(DateTimeUtil.GetDataNextTime(tv_starttime.getText().toString()));

        // In full-day mode both labels show today's date, four spaces and the configured day bound
        // from handler message 1. Switching off resets the start to now and the end to the value
        // derived from it, so any earlier pick is dropped.
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                isDayDate=on;
                if (on)
                {
                    tv_starttime.setText(DateTimeUtil.GetDataYYYYMMDDTime(DateTimeUtil.GetNewDataTime())+"    "+ startTime);
                    text_endtime.setText(DateTimeUtil.GetDataYYYYMMDDTime(DateTimeUtil.GetNewDataTime())+"    "+ endTime);
                }
                else
                {
                    tv_starttime.setText(DateTimeUtil.GetNewDataTime());
                    text_endtime.setText(DateTimeUtil.GetDataNextTime(tv_starttime.getText().toString()));
                }
            }
        });

        text_select_push_people= (TextView) findViewById(R.id.text_select_push_people);
        text_select_push_people.setOnClickListener(this);

        tagview_push_ren= (TagView) findViewById(R.id.tagview_push_ren);

        // Tapping a tag removes that recipient from the view, from allPushRenItems at the same
        // position and from the local table by people ID, keeping all three in step; nothing
        // happens when the list is empty.
        tagview_push_ren.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                if (allPushRenItems.size()>0)
                {
                    tagview_push_ren.remove(position);//删除点击项
                    BeanEmailAddPerson items=allPushRenItems.remove(position);
                    dao.deleteTableEmailAddPersonId(items.getPeopleID());
                }
            }
        });

        edit_push_content= (EditText) findViewById(R.id.edit_push_content);

        toggle_button_push_me= (ToggleButton) findViewById(R.id.toggle_button_push_me);
        toggle_button_push_me.setOnToggleChanged(new ToggleButton.OnToggleChanged() {//推送自己事件
            @Override
            public void onToggle(boolean on) {
                isPushMe=on;
            }
        });

        linear_chongfu= (LinearLayout) findViewById(R.id.linear_chongfu);//重复布局
        linear_chongfu.setOnClickListener(this);
        text_chongfu= (TextView) findViewById(R.id.text_chongfu);
        linear_tixing= (LinearLayout) findViewById(R.id.linear_tixing);//提醒布局
        linear_tixing.setOnClickListener(this);
        text_tixing= (TextView) findViewById(R.id.text_tixing);


        linear_everyday= (LinearLayout) findViewById(R.id.linear_everyday);
        linear_everyday.setOnClickListener(this);//每天
        text_everyday_time= (TextView) findViewById(R.id.text_everyday_time);//每天时间标题

        linear_everyzhou= (LinearLayout) findViewById(R.id.linear_everyzhou);//每周
        linear_select_everyzhou= (LinearLayout) findViewById(R.id.linear_select_everyzhou);
        linear_select_everyzhou.setOnClickListener(this);
        text_zhou= (TextView) findViewById(R.id.text_zhou);
        linear_select_everyzhoutime= (LinearLayout) findViewById(R.id.linear_select_everyzhoutime);
        linear_select_everyzhoutime.setOnClickListener(this);
        text_zhou_time= (TextView) findViewById(R.id.text_zhou_time);

        linear_everyyue= (LinearLayout) findViewById(R.id.linear_everyyue);//每月
        linear_select_everyyue= (LinearLayout) findViewById(R.id.linear_select_everyyue);
        linear_select_everyyue.setOnClickListener(this);
        text_yue= (TextView) findViewById(R.id.text_yue);
        linear_select_everyyuetime= (LinearLayout) findViewById(R.id.linear_select_everyyuetime);
        linear_select_everyyuetime.setOnClickListener(this);
        text_yue_time= (TextView) findViewById(R.id.text_yue_time);

        linear_everynian= (LinearLayout) findViewById(R.id.linear_everynian);//每年
        linear_select_everynian= (LinearLayout) findViewById(R.id.linear_select_everynian);//月份选择
        linear_select_everynian.setOnClickListener(this);
        text_nian_yue= (TextView) findViewById(R.id.text_nian_yue);
        linear_select_everynianmonth= (LinearLayout) findViewById(R.id.linear_select_everynianmonth);//号选择
        linear_select_everynianmonth.setOnClickListener(this);
        text_nian_yue_hao= (TextView) findViewById(R.id.text_nian_yue_hao);
        linear_select_everyniantime= (LinearLayout) findViewById(R.id.linear_select_everyniantime);
        linear_select_everyniantime.setOnClickListener(this);
        text_nian_time= (TextView) findViewById(R.id.text_nian_time);

        // Must run before GetCalendarInfo, because RefreshCalendarInfo indexes into myChongFuList,
        // myYueArray and myNOArray, which are filled here.
        initDatePicker();//日程提醒设置
        // The reply arrives as handler message 1 and fills startTime and endTime, which full-day
        // mode appends to the date.
        GetCalendarStartTimeAndEndTime();//获取每日日程开始与结束时间

        // Only the id of the passed entry is used in the request; the full details come back
        // through handler message 11.
        if (calendarInfo!=null)
            GetCalendarInfo(calendarInfo);

    }

    //刷新日程详情（修改）
    private void RefreshCalendarInfo(BeanCalendarInfo calendarInfo)
    {
        // Called from handler message 11 with the entry parsed from the server reply; a null entry
        // leaves the form as it is.
        if (calendarInfo!=null)
        {
            edit_title.setText(calendarInfo.getTitle());
            edit_address.setText(calendarInfo.getAddress());
            if ("1".equals(calendarInfo.getIsFullDay()))//恢复全天（开关会改写时间，所以在显示时间之前）
                toggleButton.setToggleOn();
            // Server times are converted with getStringBufferTstr and then GetDataTimeToChina into
            // the same display format the start and end labels use outside full-day mode.
            String startTime= DateTimeUtil.GetDataTimeToChina(ToolUtil.getStringBufferTstr(calendarInfo.getBeginTime()),false);
            String endTime= DateTimeUtil.GetDataTimeToChina(ToolUtil.getStringBufferTstr(calendarInfo.getEndTime()),false);
            tv_starttime.setText(startTime);
            text_endtime.setText(endTime);

            edit_push_content.setText(calendarInfo.getPushBak());
            if ("1".equals(calendarInfo.getIsPushRemindMe()))
                toggle_button_push_me.setToggleOn();
            if (calendarInfo.getRepeatType() != null)//恢复重复设置，否则再次保存就不再重复
            {
                // RepeatType "0" to "3" maps to positions 1 to 4; for example "2" becomes 3
                // (monthly), which selects linear_everyyue and text_yue_time at index 2 of the
                // arrays below.
                selectChongFuPosition = Integer.parseInt(calendarInfo.getRepeatType()) + 1;
                text_chongfu.setText(myChongFuList.get(selectChongFuPosition));
                // Both arrays follow the order of positions 1 to 4, hence the minus one when
                // indexing them.
                LinearLayout[] repeatRows = {linear_everyday, linear_everyzhou, linear_everyyue, linear_everynian};
                TextView[] repeatTimes = {text_everyday_time, text_zhou_time, text_yue_time, text_nian_time};
                repeatRows[selectChongFuPosition - 1].setVisibility(View.VISIBLE);
                repeatTimes[selectChongFuPosition - 1].setText(calendarInfo.getRepeatTime());
                String[] repeatDate = ToolUtil.getSplitStr(calendarInfo.getRepeatDate(), "-");//周:英文星期 月:号 年:月-号
                // Weekly converts the English weekday in RepeatDate straight to its label; monthly
                // and yearly need the split parts instead.
                if (selectChongFuPosition == 2)
                    text_zhou.setText(ToolUtil.getEnglishZhouToChina(ctx, calendarInfo.getRepeatDate()));
                else if (repeatDate != null && selectChongFuPosition > 2)
                {
                    // The day is the last part in both forms: monthly "15" and yearly "3-15" both
                    // give day index 14. Both day labels are set because the same index serves the
                    // monthly and yearly rows.
                    selectDialgoNOPosition = Integer.parseInt(repeatDate[repeatDate.length - 1]) - 1;
                    text_yue.setText(myNOArray.get(selectDialgoNOPosition));
                    text_nian_yue_hao.setText(myNOArray.get(selectDialgoNOPosition));
                    // Only the yearly form has two parts; for "3-15" the first part gives month
                    // index 2.
                    if (repeatDate.length == 2)
                    {
                        selectDialgoYuePosition = Integer.parseInt(repeatDate[0]) - 1;
                        text_nian_yue.setText(myYueArray.get(selectDialgoYuePosition));
                    }
                }
            }

            String RemindTimeSetStr="";
            if (calendarInfo.getRemindTimeSet()!=null)//格式：天|时|分
            {
                // Only a three-part value is decoded; any other part count shows the no-advance
                // label.
                String[] remindTimeSetArray=ToolUtil.getSplitStr(calendarInfo.getRemindTimeSet(),"[|]");
                if (remindTimeSetArray!=null)
                {
                    if (remindTimeSetArray.length == 3)
                    {
                        // Builds the label part by part and maps known values back to the picker
                        // index: "0|1|0" sets index 3 from hours "1", "0|0|30" sets index 2 from
                        // minutes "30"; other values leave selectTiXingPosition unchanged.
                        for (int h = 0; h < remindTimeSetArray.length; h++) {
                            if (h == 0) {
                                RemindTimeSetStr = "提前"+remindTimeSetArray[0] + "天";
                            } else if (h == 1) {
                                RemindTimeSetStr=RemindTimeSetStr+remindTimeSetArray[1] + "时";
                                if (remindTimeSetArray[1].equals("1"))
                                    selectTiXingPosition=3;
                                else if (remindTimeSetArray[1].equals("2"))
                                    selectTiXingPosition=4;
                            } else if (h == 2) {
                                RemindTimeSetStr=RemindTimeSetStr+remindTimeSetArray[2]+ "分";
                                if (remindTimeSetArray[2].equals("15"))
                                    selectTiXingPosition=1;
                                else if (remindTimeSetArray[2].equals("30"))
                                    selectTiXingPosition=2;
                            }

                        }
                    }
                    else
                    {
                        RemindTimeSetStr="不提前";
                    }
                }
                // An all-zero set, which is what index 0 sends as "0|0|0", is shown as no advance
                // notice.
                if (RemindTimeSetStr.equals("提前0天0时0分"))
                    RemindTimeSetStr="不提前";
            }
            // When RemindTimeSet is null the label is set to the empty string.
            text_tixing.setText(RemindTimeSetStr);

            ArrayList<BeanCalendarReciveItem> queryReciveList=calendarInfo.getQueryReciveList();//添加提醒对象
            if (queryReciveList.size()>0)
            {
                for (int s=0;s<queryReciveList.size();s++)
                {
                    BeanCalendarReciveItem calendarItem=queryReciveList.get(s);
                    // Inserts each recipient into the local table under type "2" only if it is not
                    // there yet, so loading twice does not duplicate people; RefreshAddPerson then
                    // rebuilds the list and tags from the table.
                    ArrayList<BeanEmailAddPerson> itemsPerson=dao.selectEmailDeptPersonItems(calendarItem.getUserID(),"2");//类型为日程的已添加人员
                    if (itemsPerson.size()==0)
                        dao.insertEmailDeptPerson(calendarItem.getUserID(), calendarItem.getPeopleName(),"","","","","","","","","","","","2");
                }

                RefreshAddPerson();//刷新日程提醒人员列表

            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped while ToolUtil.isFastClick returns true, so a rapid second tap
        // does not submit twice or open a second dialog.
        if (!ToolUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.queding_image_bt://确定按钮
                    yanZhengCalendarInfo();//验证日程信息是否完善
                    break;
                case R.id.text_select_push_people:
                    Intent addPushRen=new Intent(ctx,AddDeptPersonActivity.class);
                    // The person picker runs as a separate activity; when it closes, onResume
                    // reloads the recipients from the local table.
                    addPushRen.putExtra("AddDeptType",2);//类型：2表示添加日程提醒对象
                    startActivity(addPushRen);
                    break;
                case R.id.linear_starttime://选择开始时间
                    // selectPosition is set before show because the picker's shared handler reads
                    // it to decide which label to write.
                    selectPosition=1;
                    if (isDayDate)
                        customDatePicker1.show(DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString()));
                    else
                        customDatePicker2.show(DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString()));
                    break;
                case R.id.linear_endtime://选择结束时间
                    selectPosition=2;
                    String endTime=text_endtime.getText().toString();
                    // In full-day mode the end label can hold just a time such as "08:00"; today's
                    // date is put in front so the picker gets a full date and time.
                    if (endTime.length()==5)//长度为5表示时间格式为(08:00)
                        endTime=DateTimeUtil.GetDataYYYYMMDDTime()+" "+endTime;
                    else
                        endTime=DateTimeUtil.GetDataYYYYMMDDEnglishTime(endTime);
                    if (isDayDate)
                        customDatePicker1.show(endTime);
                    else
                        customDatePicker2.show(endTime);

                    break;

                case R.id.linear_chongfu:
                    // Each list dialog opens with its current index so the earlier choice is
                    // passed back in.
                    myButtonListDialog.show(selectChongFuPosition);
                    break;
                case R.id.linear_tixing:
                    myTiXingListDialog.show(selectTiXingPosition);
                    break;
                case R.id.linear_everyday://每天选择时间
                    selectTimePosition=1;
                    // Repeat times open on the current time; customDatePicker3's handler keeps
                    // only the HH:mm part.
                    customDatePicker3.show(DateTimeUtil.GetDataTime());
                    break;

                case R.id.linear_select_everyzhou://选择星期几
                    myButtonListZhouViewDialog.show(selectDialgoZhouPosition);
                    break;
                case R.id.linear_select_everyzhoutime://每周选择时间
                    selectTimePosition=2;
                    customDatePicker3.show(DateTimeUtil.GetDataTime());
                    break;

                case R.id.linear_select_everyyue://选择几号
                    selectTimeYuePosition=1;
                    myButtonGridNOViewDialog.show(selectDialgoNOPosition);
                    break;
                case R.id.linear_select_everyyuetime://每月选择时间(时分)
                    selectTimePosition=3;
                    customDatePicker3.show(DateTimeUtil.GetDataTime());
                    break;

                case R.id.linear_select_everynian://选择月份
                    myButtonGridYueViewDialog.show(selectDialgoYuePosition);
                    break;
                case R.id.linear_select_everynianmonth://选择月的号
                    selectTimeYuePosition=2;
                    myButtonGridNOViewDialog.show(selectDialgoNOPosition);
                    break;
                case R.id.linear_select_everyniantime://每年选择时间
                    selectTimePosition=4;
                    customDatePicker3.show(DateTimeUtil.GetDataTime());
                    break;

                case R.id.img_back:
                    finish();
                    break;
            }
        }
    }

    //验证日程信息是否完善
    private void yanZhengCalendarInfo()
    {
        // Checks run in order: title, start later than now, then the fields of the chosen repeat
        // mode. The first failure shows a toast and nothing is sent.
        if (edit_title.getText().toString().length()>0)//标题有无
        {
            // The start label is converted back with GetDataYYYYMMDDEnglishTime and compared with
            // now; an empty result blocks the save.
            String endTime= DateTimeUtil.GetEndtimeBigToStarttime(DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString()), DateTimeUtil.GetDataTime());
            if (endTime.length()>0)//验证开始时间是否大于现在时间
            {
                if (selectChongFuPosition==0)//选择不重复
                    pushCalendarInfo();
                else if (selectChongFuPosition==1)//选择每天
                {
                    String dayTime=text_everyday_time.getText().toString();//每天时间
                    if (dayTime.length()>0)//提醒日期有无
                        pushCalendarInfo();
                    else
                        Toast.makeText(ctx,"请填写提醒日期!",Toast.LENGTH_SHORT).show();
                }
                else if (selectChongFuPosition==2)//每周
                {
                    // Weekly needs both a weekday and a time picked before the entry is sent.
                    String zhou=text_zhou.getText().toString();//选择周几
                    String zhouTime=text_zhou_time.getText().toString();//选择的时间
                    if (zhou.length()>0&&zhouTime.length()>0)
                        pushCalendarInfo();
                    else
                        Toast.makeText(ctx,"请填写提醒日期!",Toast.LENGTH_SHORT).show();

                }
                else if (selectChongFuPosition==3)//每月
                {
                    String yueTime=text_yue_time.getText().toString();//每月时间（时分）
                    String yue=String.valueOf(selectDialgoNOPosition+1);//每月几号

                    if (yueTime.length()>0&&yue.length()>0)
                        pushCalendarInfo();
                    else
                        Toast.makeText(ctx,"请填写提醒日期!",Toast.LENGTH_SHORT).show();
                }
                else if (selectChongFuPosition==4)//每年
                {
                    String nianTime=text_nian_time.getText().toString();//每年时间（时分）
                    String nianYue=String.valueOf(selectDialgoYuePosition+1);//每年月份
                    String nianYueHao=String.valueOf(selectDialgoNOPosition+1);//每月号数

                    if (nianTime.length()>0&&nianYue.length()>0&&nianYueHao.length()>0)
                        pushCalendarInfo();
                    else
                        Toast.makeText(ctx,"请填写提醒日期!",Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(ctx,"开始时间应该大于当前时间!",Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(ctx,"请填写标题!",Toast.LENGTH_SHORT).show();
    }

    //提交日程信息
    private void pushCalendarInfo()
    {
        // The title is checked again here before any dialog is shown or request built.
        if (edit_title.getText().toString().length()>0) {
            updateDialog.show();
            // A fresh UUID is the id for a new entry; the edit branch below replaces it with the
            // existing id.
            String calendarId = ToolUtil.getUUID();//日程ID
            String calendarTitle = edit_title.getText().toString();//日程标题
            String calendarAddress = edit_address.getText().toString();//日程地点

            int selectType = 0;//日程类型
            int selectJinJi = 0;//日程紧急程度
            String startTime = tv_starttime.getText().toString();
            String endTime = text_endtime.getText().toString();
            // A label shorter than ten characters holds only a time, such as "18:00"; today's date
            // and the same four-space separator used by the full-day labels are put in front so it
            // carries a date like the start.
            if (endTime.length() < 10)
                endTime = ToolUtil.getDateTimeYYYYMMDD() + "    " + endTime;


            int isFull = (isDayDate) ? 1 : 0;//是否全天日程
            int isNotEnd = (endTime.length() > 0) ? 0 : 1;//是否无结束时间
            int chongfu = selectChongFuPosition;//重复选择
            // isChongFu is 0 only for the no-repeat choice; every other position sends 1.
            int isChongFu = (selectChongFuPosition == 0) ? 0 : 1;//是否重复
            String chongFuType = "", repeatDate = "", repeatTime = "";//重复类型,重复日期,时间
            // Fills the three repeat fields from the chosen mode. For example yearly with month
            // index 2 and day index 14 sends RepeatType "3", RepeatDate "3-15" and the yearly time
            // label; no repeat leaves all three empty.
            switch (chongfu) {
                case 1://每天
                    chongFuType = "0";
                    String dayTime = text_everyday_time.getText().toString();
                    repeatTime = dayTime;
                    break;
                case 2://每周
                    chongFuType = "1";
                    String zhou = text_zhou.getText().toString();
                    String zhouTime = text_zhou_time.getText().toString();
                    // The weekday label is converted to its English name, the form
                    // RefreshCalendarInfo converts back with getEnglishZhouToChina.
                    repeatDate = ToolUtil.getChinaZhouToEnglish(ctx,zhou);
                    repeatTime = zhouTime;
                    break;
                case 3://每月
                    chongFuType = "2";
                    String yueTime = text_yue_time.getText().toString();
                    String yue = text_yue.getText().toString();
                    // Monthly sends only the day number, so day index 14 goes out as "15".
                    repeatDate = String.valueOf(selectDialgoNOPosition + 1);
                    repeatTime = yueTime;
                    break;
                case 4://每年
                    chongFuType = "3";
                    String nianTime = text_nian_time.getText().toString();
                    String nianYue = String.valueOf(selectDialgoYuePosition + 1);
                    String nianYueHao = String.valueOf(selectDialgoNOPosition + 1);
                    repeatDate = nianYue + "-" + nianYueHao;
                    repeatTime = nianTime;
                    break;
            }

            // IM reminders are always requested and SMS reminders never, with an empty SMS notice
            // type.
            int isRemind = 1;//是否IM提醒
            int isSMSRemind = 0;//是否短信提醒
            String radioSelect = "";//短信提醒方式
            String remindTime = "";
            // Index to days|hours|minutes: 1 is 15 minutes, 2 is 30 minutes, 3 is one hour, 4 is
            // two hours, 0 is "0|0|0"; RefreshCalendarInfo reads these same strings back to the
            // same index.
            if (selectTiXingPosition == 0)
                remindTime = "0|0|0";
            else if (selectTiXingPosition == 1)
                remindTime = "0|0|15";
            else if (selectTiXingPosition == 2)
                remindTime = "0|0|30";
            else if (selectTiXingPosition == 3)
                remindTime = "0|1|0";
            else if (selectTiXingPosition == 4)
                remindTime = "0|2|0";


            String PushBakStr = edit_push_content.getText().toString().trim();//日程内容
            int IsPushRemindMe = (isPushMe) ? 1 : 0;

            String CreatorIDStr = configEntity.userId;//创建者
            String CreatTimeStr = ToolUtil.getDateTime();//创建时间

            // Must run before the recipient loop, because each recipient row carries calendarId as
            // RID; editing keeps the original creator and creation time.
            if (calendarInfo != null) {//如果为修改日程信息
                calendarId = calendarInfo.getId();//日程ID
                CreatorIDStr = calendarInfo.getCreatorID();//创建者
                CreatTimeStr = calendarInfo.getCreatTime();//创建时间

            }


            // Each recipient becomes one row with its own UUID, RID set to the entry id, RType "1"
            // and the person's ID; a JSONException skips only that row.
            JSONArray reciveJa=new JSONArray();
            if (allPushRenItems.size()>0)
            {
                for (int i=0;i<allPushRenItems.size();i++)
                {
                    BeanEmailAddPerson canYuPerson=allPushRenItems.get(i);//参与者人员
                    JSONObject canyuJo=new JSONObject();
                    try {
                        canyuJo.put("Id",ToolUtil.getUUID());
                        canyuJo.put("RID",calendarId);
                        canyuJo.put("RType","1");//类型1：接收人
                        canyuJo.put("UserID",canYuPerson.getPeopleID());
                        reciveJa.put(canyuJo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            beginTime=DateTimeUtil.GetDataYYYYMMDDEnglishTime(startTime);//日程开始时间
            JSONObject pushJson=new JSONObject();
            try {
                pushJson.put("Id", calendarId);
                pushJson.put("Title", calendarTitle);
                pushJson.put("Source","0");
                pushJson.put("ShortCutName",calendarAddress);
                pushJson.put("ShortCutLink","");
                pushJson.put("SType",selectType);
                pushJson.put("EmergencyDegree",selectJinJi);
                // Both labels are converted from display format with GetDataYYYYMMDDEnglishTime
                // before sending.
                pushJson.put("BeginTime",DateTimeUtil.GetDataYYYYMMDDEnglishTime(startTime));
                pushJson.put("EndTime",DateTimeUtil.GetDataYYYYMMDDEnglishTime(endTime));
                pushJson.put("IsFullDay",isFull);
                pushJson.put("IsNoEndTime",isNotEnd);
                pushJson.put("IsRepeat",isChongFu);
                pushJson.put("RepeatType",chongFuType);
                pushJson.put("RepeatDate",repeatDate);
                pushJson.put("RepeatTime",repeatTime);
                pushJson.put("IsIMRemind",isRemind);
                pushJson.put("IsSmsRemind",isSMSRemind);
                pushJson.put("SmsNoticeType",radioSelect);
                pushJson.put("RemindTimeSet",remindTime);
                pushJson.put("CreatorID", CreatorIDStr);
                pushJson.put("CreatTime", CreatTimeStr);
                pushJson.put("IsDel","0");
                pushJson.put("Address", calendarAddress);
                pushJson.put("PushBak",PushBakStr);
                pushJson.put("IsPushRemindMe",IsPushRemindMe);
                pushJson.put("PushID","");
                pushJson.put("reciveList",reciveJa);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            // The request body is logged at verbose level before sending.
            String json=pushJson.toString();
            Log.v("dev", "updateJson:=====>" + json);

            HashMap<String, String> headersParams = new HashMap<>();
            // The session token from the stored config authorizes the request; the body is sent as
            // JSON.
            headersParams.put("token", configEntity.token);
            headersParams.put("Content-Type", "application/json; encoding=utf-8");
            headersParams.put("Accept", "application/json");

            String postUrl = "http://203.0.113.10:7003".concat("/api/Schedule/AddSchedule");

            // The callback does not touch views; success is forwarded as message 120 and failure
            // as 911, and handler does the dialog, toast and finish work.
            OkHttp3Utils.getInstance(ctx).doJsonPost(postUrl, headersParams, json, new NetCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    Log.v("dev", "updateCalendarInfoerror" + msg);

                    Message message = new Message();
                    message.what = 911;
                    message.obj = msg;
                    handler.sendMessage(message);
                }

                @Override
                public void loadImage(Bitmap bitmap) {

                }

                @Override
                public void onSuccess(int code, String content) {
                    // The reply body comes back as a quoted JSON string; dropping the first and
                    // last characters and every backslash turns a quoted {\"status\":1} into
                    // {"status":1}. Backslashes inside values are removed as well.
                    String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                    Log.v("dev", "updateCalendarInfoSuccess:" + json);

                    Message message = new Message();
                    message.what = 120;
                    message.obj = json;
                    handler.sendMessage(message);
                }
            });
        }
        else
            Toast.makeText(ctx,"请填写标题!",Toast.LENGTH_SHORT).show();
    }

    //获取每日日程提醒时间开始与结束
    private void GetCalendarStartTimeAndEndTime() {
        // Any earlier dialog is dismissed and a new one created, so the field holds only the
        // latest.
        if (loadingCalendarTime != null)
            loadingCalendarTime.dismiss();
        loadingCalendarTime = MyDialogUtil.NewAlertDialog(ctx, "加载日程配置...");

        HashMap<String, String> headersParams = new HashMap<>();
        // Only the token header is sent, with an empty parameter map.
        headersParams.put("token", configEntity.token);

        HashMap<String, String> bodyParams = new HashMap<>();

        String loadingScheduleTimeUrl = "http://203.0.113.10:7003".concat("/api/Schedule/GetScheduleTimeSet");

        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingScheduleTimeUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("dev", msg);

                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onSuccess(int code, String content) {
                // Same unquoting as the save reply; the result goes to handler as message 1.
                String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("dev", "scheduleTime:" + json);

                Message message = new Message();
                message.what = 1;
                message.obj = json;
                handler.sendMessage(message);
            }
        });

    }
    //获取日程详情
    private void GetCalendarInfo(BeanCalendarInfo info) {
        // Any earlier detail dialog is dismissed before the request starts.
        if (loadingCalendarInfo != null)
            loadingCalendarInfo.dismiss();

        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token", configEntity.token);

        HashMap<String, String> bodyParams = new HashMap<>();

        // MessageFormat puts the entry id in place of {0} as the SID query value.
        String loadingScheduleTimeUrl = MessageFormat.format("http://203.0.113.10:7003".concat("/api/Schedule/GetScheduleDetail?SID={0}"),info.getId());

        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingScheduleTimeUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("dev", msg);

                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onSuccess(int code, String content) {
                // The detail reply is unquoted with JsonUitl.unquote and handed to handler as
                // message 11.
                String json = JsonUitl.unquote(content);
                Log.v("dev", "calendarInfo:" + json);

                Message message = new Message();
                message.what = 11;
                message.obj = json;
                handler.sendMessage(message);
            }
        });

    }

    //初始化Datepicker时间
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // All three pickers share this upper bound, ten years ahead of now, and the same fixed
        // lower bound.
        String now = sdf.format(new Date(System.currentTimeMillis() + 10L * 365 * 24 * 60 * 60 * 1000));//可选到十年后（开始时间须晚于现在）
        // Date-only picker used in full-day mode; the time part of the picked value is replaced by
        // the configured day bound when the label is written.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {

            @Override
            public void handle(String time) {
                switch (selectPosition)
                {
                    case 1://开始时间
                        String startTimeStr= DateTimeUtil.GetEndtimeBigToStarttime(time, DateTimeUtil.GetDataTime());
                        if (startTimeStr.length()>0)
                            tv_starttime.setText(DateTimeUtil.GetDataTimeToChina(time,true) +"    "+ startTime);
                        else
                            Toast.makeText(ctx,"开始时间必须大于当前时间",Toast.LENGTH_SHORT).show();
                        break;
                    case 2://结束时间
                        String startTime=DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString());
                        String endTime= DateTimeUtil.GetEndtimeBigToStarttime(time, startTime);
                        if (endTime.length()>0)
                            text_endtime.setText(endTime.split(" ")[0]+"    "+AddCalendarInfoVsOneActivity.this.endTime);
                        else
                            Toast.makeText(ctx,"结束时间必须大于开始时间",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(ctx, time, Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }, "2017-11-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(false); // 是否显示时和分
        customDatePicker1.setIsLoop(false); // 是否允许循环滚动


        // Date-and-time picker for entries that are not full-day; start must be later than now and
        // end later than the current start label.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {

            @Override
            public void handle(String time) {
                switch (selectPosition)
                {
                    case 1://开始时间
                        String startTimeStr= DateTimeUtil.GetEndtimeBigToStarttime(time, DateTimeUtil.GetDataTime());
                        if (startTimeStr.length()>0)
                            tv_starttime.setText(DateTimeUtil.GetDataTimeToChina(time,false));
                        else
                            Toast.makeText(ctx,"开始时间必须大于当前时间",Toast.LENGTH_SHORT).show();
                        break;
                    case 2://结束时间
                        String startTime=DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString());
                        String endTime= DateTimeUtil.GetEndtimeBigToStarttime(time, startTime);
                        if (endTime.length()>0)
                            text_endtime.setText(endTime);
                        else
                            Toast.makeText(ctx,"结束时间必须大于开始时间",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(ctx, time, Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }, "2017-11-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(true); // 是否显示时和分
        customDatePicker2.setIsLoop(true); // 是否允许循环滚动
        // Hours on this picker are limited to 6 through 21.
        customDatePicker2.setDatePickerMinAndMaxHouer(6,21);

        customDatePicker3 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Results have the form yyyy-MM-dd HH:mm, so the part after the space, for example
                // 08:30, is the time written to the repeat label.
                String timeStr=time.split(" ")[1];
                switch (selectTimePosition)
                {
                    case 1://每天
                        text_everyday_time.setText(timeStr);
                        break;
                    case 2://每周
                        text_zhou_time.setText(timeStr);
                        break;
                    case 3://每月第几天时间
                        text_yue_time.setText(timeStr);
                        break;
                    case 4://每年第几天
                        text_nian_time.setText(timeStr);
                        break;
                    default:
                        break;
                }
            }
        }, "2017-11-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker3.showSpecificDate(true); // 是否显示年月日
        customDatePicker3.setIsLoop(true); // 是否允许循环滚动

        // Each list is cleared before filling so a repeated call does not append duplicates.
        if (myChongFuList.size()>0)
            myChongFuList.clear();
        String[] myStringArray=ctx.getResources().getStringArray(R.array.chongfu_array);
        Collections.addAll(myChongFuList, myStringArray);
        // The default label is the first entry, matching index 0, no repeat.
        text_chongfu.setText(myChongFuList.get(0));
        myButtonListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int selectPosition) {
                selectChongFuPosition=selectPosition;
                text_chongfu.setText(myChongFuList.get(selectPosition));
                // Shows the one row for the chosen repeat mode and hides the rest, or hides all
                // four for no repeat. Values typed into hidden rows stay, but only the chosen
                // mode's values are checked and sent.
                switch (selectPosition)
                {
                    case 0:
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 1:
                        linear_everyday.setVisibility(View.VISIBLE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 2:
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.VISIBLE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 3:
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.VISIBLE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 4:
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.VISIBLE);
                        break;
                }
            }
        },myChongFuList);


        if (myZhouArray.size() > 0)//数据不为空时清除数据
            myZhouArray.clear();
        String[] myZhou=ctx.getResources().getStringArray(R.array.zhou_array);
        Collections.addAll(myZhouArray, myZhou);

        myButtonListZhouViewDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                selectDialgoZhouPosition=Position;
                text_zhou.setText(myZhouArray.get(Position));
            }
        },myZhouArray);


        if (myYueArray.size()>0)
            myYueArray.clear();
        String[] myYue=ctx.getResources().getStringArray(R.array.yuefen_array);
        Collections.addAll(myYueArray, myYue);
        myButtonGridYueViewDialog = new MyButtonGridViewDialog(this, new MyButtonGridViewDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                selectDialgoYuePosition=Position;
                text_nian_yue.setText(myYueArray.get(Position));
            }
        }, myYueArray);


        if (myNOArray.size()>0)
            myNOArray.clear();
        // Day labels run from 1 to 31 with the day suffix, so index i stands for day i+1.
        for (int i=1;i<=31;i++)
            myNOArray.add(i+"号");
        myButtonGridNOViewDialog = new MyButtonGridViewDialog(this, new MyButtonGridViewDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                // The index is stored whatever row opened the grid; only the label written depends
                // on selectTimeYuePosition.
                selectDialgoNOPosition=Position;
                switch (selectTimeYuePosition)
                {
                    case 1:
                        text_yue.setText(myNOArray.get(Position));
                        break;
                    case 2:
                        text_nian_yue_hao.setText(myNOArray.get(Position));
                        break;
                }

            }
        }, myNOArray);

        //提醒选择
        if (myTiXingArray.size()>0)
            myTiXingArray.clear();
        String[] myTiXing=ctx.getResources().getStringArray(R.array.tixing_time_array);
        Collections.addAll(myTiXingArray, myTiXing);
        // The default reminder label is the first entry, matching index 0 and the "0|0|0" value
        // sent on submit.
        text_tixing.setText(myTiXingArray.get(0));
        myTiXingListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                selectTiXingPosition=Position;
                text_tixing.setText(myTiXingArray.get(Position));
            }
        },myTiXingArray);
    }


    //刷新日程提醒人员列表
    private void RefreshAddPerson()
    {
        // Replaces the list with all type "2" rows from the local table, dropping the earlier list
        // object.
        allPushRenItems=dao.selectEmailDeptPersonToTypeAllItems("2");

        if (allPushRenItems.size()>0)
        {
            // Old tags are removed before re-adding so reloads do not stack duplicates; tags are
            // added in list order, which the tag click handler depends on.
            if (tagview_push_ren.getTags().size()>0)
                tagview_push_ren.removeAll();
            for (int i=0;i<allPushRenItems.size();i++)
            {
                BeanEmailAddPerson items=allPushRenItems.get(i);
                Tag tag = new Tag(items.getPeopleName());
                tag.radius=50f;
                tag.tagTextSize=4.f;
                tag.isDeletable=false;
                tagview_push_ren.add(tag);
                tagview_push_ren.notifyTagView();
            }
        }


    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may change
     * views. Codes: 1 day time set, 11 entry details, 120 save result, 911 any request failure.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1://获取日程提醒设置开始时间与结束时间
                    try {
                        if (loadingCalendarTime!= null)
                            loadingCalendarTime.dismiss();
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        // status arrives as a string and is parsed to an int; only 1 counts as
                        // success.
                        int statusInt = Integer.parseInt(jsonObject.getString("status"));
                        if (statusInt==1)
                        {
                            // Result is itself a JSON string inside the reply, so it is parsed a
                            // second time.
                            String jsonResult=jsonObject.getString("Result");
                            JSONObject resultJo=new JSONObject(jsonResult);
                            startTime=resultJo.isNull("BeginTime")?"":resultJo.getString("BeginTime");
                            endTime=resultJo.isNull("EndTime")?"":resultJo.getString("EndTime");
                        }
                        else
                        {
                            if (loadingCalendarTime!= null)
                                loadingCalendarTime.dismiss();
                            Toast.makeText(ctx,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        if (loadingCalendarTime!= null)
                            loadingCalendarTime.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case 11://获取日程详情
                    try {
                        if (loadingCalendarInfo!= null)
                            loadingCalendarInfo.dismiss();
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        int statusInt = Integer.parseInt(jsonObject.getString("status"));
                        if (statusInt==1)
                        {
                            String jsonResult=jsonObject.getString("Result");
                            // This local hides the field, so the field keeps the intent's copy,
                            // which pushCalendarInfo uses for Id, CreatorID and CreatTime.
                            BeanCalendarInfo calendarInfo= (BeanCalendarInfo) JsonUitl.stringToObject(jsonResult, BeanCalendarInfo.class);
                            RefreshCalendarInfo(calendarInfo);
                        }
                        else
                        {
                            if (loadingCalendarInfo!= null)
                                loadingCalendarInfo.dismiss();
                            Toast.makeText(ctx,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        if (loadingCalendarInfo!= null)
                            loadingCalendarInfo.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case 120:
                    String reportInfoJson=(String) msg.obj;
                    try {
                        JSONObject reportResult=new JSONObject(reportInfoJson);
                        // Only status 1 closes the screen; any other status shows the server msg
                        // and leaves the form open for another try.
                        int status=reportResult.getInt("status");
                        String reportMsg=reportResult.getString("msg");
                        if (status==1) {
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        }else
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after every outcome, including a reply that fails to parse, so the
                    // saving dialog never stays up.
                    if (updateDialog!= null)
                        updateDialog.dismiss();

                    break;
                // Failure messages do not say which request failed, so all three dialogs are
                // dismissed and the message text is shown.
                case 911://请求失败
                    if (loadingCalendarTime!= null)
                        loadingCalendarTime.dismiss();
                    if (updateDialog!= null)
                        updateDialog.dismiss();
                    if (loadingCalendarInfo!= null)
                        loadingCalendarInfo.dismiss();
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the person picker, rebuild the recipient tags from
        // the local table.
        if (!isFirst)
            RefreshAddPerson();
        else
            isFirst=false;
    }

}

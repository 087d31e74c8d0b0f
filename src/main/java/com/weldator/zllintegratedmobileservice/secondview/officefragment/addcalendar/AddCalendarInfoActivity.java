/*
 * Lets a user create a new schedule entry or edit an existing one. On start it requests the
 * configured default begin and end times and, when an existing entry arrives in the intent, that
 * entry's detail, then fills the form with the result. Each network callback wraps its result in a
 * Message and sends it to the handler, which dispatches on the code: 1 for the time settings, 101
 * for the detail, 120 for the submit result and 911 for any failure. Choices made in list dialogs,
 * grid dialogs and date pickers are held in position fields, and pushCalendarInfo reads those
 * fields to build the JSON it posts. Participants and owners live in a local DAO table that
 * AddDeptPersonActivity also writes, so the lists are reloaded from it in onResume.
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.weldator.zllintegratedmobileservice.utils.AlarmManagerUtil;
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

public class AddCalendarInfoActivity extends BaseActivity implements View.OnClickListener {

    private Context ctx;
    private ImageView img_back;
    private TextView page_title;
    private LinearLayout linear_edit_title;
    private EditText edit_title;
    private LinearLayout linear_toggle;
    private ToggleButton toggleButton;
    /**
     * True while the full-day toggle is on. It decides whether the start and end rows open the
     * date-only picker or the date-time picker, and it is sent as IsFullDay (1 or 0).
     */
    private boolean isDayDate = false;
    private LinearLayout linear_calendar_type;
    private TextView tv_calendar_type;
    private LinearLayout linear_jinji;
    private TextView tv_jinji;
    private LinearLayout linear_starttime;
    private TextView tv_starttime;
    private LinearLayout linear_endtime;
    private TextView text_endtime;
    private LinearLayout linear_chongfu;
    private TextView text_chongfu;
    private LinearLayout linear_endchongfu;
    private TextView text_endchongfu;
    private LinearLayout linear_everyday;
    private LinearLayout linear_everyzhou;
    private LinearLayout linear_everyyue;
    private LinearLayout linear_everynian;
    private TextView text_everyday_time;
    private LinearLayout linear_select_everyzhou;
    private TextView text_zhou;
    private LinearLayout linear_select_everyzhoutime;
    private TextView text_zhou_time;
    private LinearLayout linear_select_everyyue;
    private TextView text_yue;
    private LinearLayout linear_select_everyyuetime;
    private TextView text_yue_time;
    private LinearLayout linear_select_everynian;
    private TextView text_nian_yue;
    private LinearLayout linear_select_everynianmonth;
    private TextView text_nian_yue_hao;
    private LinearLayout linear_select_everyniantime;
    private TextView text_nian_time;
    private LinearLayout linear_canyuren;
    private TagView tagview_canyuren;
    private TextView text_canyuren;
    private LinearLayout linear_suoshuzhe;
    private TagView tagview_suoshuzhe;
    private TextView text_suoshuzhe;
    private LinearLayout linear_notice;
    private CheckBox check_fs_tixing;
    private CheckBox check_fs_duanxing;
    private RadioGroup radiogroup_fs;
    private RadioButton radio_all;
    private RadioButton radio_rcssr;
    private RadioButton radio_rccyz;
    private LinearLayout linear_tixing;
    private TextView text_tixing;
    private LinearLayout linear_tixing_edit;
    private EditText edit_day;
    private EditText edit_hous;
    private EditText edit_fen;
    private EditText edit_url;
    private EditText edit_beizhu;
    private LinearLayout linear_enable;
    private RelativeLayout add_calendar_bt;
    /**
     * Date-only picker. It serves the start time, the end time and the end-of-repeat date, and
     * selectPosition tells its callback which of these to write.
     */
    private CustomDatePicker customDatePicker1;//yyyy-MM-dd
    private CustomDatePicker customDatePicker2;//yyyy-MM-dd HH:mm
    /**
     * Time-only picker shared by the four repeat-time rows, with selectTimePosition choosing the
     * label it writes.
     */
    private CustomDatePicker customDatePicker3;//HH:mm
    private AlarmManager alarmManager;
    /**
     * Target of the next picker1 or picker2 result: 1 start time, 2 end time, 3 end-of-repeat
     * date. Only picker1's callback handles 3; picker2 shows a toast for any value other than 1 or
     * 2.
     */
    private int selectPosition = 0;
    ArrayList<String> myChongFuList = new ArrayList<String>();
    /**
     * The dialog position is one more than the server RepeatType. For example, position 2 (weekly)
     * is sent as RepeatType "1", and a loaded RepeatType "3" becomes position 4.
     */
    private int selectChongFuPosition = 0;//0永不 1按天 2按周 3按月 4按年
    ArrayList<String> myEndChongFuArray = new ArrayList<String>();//0不重复 1 按日期
    /**
     * Index chosen in the end-of-repeat dialog. Any non-zero choice opens the date picker with
     * selectPosition 3.
     */
    private int selectEndChongFuPosition = 0;
    /**
     * Tells customDatePicker3's callback which repeat time label to write: 1 daily, 2 weekly, 3
     * monthly, 4 yearly.
     */
    private int selectTimePosition = 0;//0 1 2 3 4
    private int selectTimeZhouPosition = 0;
    ArrayList<String> myZhouArray = new ArrayList<String>();
    /**
     * Weekday index last picked in the weekly dialog; it is passed back to show() so the dialog
     * reopens on the same item.
     */
    private int selectDialgoZhouPosition = 0;
    /**
     * Tells the shared day-of-month grid which label to write: 1 for the monthly day label, 2 for
     * the yearly day label. It is set in onClick just before the grid is shown.
     */
    private int selectTimeYuePosition = 0;
    ArrayList<String> myYueArray = new ArrayList<String>();
    /**
     * Zero-based month for yearly repeat; one is added when it is sent. For example, index 2 is
     * sent as month "3".
     */
    private int selectDialgoYuePosition = 0;
    private int selectTimeNOPosition = 0;
    ArrayList<String> myNOArray = new ArrayList<String>();
    /**
     * Zero-based day of month, shared by monthly and yearly repeat. For example, the 15th is
     * stored as 14 and sent back as "15".
     */
    private int selectDialgoNOPosition = 0;
    ArrayList<String> myTiXingArray = new ArrayList<String>();
    /**
     * Reminder dialog position. 0 means no reminder; any other value shows the day, hour and
     * minute fields.
     */
    private int selectDialgoTiXingPosition = 0;
    private MyButtonListDialog myButtonListDialog;
    private MyButtonListDialog myButtonListZhouViewDialog;//周
    private MyButtonGridViewDialog myButtonGridYueViewDialog;//年
    private MyButtonGridViewDialog myButtonGridNOViewDialog;//日
    private MyButtonListDialog myEndChongFuListDialog;
    private MyButtonListDialog myTiXingListDialog;
    /**
     * Loading dialog for the current configuration or detail request. It is replaced on each
     * request, and the handler dismisses it when a response or failure arrives.
     */
    private Dialog loadingCalendarTime;
    /**
     * Default start time from the server, appended after the date when the entry is full-day. It
     * is empty when the server returns null.
     */
    private String startTime;//calendar-start-time
    /**
     * Default end time from the server, used the same way as startTime for the end row. The date
     * picker callback reaches it through AddCalendarInfoActivity.this because a local of the same
     * name hides it.
     */
    private String endTime; //calendar-end-time
    ArrayList<String> calendarTypeArray = new ArrayList<String>();// 日程类型
    private int selectCaledarTypePosition = 0;
    ArrayList<String> jinjiArray = new ArrayList<String>();//日程紧急程度
    private int selectJinJiPosition = 0;
    private EditText edit_address;
    private CheckBox check_naozhong_tixing;
    private MyButtonListDialog myCalendarTypeListDialog;
    private MyButtonListDialog myJinJiListDialog;
    private Dialog updateDialog;//提交中
    /**
     * Reloaded from the DAO rows of type "2". Its order matches the participant tags, so a tag
     * click removes the same index from both.
     */
    private ArrayList<BeanEmailAddPerson> allCanYuRenItems = new ArrayList<BeanEmailAddPerson>();//参与人 数据
    /**
     * Reloaded from the DAO rows of type "3", kept in the same order as the owner tags.
     */
    private ArrayList<BeanEmailAddPerson> allSuoShuZheItems = new ArrayList<BeanEmailAddPerson>();//所属者 数据
    /**
     * Sent as SmsNoticeType only when at least one of the two send checkboxes is ticked; otherwise
     * an empty string is sent.
     */
    private int radio_select = 0;// 1全部 2日程所属用户 3参与用户
    private ConfigEntity configEntity;
    /**
     * Entry passed in the intent. When it is null the screen creates a new entry with a fresh
     * UUID; otherwise the entry's id is reused, so the submit applies to that same entry.
     */
    private BeanCalendarInfo selectInfo;
    private DAO dao;
    private LinearLayout user_info_linear;
    private LinearLayout work_info_linear;

    /**
     * Receives every network result through a Message and handles it on the thread whose looper it
     * was created with. Both the "status" field and the "msg" text come from the unwrapped JSON
     * that the callbacks send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Saves the default begin and end times. They are used later by the full-day
                // toggle and by the date-only picker.
                case 1:// 日程配置时间
                    try {
                        if (loadingCalendarTime != null)
                            loadingCalendarTime.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The status is read as a string and parsed to an int, so a non-numeric
                        // value throws NumberFormatException, which the JSONException catch does
                        // not handle.
                        int statusInt = Integer.parseInt(jsonObject.getString("status"));
                        if (statusInt == 1) {
                            String jsonResult = jsonObject.getString("Result");
                            JSONObject resultJo = new JSONObject(jsonResult);
                            startTime = resultJo.isNull("BeginTime") ? "" : resultJo.getString("BeginTime");
                            endTime = resultJo.isNull("EndTime") ? "" : resultJo.getString("EndTime");
                        } else {
                            if (loadingCalendarTime != null)
                                loadingCalendarTime.dismiss();
                            Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        if (loadingCalendarTime != null)
                            loadingCalendarTime.dismiss();
                        e.printStackTrace();
                    }
                    break;
                // Maps the Result object onto BeanCalendarInfo and fills the form through
                // RefreshCalendarInfo.
                case 101://请求日程详情
                    try {
                        if (loadingCalendarTime != null)
                            loadingCalendarTime.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int statusInt = Integer.parseInt(jsonObject.getString("status"));
                        if (statusInt == 1) {
                            String jsonResult = jsonObject.getString("Result");
                            BeanCalendarInfo calendarInfo = (BeanCalendarInfo) JsonUitl.stringToObject(jsonResult,
                                    BeanCalendarInfo.class);
                            RefreshCalendarInfo(calendarInfo);
                        } else {
                            if (loadingCalendarTime != null)
                                loadingCalendarTime.dismiss();
                            Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        if (loadingCalendarTime != null)
                            loadingCalendarTime.dismiss();
                        e.printStackTrace();
                    }
                    break;
                // Result of pushCalendarInfo. On status 1 the screen closes; otherwise the server
                // message is shown and the form stays open so the user can retry.
                case 120:// 结果
                    String s = (String) msg.obj;
                    try {
                        JSONObject dateObj = new JSONObject(s);
                        int status = dateObj.getInt("status");
                        String msgSTr = dateObj.getString("msg");
                        if (status == 1) {
                            // A local alarm is set only for a personal entry (type position 1)
                            // with the alarm checkbox ticked. The alarm fires at the entry's start
                            // minute.
                            if (selectCaledarTypePosition == 1 && check_naozhong_tixing.isChecked()) {
                                // The displayed start text is converted back to yyyy-MM-dd HH:mm
                                // so the year, month, day, hour and minute can be taken from it.
                                String startTimeStr = DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString());
                                int startTimeY = DateTimeUtil.DefaultGetSelectDataYear(startTimeStr, "yyyy-MM-dd HH:mm");
                                int startTimeMonth = DateTimeUtil.DefaultGetSelectDataMonth(startTimeStr, "yyyy-MM-dd HH:mm");
                                int startTimeD = DateTimeUtil.DefaultGetSelectDataDay(startTimeStr, "yyyy-MM-dd HH:mm");
                                int startTimeH = DateTimeUtil.GetSelectDataSmoilH(startTimeStr);
                                int startTimeM = DateTimeUtil.GetSelectDataSmoilM(startTimeStr);
                                AlarmManagerUtil.setAlarm(ctx, 0, startTimeY, startTimeMonth, startTimeD, startTimeH, startTimeM, 0, 0, "日程快执行了!", 2);
                            }
                            Toast.makeText(ctx, msgSTr, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ctx, msgSTr, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The submit dialog is dismissed after the response is parsed, on success, on
                    // error status and on a JSON parse failure.
                    if (updateDialog != null)
                        updateDialog.dismiss();
                    break;
                // Failure from any of the three requests. Both dialogs are dismissed because the
                // failing call could be either a load or a submit.
                case 911:
                    if (loadingCalendarTime != null)
                        loadingCalendarTime.dismiss();
                    if (updateDialog != null)
                        updateDialog.dismiss();
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: views are bound before listeners that use them, initDatePicker
        // fills the type and urgency arrays that RefreshCalendarInfo indexes, and the requests are
        // sent last.
        super.onCreate(savedInstanceState);
        ctx = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.addcalendarinfo_layout);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        dao = new DAO(ctx);
        // Supplies the token header for every request and the CreatorID for submissions.
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        updateDialog = MyDialogUtil.NewAlertDialog(ctx, "日程提交中...");
        selectInfo = (BeanCalendarInfo) getIntent().getSerializableExtra("selectCalendar");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("日程编辑");
        // Clears people left in the shared table by an earlier session, so that only people chosen
        // now, or loaded from the edited entry, end up in the recipient lists.
        if (dao.selectEmailDeptPersonAllItems().size() > 0) {
            dao.deleteTableEmailAddPerson();
        }
        linear_edit_title = (LinearLayout) findViewById(R.id.linear_edit_title);
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_address = (EditText) findViewById(R.id.edit_address);
        linear_toggle = (LinearLayout) findViewById(R.id.linear_toggle);
        toggleButton = (ToggleButton) findViewById(R.id.my_toggle_button);
        // With the toggle on, start and end show today's date followed by the configured default
        // times. With it off, start is the current time and end is derived from start through
        // GetDataNextTime.
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                isDayDate = on;
                if (on) {//日期时间yyyy-MM-dd
                    tv_starttime.setText(DateTimeUtil.GetDataYYYYMMDDTime(DateTimeUtil.GetNewDataTime()) + "    " + startTime);
                    text_endtime.setText(DateTimeUtil.GetDataYYYYMMDDTime(DateTimeUtil.GetNewDataTime()) + "    " + endTime);
                } else {//日期 yyyy-MM-dd HH:mm
                    tv_starttime.setText(DateTimeUtil.GetNewDataTime());
                    text_endtime.setText(DateTimeUtil.GetDataNextTime(tv_starttime.getText().toString()));
                }
            }
        });
        linear_calendar_type = (LinearLayout) findViewById(R.id.linear_calendar_type);
        linear_calendar_type.setOnClickListener(this);
        tv_calendar_type = (TextView) findViewById(R.id.tv_calendar_type);
        linear_jinji = (LinearLayout) findViewById(R.id.linear_jingji);
        linear_jinji.setOnClickListener(this);
        tv_jinji = (TextView) findViewById(R.id.tv_jingji);
        linear_starttime = (LinearLayout) findViewById(R.id.linear_starttime);
        linear_starttime.setOnClickListener(this);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        // Default start is the current time; the end row below is computed from this text, so
        // start must be set first.
        tv_starttime.setText(DateTimeUtil.GetNewDataTime());
        linear_endtime = (LinearLayout) findViewById(R.id.linear_endtime);
        linear_endtime.setOnClickListener(this);
        text_endtime = (TextView) findViewById(R.id.text_endtime);
        text_endtime.setText(DateTimeUtil.GetDataNextTime(tv_starttime.getText().toString()));
        linear_chongfu = (LinearLayout) findViewById(R.id.linear_chongfu);
        linear_chongfu.setOnClickListener(this);
        text_chongfu = (TextView) findViewById(R.id.text_chongfu);
        linear_endchongfu = (LinearLayout) findViewById(R.id.linear_endchongfu);
        linear_endchongfu.setOnClickListener(this);
        text_endchongfu = (TextView) findViewById(R.id.text_endchongfu);
        linear_everyday = (LinearLayout) findViewById(R.id.linear_everyday);
        linear_everyday.setOnClickListener(this);
        text_everyday_time = (TextView) findViewById(R.id.text_everyday_time);
        linear_everyzhou = (LinearLayout) findViewById(R.id.linear_everyzhou);
        linear_select_everyzhou = (LinearLayout) findViewById(R.id.linear_select_everyzhou);
        linear_select_everyzhou.setOnClickListener(this);
        text_zhou = (TextView) findViewById(R.id.text_zhou);
        linear_select_everyzhoutime = (LinearLayout) findViewById(R.id.linear_select_everyzhoutime);
        linear_select_everyzhoutime.setOnClickListener(this);
        text_zhou_time = (TextView) findViewById(R.id.text_zhou_time);
        linear_everyyue = (LinearLayout) findViewById(R.id.linear_everyyue);
        linear_select_everyyue = (LinearLayout) findViewById(R.id.linear_select_everyyue);
        linear_select_everyyue.setOnClickListener(this);
        text_yue = (TextView) findViewById(R.id.text_yue);
        linear_select_everyyuetime = (LinearLayout) findViewById(R.id.linear_select_everyyuetime);
        linear_select_everyyuetime.setOnClickListener(this);
        text_yue_time = (TextView) findViewById(R.id.text_yue_time);
        linear_everynian = (LinearLayout) findViewById(R.id.linear_everynian);
        linear_select_everynian = (LinearLayout) findViewById(R.id.linear_select_everynian);
        linear_select_everynian.setOnClickListener(this);
        text_nian_yue = (TextView) findViewById(R.id.text_nian_yue);
        linear_select_everynianmonth = (LinearLayout) findViewById(R.id.linear_select_everynianmonth);
        linear_select_everynianmonth.setOnClickListener(this);
        text_nian_yue_hao = (TextView) findViewById(R.id.text_nian_yue_hao);
        linear_select_everyniantime = (LinearLayout) findViewById(R.id.linear_select_everyniantime);
        linear_select_everyniantime.setOnClickListener(this);
        text_nian_time = (TextView) findViewById(R.id.text_nian_time);
        linear_canyuren = (LinearLayout) findViewById(R.id.linear_canyuren);
        linear_canyuren.setOnClickListener(this);
        tagview_canyuren = (TagView) findViewById(R.id.tagview_canyuren);
        // Removing a tag removes the item at the same position from the participant list and
        // deletes its row from the DAO, so the list, the tags and the table stay in step. This
        // relies on RefreshAddPerson adding tags in list order.
        tagview_canyuren.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                if (allCanYuRenItems.size() > 0) {
                    tagview_canyuren.remove(position);//删除此身份标签
                    BeanEmailAddPerson items = allCanYuRenItems.remove(position);
                    dao.deleteTableEmailAddPersonId(items.getPeopleID());//删除库里的
                }
            }
        });
        text_canyuren = (TextView) findViewById(R.id.text_canyuren);
        linear_suoshuzhe = (LinearLayout) findViewById(R.id.linear_suoshuzhe);
        linear_suoshuzhe.setOnClickListener(this);
        tagview_suoshuzhe = (TagView) findViewById(R.id.tagview_suoshuzhe);
        // Same removal logic as the participant tags, applied to owners.
        tagview_suoshuzhe.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                if (allSuoShuZheItems.size() > 0) {
                    tagview_suoshuzhe.remove(position);
                    BeanEmailAddPerson items = allSuoShuZheItems.remove(position);
                    dao.deleteTableEmailAddPersonId(items.getPeopleID());
                }
            }
        });
        text_suoshuzhe = (TextView) findViewById(R.id.text_suoshuzhe);
        linear_notice = (LinearLayout) findViewById(R.id.linear_notice);
        work_info_linear = (LinearLayout) findViewById(R.id.work_info_linear);
        check_fs_tixing = (CheckBox) findViewById(R.id.check_fs_tixing);
        check_fs_tixing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        check_fs_duanxing = (CheckBox) findViewById(R.id.check_fs_duanxing);
        // SMS sending makes the three recipient radio buttons clickable, and unticking it makes
        // them unclickable. The current radio selection is kept either way.
        check_fs_duanxing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_all.setClickable(true);
                    radio_rcssr.setClickable(true);
                    radio_rccyz.setClickable(true);
                } else {
                    radio_all.setClickable(false);
                    radio_rcssr.setClickable(false);
                    radio_rccyz.setClickable(false);
                }
            }
        });
        radiogroup_fs = (RadioGroup) findViewById(R.id.radiogroup_fs);
        radio_all = (RadioButton) findViewById(R.id.radio_all);
        radio_rcssr = (RadioButton) findViewById(R.id.radio_rcssr);
        radio_rccyz = (RadioButton) findViewById(R.id.radio_rccyz);
        //设置radio状态监听
        radiogroup_fs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radio_all.getId() == checkedId) {
                    radio_select = 1;
                    String s = "当前选中的为:" + radio_all.getText().toString();
                }
                if (radio_rcssr.getId() == checkedId) {
                    radio_select = 2;
                    String s = "当前选中的为:" + radio_rcssr.getText().toString();
                }
                if (radio_rccyz.getId() == checkedId) {
                    radio_select = 3;
                    String s = "当前选中的为:" + radio_rccyz.getText().toString();
                }
            }
        });
        user_info_linear = (LinearLayout) findViewById(R.id.user_info_linear);
        check_naozhong_tixing = (CheckBox) findViewById(R.id.check_naozhong_tixing);
        linear_tixing = (LinearLayout) findViewById(R.id.linear_tixing);
        linear_tixing.setOnClickListener(this);
        text_tixing = (TextView) findViewById(R.id.text_tixing);
        linear_tixing_edit = (LinearLayout) findViewById(R.id.linear_tixing_edit);
        edit_day = (EditText) findViewById(R.id.edit_day);
        edit_hous = (EditText) findViewById(R.id.edit_hous);
        edit_fen = (EditText) findViewById(R.id.edit_fen);
        edit_url = (EditText) findViewById(R.id.edit_url);
        edit_beizhu = (EditText) findViewById(R.id.edit_beizhu);
        linear_enable = (LinearLayout) findViewById(R.id.linear_enable);
        add_calendar_bt = (RelativeLayout) findViewById(R.id.add_calendar_bt);
        add_calendar_bt.setOnClickListener(this);

        // Must run before GetCalendarInfo's response is handled, because RefreshCalendarInfo reads
        // calendarTypeArray and jinjiArray, which are filled in initDatePicker.
        initDatePicker();
        GetCalendarStartTimeAndEndTime();
        // Only edit mode loads the detail. That request dismisses and replaces the loading dialog
        // created for the time settings request.
        if (selectInfo != null) {
            GetCalendarInfo(selectInfo);
        }
    }

    /**
     * 刷新页面数据
     * @param info
     */
    private void RefreshCalendarInfo(BeanCalendarInfo info) {
        //隐藏框框
        linear_calendar_type.setVisibility(View.GONE);
        // In edit mode the type and urgency rows are hidden, so those values come only from the
        // loaded entry.
        linear_jinji.setVisibility(View.GONE);
        // 显示页面数据
        edit_title.setText(info.getTitle());
        // Places the cursor after the loaded title.
        edit_title.setSelection(info.getTitle().length());
        // IsFullDay "0" turns the toggle off and any other value turns it on.
        if (info.getIsFullDay().equals("0")) {
            toggleButton.setToggleOff();
        } else {
            toggleButton.setToggleOn();
        }
        // SType and EmergencyDegree are parsed to ints and used as indexes into the resource
        // arrays, so they must be numeric and within array bounds.
        tv_calendar_type.setText(calendarTypeArray.get(Integer.parseInt(info.getSType())));
        selectCaledarTypePosition = Integer.parseInt(info.getSType());
        tv_jinji.setText(jinjiArray.get(Integer.parseInt(info.getEmergencyDegree())));
        selectJinJiPosition = Integer.parseInt(info.getEmergencyDegree());
        tv_starttime.setText(DateTimeUtil.GetDataTimeToChina(ToolUtil.getStringBufferTstr(info.getBeginTime()), false));
        text_endtime.setText(DateTimeUtil.GetDataTimeToChina(ToolUtil.getStringBufferTstr(info.getEndTime()), false));
        // Shows the never-repeat label when IsRepeat is "0"; otherwise the label stays blank until
        // the repeat type below sets it.
        text_chongfu.setText(info.getIsRepeat().equals("0") ? "永不" : "");
        if (info.getRepeatType() != null) {
            int repeateType = Integer.parseInt(info.getRepeatType());
            // For example, a RepeatType of "2" (monthly) gives dialog position 3, which makes the
            // monthly row visible and lets a resubmit send RepeatType "2" again.
            selectChongFuPosition = repeateType + 1;
            switch (repeateType) {
                case 0://天
                    linear_everyday.setVisibility(View.VISIBLE);
                    text_chongfu.setText("按天重复");
                    text_everyday_time.setText(info.getRepeatTime());
                    break;
                case 1://周
                    linear_everyzhou.setVisibility(View.VISIBLE);
                    text_chongfu.setText("按周重复");
                    text_zhou.setText(ToolUtil.getEnglishZhouToChina(ctx, info.getRepeatDate()));
                    text_zhou_time.setText(info.getRepeatTime());
                    break;
                case 2://月
                    linear_everyyue.setVisibility(View.VISIBLE);
                    text_chongfu.setText("按月重复");
                    text_yue.setText(info.getRepeatDate() + "号");
                    // A RepeatDate of "15" gives grid index 14, so the grid reopens on the 15th
                    // and a resubmit sends "15".
                    selectDialgoNOPosition = Integer.parseInt(info.getRepeatDate()) - 1;
                    text_yue_time.setText(info.getRepeatTime());
                    break;
                case 3://年
                    linear_everynian.setVisibility(View.VISIBLE);
                    text_chongfu.setText("按年重复");
                    // Yearly RepeatDate has the form month-day. For example, "3-15" sets the month
                    // index to 2 and the day index to 14. When the split returns null, a
                    // placeholder is shown and the earlier indexes are kept.
                    String time[] = ToolUtil.getSplitStr(info.getRepeatDate(), "-");
                    if (time != null) {
                        text_nian_yue.setText(time[0] + "月");
                        text_nian_yue_hao.setText(time[1] + "号");
                        selectDialgoYuePosition = Integer.parseInt(time[0]) - 1;
                        selectDialgoNOPosition = Integer.parseInt(time[1]) - 1;
                    } else {
                        text_nian_yue.setText("无");
                        text_nian_yue_hao.setText("无");
                    }
                    text_nian_time.setText(info.getRepeatTime());
                    break;

            }
        }
        //发送设置
        int imRemind = Integer.parseInt(info.getIsIMRemind());
        // Any non-zero value ticks the checkbox, so 1 and 2 are treated the same.
        check_fs_tixing.setChecked(imRemind == 0 ? false : true);
        int smsRemind = Integer.parseInt(info.getIsSmsRemind());
        check_fs_duanxing.setChecked(smsRemind == 0 ? false : true);

        // Sets radio clickability to match the SMS checkbox, because setChecked on the checkbox
        // may not produce the same state through its listener.
        if (smsRemind == 0) {
            radio_all.setClickable(false);
            radio_rcssr.setClickable(false);
            radio_rccyz.setClickable(false);
        } else {
            radio_all.setClickable(true);
            radio_rcssr.setClickable(true);
            radio_rccyz.setClickable(true);
        }
        if (info.getSmsNoticeType() != null) {
            // Checking a radio button through setChecked also fires the group listener, so
            // radio_select is restored as well. Values outside 1 to 3 leave every button
            // unchecked.
            int smsNoticeType = Integer.parseInt(info.getSmsNoticeType()) - 1;//保存的是 1全部 2所属用户 3参与用户
            switch (smsNoticeType) {
                case 0:
                    radio_all.setChecked(true);
                    break;
                case 1:
                    radio_rcssr.setChecked(true);
                    break;
                case 2:
                    radio_rccyz.setChecked(true);
                    break;
            }
        }
        //提醒设置
        String tiXingTime = info.getRemindTimeSet();
        if (tiXingTime.length() > 0) {
            selectDialgoTiXingPosition = 1;
            text_tixing.setText("设置");
            linear_tixing_edit.setVisibility(View.VISIBLE);
            // The pipe sits in a character class because the split pattern is a regex, and a bare
            // "|" would be alternation.
            String txTime[] = ToolUtil.getSplitStr(tiXingTime, "[|]");
            if (txTime != null && txTime.length > 0) {
                for (int i = 0; i < txTime.length; i++) {
                    if (i == 0)
                        edit_day.setText(txTime[0]);
                    else if (i == 1)
                        edit_hous.setText(txTime[1]);
                    else if (i == 2)
                        edit_fen.setText(txTime[2]);
                }
            }
        }
        //参与人员
        ArrayList<BeanCalendarReciveItem> queryReciveList = info.getQueryReciveList();
        for (int i = 0; i < queryReciveList.size(); i++) {
            BeanCalendarReciveItem reciveItem = queryReciveList.get(i);
            if (reciveItem.getRType() != null && !reciveItem.getRType().equals("null") && reciveItem.getRType().length() > 0) {

                String reciveType = Integer.parseInt(reciveItem.getRType()) == 0 ? "2" : "3";
                dao.insertEmailDeptPerson(reciveItem.getUserID(), reciveItem.getPeopleName(), "", "", "", "", "", "", "", "", "", "", "", reciveType);
            }
        }
        // Rebuilds the lists and tags only when the entry has receivers.
        if (queryReciveList.size() > 0)
            RefreshAddPerson();
        // SType 1 is a personal entry, which shows the personal section; every other type shows
        // the work section.
        if (Integer.parseInt(info.getSType()) == 1) {//个人日程
            work_info_linear.setVisibility(View.GONE);
            user_info_linear.setVisibility(View.VISIBLE);
        } else {//工作日程
            work_info_linear.setVisibility(View.VISIBLE);
            user_info_linear.setVisibility(View.GONE);
        }
    }

    private void RefreshAddPerson() {
        // Each call replaces the list with a fresh query. When a type has no rows, its tag view
        // and its label are left as they were.
        allCanYuRenItems = dao.selectEmailDeptPersonToTypeAllItems("2");//参与人员
        if (allCanYuRenItems.size() > 0) {
            // Clears existing tags before adding, so a repeated refresh does not show duplicates.
            if (tagview_canyuren.getTags().size() > 0) {
                tagview_canyuren.removeAll();
            }
            for (int i = 0; i < allCanYuRenItems.size(); i++) {
                BeanEmailAddPerson items = allCanYuRenItems.get(i);

                Tag tag = new Tag(items.getPeopleName());
                tag.radius =50f;
                tag.tagTextSize = 4f;
                // Tags are not deletable, so removal happens only through the tag click listeners
                // set in onCreate.
                tag.isDeletable = false;
                tagview_canyuren.add(tag);
                tagview_canyuren.notifyTagView();
            }
            text_canyuren.setText("多选");
        }
        allSuoShuZheItems = dao.selectEmailDeptPersonToTypeAllItems("3");//所属者
        if (allSuoShuZheItems.size() > 0) {
            if (tagview_suoshuzhe.getTags().size() > 0) {
                tagview_suoshuzhe.removeAll();
            }
            for (int i = 0; i < allSuoShuZheItems.size(); i++) {
                BeanEmailAddPerson items = allSuoShuZheItems.get(i);

                Tag tag = new Tag(items.getPeopleName());
                tag.radius =50f;
                tag.tagTextSize = 4f;
                tag.isDeletable = false;
                tagview_suoshuzhe.add(tag);
                tagview_suoshuzhe.notifyTagView();
            }
            text_suoshuzhe.setText("多选");
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, so a double tap cannot open a dialog twice or submit
        // twice.
        if (ToolUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.linear_calendar_type://日程类型
                myCalendarTypeListDialog.show(selectCaledarTypePosition);
                break;
            case R.id.linear_jingji://紧急程度
                myJinJiListDialog.show(selectJinJiPosition);
                break;
            case R.id.linear_starttime://开始时间
                // selectPosition is set before the picker opens so its callback writes the start
                // row.
                selectPosition = 1;
                if (isDayDate) {//yyyy-MM-dd
                    // The displayed text is converted back to the picker's yyyy-MM-dd HH:mm format
                    // to set its initial value.
                    customDatePicker1.show(DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString()));
                } else {//yyyy-MM-dd HH:mm
                    customDatePicker2.show(DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString()));
                }
                break;
            case R.id.linear_endtime://结束时间
                selectPosition = 2;
                String endTime = text_endtime.getText().toString();
                // A length of 5 means the end row holds only a time such as "18:00", so today's
                // date is put in front before the picker opens.
                if (endTime.length() == 5) {
                    endTime = DateTimeUtil.GetDataYYYYMMDDTime() + " " + endTime;
                } else {
                    endTime = DateTimeUtil.GetDataYYYYMMDDEnglishTime(endTime);
                }
                if (isDayDate) {//yyyy-MM-dd
                    customDatePicker1.show(endTime);
                } else {//yyyy-MM-dd HH:mm
                    customDatePicker2.show(endTime);
                }
                break;
            case R.id.linear_chongfu://日程重复
                myButtonListDialog.show(selectChongFuPosition);
                break;
            case R.id.linear_everyday://按天重复
                // The time picker opens at the current time, not at the row's current value.
                selectTimePosition = 1;
                customDatePicker3.show(DateTimeUtil.GetDataTime());
                break;
            case R.id.linear_select_everyzhou://按周重复
                myButtonListZhouViewDialog.show(selectDialgoZhouPosition);
                break;
            case R.id.linear_select_everyzhoutime://按周重复时间
                selectTimePosition = 2;
                customDatePicker3.show(DateTimeUtil.GetDataTime());
                break;
            case R.id.linear_select_everyyue://按月重复
                // Marks the shared day grid as serving the monthly row; the yearly day row sets 2
                // before opening the same grid.
                selectTimeYuePosition = 1;
                myButtonGridNOViewDialog.show(selectDialgoNOPosition);
                break;
            case R.id.linear_select_everyyuetime://按月重复时间
                selectTimePosition = 3;
                customDatePicker3.show(DateTimeUtil.GetDataTime());
                break;
            case R.id.linear_select_everynian://按年重复中月
                myButtonGridYueViewDialog.show(selectDialgoYuePosition);
                break;
            case R.id.linear_select_everynianmonth://按年重复号
                selectTimeYuePosition = 2;
                myButtonGridNOViewDialog.show(selectDialgoNOPosition);
                break;
            case R.id.linear_select_everyniantime://按年重复中时间
                selectTimePosition = 4;
                customDatePicker3.show(DateTimeUtil.GetDataTime());
                break;
            case R.id.linear_endchongfu://结束重复
                myEndChongFuListDialog.show(selectEndChongFuPosition);
                break;
            case R.id.linear_canyuren://参与人员
                // AddDeptType 2 picks participants and 3 picks owners. The picker screen is
                // expected to fill the shared table, which onResume reads back on return.
                Intent addCanYuRen = new Intent(ctx, AddDeptPersonActivity.class);
                addCanYuRen.putExtra("AddDeptType", 2);
                startActivity(addCanYuRen);
                break;
            case R.id.linear_suoshuzhe://所属者
                Intent addSuoShuZhe = new Intent(ctx, AddDeptPersonActivity.class);
                addSuoShuZhe.putExtra("AddDeptType", 3);
                startActivity(addSuoShuZhe);
                break;
            case R.id.linear_tixing://提醒
                myTiXingListDialog.show(selectDialgoTiXingPosition);
                break;
            case R.id.add_calendar_bt:
                pushCalendarInfo();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void GetCalendarInfo(BeanCalendarInfo info) {
        // Dismisses any earlier loading dialog before creating a new one, so that only one is
        // tracked in the field.
        if (loadingCalendarTime != null)
            loadingCalendarTime.dismiss();
        loadingCalendarTime = MyDialogUtil.NewAlertDialog(ctx, "加载日程配置...");

        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingScheduleTimeUrl = "http://203.0.113.10:7003".concat("/api/Schedule/GetScheduleDetail?SID={0}");
        // MessageFormat replaces the {0} placeholder with the entry id.
        loadingScheduleTimeUrl= MessageFormat.format(loadingScheduleTimeUrl,info.getId());
        // Success sends code 101 with the unquoted JSON and failure sends code 911 with the
        // message; the handler parses the result on its own thread.
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingScheduleTimeUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, final String content) {
                String json = JsonUitl.unquote(content);
                Log.v("zpf", "calendarInfo:" + json);
                Message message = new Message();
                message.what = 101;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    private void GetCalendarStartTimeAndEndTime() {
        // Same dialog replacement as in GetCalendarInfo; the handler dismisses it under code 1 or
        // 911.
        if (loadingCalendarTime != null)
            loadingCalendarTime.dismiss();
        loadingCalendarTime = MyDialogUtil.NewAlertDialog(ctx, "加载日程配置...");

        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingScheduleTimeUrl = "http://203.0.113.10:7003".concat("/api/Schedule/GetScheduleTimeSet");
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingScheduleTimeUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, final String content) {
                // Drops the first and last characters and removes every backslash, which turns an
                // escaped JSON string into JSON. For example, "{\"status\":1}" wrapped in quotes
                // becomes {"status":1}.
                String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf", "scheduleTime:" + json);
                Message message = new Message();
                message.what = 1;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    private void pushCalendarInfo() {
        // A title is required; an empty title only shows a toast and sends nothing.
        if (edit_title.getText().toString().length() > 0) {
            // Shown before the request and dismissed by the handler under code 120 or 911.
            updateDialog.show();
            String calendarId;
            if (selectInfo == null)//新建日程
                calendarId = ToolUtil.getUUID();
            else
                calendarId = selectInfo.getId();//修改日程
            String calendarTitle = edit_title.getText().toString();
            int selectType = this.selectCaledarTypePosition;//日程类型
            int selectJinJi = this.selectJinJiPosition;
            String startTime = tv_starttime.getText().toString();//date time
            String endTime = text_endtime.getText().toString();//date time
            // An end text shorter than 10 characters holds only a time. The date is put in front
            // with the same four-space gap the display uses, so "18:00" becomes the date, four
            // spaces, then "18:00".
            if (endTime.length() < 10) {
                endTime = ToolUtil.getDateTimeYYYYMMDD() + "    " + endTime;
            }
            int isFull = isDayDate ? 1 : 0;//1 是
            int isNotEnd = endTime.length() > 0 ? 0 : 1;
            int chongfu = this.selectChongFuPosition;
            // Position 0 means no repeat, and every other position means repeating.
            int isChongFu = this.selectChongFuPosition == 0 ? 0 : 1;//是否重复
            String chongFuType = "";
            String repeatDate = "";
            String repeatTime = "";
            int selectEndChongFuPosition = this.selectEndChongFuPosition; //结束重复
            // Turns the repeat position into RepeatType (the position minus one) and fills
            // RepeatDate and RepeatTime. Daily repeat sends only a time, weekly repeat converts
            // the weekday label through ToolUtil, monthly repeat sends the day number, and yearly
            // repeat sends month-day.
            switch (chongfu) {
            /*获取重复数据*/
                case 1://天
                    chongFuType = "0";
                    String dayTime = text_everyday_time.getText().toString();
                    repeatTime = dayTime;
                    break;
                case 2://周
                    chongFuType = "1";
                    String zhou = text_zhou.getText().toString();
                    String zhouTime = text_zhou_time.getText().toString();
                    repeatDate = ToolUtil.getChinaZhouToEnglish(ctx, zhou);
                    repeatTime = zhouTime;
                    break;
                case 3://月
                    chongFuType = "2";
                    String yueTime = text_yue_time.getText().toString();
                    String yueDay = text_yue.getText().toString();
                    // The day is taken from the stored index, not from the label text, so "15号" on
                    // screen is sent as "15".
                    repeatDate = String.valueOf(selectDialgoNOPosition + 1);
                    repeatTime = yueTime;
                    break;
                case 4://年
                    chongFuType = "3";
                    String nianTime = text_nian_time.getText().toString();
                    String nianYue = String.valueOf(selectDialgoYuePosition + 1);
                    String nianYueHao = String.valueOf(selectDialgoNOPosition + 1);
                    // For example, month index 2 and day index 14 give "3-15", the form
                    // RefreshCalendarInfo splits on "-".
                    repeatDate = nianYue + "-" + nianYueHao;
                    repeatTime = nianTime;
                    break;
            }


            int isRemind = 0;
            int isSMSRemind = 0;
            // IM and SMS flags are sent only for work entries (type position 0); personal entries
            // always send 0 for both.
            if (selectCaledarTypePosition == 0) {//工作日程
                isRemind = check_fs_tixing.isChecked() ? 1 : 0;//发送提醒 1是
                isSMSRemind = check_fs_duanxing.isChecked() ? 1 : 0;//短信发送
            }
            String radioSelect = "";
            if (check_fs_tixing.isChecked() || check_fs_duanxing.isChecked()) {
                radioSelect = String.valueOf(radio_select);
            } else {
                radioSelect = "";
            }
            // Empty fields become "0". For example, an empty day, 2 hours and 30 minutes give
            // "0|2|30", the same format RefreshCalendarInfo splits on the pipe.
            String remindTimeDay = edit_day.getText().toString().length() > 0 ? edit_day.getText().toString() : "0";
            String remindTimeHous = edit_hous.getText().toString().length() > 0 ? edit_hous.getText().toString() : "0";
            String remindTimeFen = edit_fen.getText().toString().length() > 0 ? edit_fen.getText().toString() : "0";
            String remindTime = remindTimeDay + "|" + remindTimeHous + "|" + remindTimeFen;
            // Each recipient gets a new UUID and an RID equal to the entry id. Participants are
            // sent with RType "0" and owners with "1", ahead of the payload that carries them.
            JSONArray reciveJa = new JSONArray();
            if (allCanYuRenItems.size() > 0) {
                for (int i = 0; i < allCanYuRenItems.size(); i++) {
                    BeanEmailAddPerson canYuPerson = allCanYuRenItems.get(i);
                    JSONObject canyuJo = new JSONObject();
                    try {
                        canyuJo.put("Id", ToolUtil.getUUID());
                        canyuJo.put("RID", calendarId);
                        canyuJo.put("RType", "0");//0参与
                        canyuJo.put("UserID", canYuPerson.getPeopleID());
                        reciveJa.put(canyuJo);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
            if (allSuoShuZheItems.size() > 0) {
                for (int i = 0; i < allSuoShuZheItems.size(); i++) {
                    BeanEmailAddPerson suoShuZhePerson = allSuoShuZheItems.get(i);
                    JSONObject canyuJo = new JSONObject();
                    try {
                        canyuJo.put("Id", ToolUtil.getUUID());
                        canyuJo.put("RID", calendarId);
                        canyuJo.put("RType", "1"); //1所属
                        canyuJo.put("UserID", suoShuZhePerson.getPeopleID());
                        reciveJa.put(canyuJo);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
            // A JSONException here is only logged, and whatever was put before the failure is
            // still posted.
            JSONObject pushJson = new JSONObject();
            try {
                pushJson.put("Id", calendarId);
                pushJson.put("Title", calendarTitle);
                pushJson.put("Source", "0");
                pushJson.put("ShortCutName", "");
                pushJson.put("ShortCutLink", "");
                pushJson.put("SType", selectType);
                pushJson.put("EmergencyDegree", selectJinJi);
                // Display times are converted back to the yyyy-MM-dd HH:mm form before being sent.
                pushJson.put("BeginTime", DateTimeUtil.GetDataYYYYMMDDEnglishTime(startTime));
                pushJson.put("EndTime", DateTimeUtil.GetDataYYYYMMDDEnglishTime(endTime));
                pushJson.put("IsFullDay", isFull);
                pushJson.put("IsNoEndTime", isNotEnd);
                pushJson.put("IsRepeat", isChongFu);
                pushJson.put("RepeatType", chongFuType);
                pushJson.put("RepeatDate", repeatDate);
                pushJson.put("RepeatTime", repeatTime);
                pushJson.put("IsIMRemind", isRemind);
                pushJson.put("IsSmsRemind", isSMSRemind);
                pushJson.put("SmsNoticeType", radioSelect);
                pushJson.put("RemindTimeSet", remindTime);
                pushJson.put("CreatorID", configEntity.userId);
                pushJson.put("CreatTime", DateTimeUtil.GetNewDataTimeYMDhms());
                pushJson.put("IsDel", "0");
                pushJson.put("reciveList", reciveJa);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String json = pushJson.toString();
            Log.v("zpf", "updateJson:=====>" + json);

            HashMap<String, String> headersParams = new HashMap<String, String>();
            headersParams.put("token", configEntity.token);
            // Headers mark the body and the expected response as JSON.
            headersParams.put("Content-Type", "application/json; encoding=utf-8");
            headersParams.put("Accept", "application/json");
            String postUrl = "http://203.0.113.10:7003".concat("/api/Schedule/AddSchedule");
            // The response is unwrapped in the same way as the time settings response and handled
            // under code 120; failures go to 911.
            OkHttp3Utils.getInstance(ctx).doJsonPost(postUrl, headersParams, json, new NetCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    Log.v("zpf", "updateCalendarInfoerror" + msg);
                    Message message = new Message();
                    message.what = 911;
                    message.obj = msg;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(int code, final String content) {
                    String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                    Log.v("zpf", "updateCalendarInfoSuccess:" + json);
                    Message message = new Message();
                    message.what = 120;
                    message.obj = json;
                    handler.sendMessage(message);
                }

                @Override
                public void loadImage(Bitmap bitmap) {

                }
            });

        } else {
            Toast.makeText(ctx, "请填写标题!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The upper limit is about ten years from now (365-day years, leap days ignored), while
        // the lower limit is the fixed start string passed to each picker.
        String now = sdf.format(new Date(System.currentTimeMillis() + 10L * 365 * 24 * 60 * 60 * 1000));//可选到十年后
        // Date-only picker. For the start row it writes the date plus the default start time. For
        // the end row it checks the chosen date against the start through GetEndtimeBigToStarttime
        // and updates the end row only when that returns a non-empty string. For end of repeat it
        // writes the date.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                switch (selectPosition) {
                    case 1://开始时间
                        // startTime here is the field holding the server's default start time; the
                        // local of the same name belongs to case 2.
                        tv_starttime.setText(DateTimeUtil.GetDataTimeToChina(time, true) + "    " + startTime);
                        break;
                    case 2://结束时间
                        String startTime = DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString());
                        String endTime = DateTimeUtil.GetEndtimeBigToStarttime(time, startTime);
                        if (endTime.length() > 0)
                            text_endtime.setText(endTime.split(" ")[0] + "    " + AddCalendarInfoActivity.this.endTime);
                        break;
                    case 3://按结束时间
                        text_endchongfu.setText(DateTimeUtil.GetDataTimeToChina(time, true));
                        break;
                    default:
                        Toast.makeText(ctx, time, Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }, "2017-11-01 00:00", now);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(false);

        // Date-time picker used when the entry is not full-day. The end value also goes through
        // GetEndtimeBigToStarttime against the current start.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                switch (selectPosition) {
                    case 1:
                        tv_starttime.setText(DateTimeUtil.GetDataTimeToChina(time, false));
                        break;
                    case 2:
                        String startTime = DateTimeUtil.GetDataYYYYMMDDEnglishTime(tv_starttime.getText().toString());
                        // Unlike picker1's callback, this one writes the returned value even when
                        // it is empty.
                        text_endtime.setText(DateTimeUtil.GetEndtimeBigToStarttime(time, startTime));
                        break;
                    default:
                        Toast.makeText(ctx, time, Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }, "2017-11-01 00:00", now);
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);

        // The callback keeps only the part after the space, so a result of the form "yyyy-MM-dd
        // 09:30" writes "09:30" to the label chosen by selectTimePosition.
        customDatePicker3 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String timeStr = time.split(" ")[1];
                switch (selectTimePosition) {
                    case 1:
                        text_everyday_time.setText(timeStr);
                        break;
                    case 2:
                        text_zhou_time.setText(timeStr);
                        break;
                    case 3:
                        text_yue_time.setText(timeStr);
                        break;
                    case 4:
                        text_nian_time.setText(timeStr);
                        break;
                }

            }
        }, "2017-11-01 00:00", now);
        customDatePicker3.showSpecificDate(true);
        customDatePicker3.setIsLoop(true);

        // Each list is cleared before resource items are added, so calling this again does not
        // duplicate the entries.
        if (myChongFuList.size() > 0)
            myChongFuList.clear();
        String[] myStringArray = ctx.getResources().getStringArray(R.array.chongfu_array);
        Collections.addAll(myChongFuList, myStringArray);
        // The repeat label starts at the first resource item, which matches the default position
        // 0.
        text_chongfu.setText(myChongFuList.get(0));
        myButtonListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int selectPosition) {
                // The parameter hides the selectPosition field, so only the repeat position
                // changes and the picker target stays as it was.
                selectChongFuPosition = selectPosition;
                text_chongfu.setText(myChongFuList.get(selectPosition));
                // Choosing any repeat type hides the end-of-repeat row and resets its label to the
                // never-repeat text.
                if (selectPosition != 0) {
                    linear_endchongfu.setVisibility(View.GONE);
                    text_endchongfu.setText("永不");
                }
                switch (selectPosition) {
                    case 0://永不
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 1://按日重复
                        linear_everyday.setVisibility(View.VISIBLE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 2://按周重复
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.VISIBLE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 3://按月重复
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.VISIBLE);
                        linear_everynian.setVisibility(View.GONE);
                        break;
                    case 4://按年重复
                        linear_everyday.setVisibility(View.GONE);
                        linear_everyzhou.setVisibility(View.GONE);
                        linear_everyyue.setVisibility(View.GONE);
                        linear_everynian.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, myChongFuList);

        if (myEndChongFuArray.size() > 0)
            myEndChongFuArray.clear();
        String[] myEndChongFu = ctx.getResources().getStringArray(R.array.end_chongfu_array);
        Collections.addAll(myEndChongFuArray, myEndChongFu);
        text_endchongfu.setText(myEndChongFuArray.get(0));
        myEndChongFuListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                selectEndChongFuPosition = Position;
                // A non-zero choice opens the date-only picker with selectPosition 3. It starts at
                // today when the label shows the never-repeat text, otherwise at the date on the
                // label.
                if (Position != 0) {
                    selectPosition = 3;
                    String endTimeStr = text_endchongfu.getText().toString();
                    if (endTimeStr.equals("永不")) {
                        customDatePicker1.show(DateTimeUtil.GetDataTime());
                    } else {
                        // A midnight time is appended so the date-only label becomes a full
                        // date-time string that the converter accepts.
                        customDatePicker1.show(DateTimeUtil.GetDataYYYYMMDDEnglishTime(endTimeStr + "    00:00"));
                    }
                } else {
                    // Choosing position 0 resets the label to the first item in the end-of-repeat
                    // list.
                    text_endchongfu.setText(myEndChongFuArray.get(Position));
                }
            }
        }, myEndChongFuArray);

        if (myZhouArray.size() > 0)
            myZhouArray.clear();
        String[] myZhou = ctx.getResources().getStringArray(R.array.zhou_array);
        Collections.addAll(myZhouArray, myZhou);
        myButtonListZhouViewDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int position) {
                // Stored so the weekly dialog reopens on the same weekday; the label text is what
                // pushCalendarInfo converts and sends.
                selectDialgoZhouPosition = position;
                text_zhou.setText(myZhouArray.get(position));
            }
        }, myZhouArray);

        if (myYueArray.size() > 0)
            myYueArray.clear();
        String[] myYue = ctx.getResources().getStringArray(R.array.yuefen_array);
        Collections.addAll(myYueArray, myYue);
        myButtonGridYueViewDialog = new MyButtonGridViewDialog(this, new MyButtonGridViewDialog.ResultHandler() {
            @Override
            public void handle(int position) {
                // The index is stored because the yearly RepeatDate is built from it, not from the
                // label.
                selectDialgoYuePosition = position;
                text_nian_yue.setText(myYueArray.get(position));
            }
        }, myYueArray);

        if (myNOArray.size() > 0)
            myNOArray.clear();
        // Day labels 1 to 31 are built in code, so grid index i stands for day i+1.
        for (int i = 1; i <= 31; i++) {
            myNOArray.add(i + "号");
        }
        myButtonGridNOViewDialog = new MyButtonGridViewDialog(this, new MyButtonGridViewDialog.ResultHandler() {
            @Override
            public void handle(int position) {
                // The index is stored whichever row opened the grid; selectTimeYuePosition only
                // decides which label shows it.
                selectDialgoNOPosition = position;
                switch (selectTimeYuePosition) {
                    case 1:
                        text_yue.setText(myNOArray.get(position));
                        break;
                    case 2:
                        text_nian_yue_hao.setText(myNOArray.get(position));
                        break;
                }
            }
        }, myNOArray);

        if (myTiXingArray.size() > 0)
            myTiXingArray.clear();
        String[] myTiXing = ctx.getResources().getStringArray(R.array.tixing_array);
        Collections.addAll(myTiXingArray, myTiXing);
        myTiXingListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                selectDialgoTiXingPosition = Position;
                // Any non-zero position shows the day, hour and minute fields, whose values become
                // RemindTimeSet.
                if (Position != 0) {
                    text_tixing.setText("设置");
                    linear_tixing_edit.setVisibility(View.VISIBLE);
                } else {
                    text_tixing.setText("永不");
                    linear_tixing_edit.setVisibility(View.GONE);
                }
            }
        }, myTiXingArray);


        if (calendarTypeArray.size() > 0)
            calendarTypeArray.clear();
        String[] myCalendarType = ctx.getResources().getStringArray(R.array.calendar_array);
        Collections.addAll(calendarTypeArray, myCalendarType);
        myCalendarTypeListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                selectCaledarTypePosition = Position;
                tv_calendar_type.setText(calendarTypeArray.get(Position));
                // Position 0 is a work entry and shows the send options; any other position shows
                // the personal section with the alarm checkbox.
                if (Position == 0) {//工作
                    work_info_linear.setVisibility(View.VISIBLE);
                    user_info_linear.setVisibility(View.GONE);
                } else {//个人
                    work_info_linear.setVisibility(View.GONE);
                    user_info_linear.setVisibility(View.VISIBLE);
                }
            }
        }, calendarTypeArray);

        if (jinjiArray.size() > 0)
            jinjiArray.clear();
        String[] myJinJiType = ctx.getResources().getStringArray(R.array.jinji_array);
        Collections.addAll(jinjiArray, myJinJiType);
        myJinJiListDialog = new MyButtonListDialog(this, new MyButtonListDialog.ResultHandler() {
            @Override
            public void handle(int Position) {
                // Sent as EmergencyDegree, the same index RefreshCalendarInfo uses to pick the
                // label.
                selectJinJiPosition = Position;
                tv_jinji.setText(jinjiArray.get(Position));
            }
        }, jinjiArray);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume, right after onCreate, is skipped. Later resumes, such as returning
        // from AddDeptPersonActivity, reload the participant and owner lists from the shared
        // table.
        if (!isFirst) {
            RefreshAddPerson();
        } else {
            isFirst = false;
        }
    }
    /**
     * Starts true and is cleared by the first onResume; it is declared at the end of the class.
     */
    private boolean isFirst = true;


}

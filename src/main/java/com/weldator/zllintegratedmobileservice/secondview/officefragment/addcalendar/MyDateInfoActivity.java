/*
 * Shows the signed-in user's schedule as a month calendar, with a week strip, and lists the
 * entries for a chosen day. Dates that have entries are marked on the calendar with each entry's
 * title. onCreate takes the marked days from the "myData" intent extra, sets up the views and
 * loads today's entries. Picking a day reloads the day list. Changing the month reloads the marked
 * days from the server, and a delete reloads both. Every network callback only builds a Message
 * for the shared handler, which updates the lists, dialogs and toasts according to msg.what: 1 day
 * list, 2 second list, 11 month marks, 12 delete result, 911 failure, 1001 edit.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.CalendarInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.CalendarInfoVsOneAdapter;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarListitemInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.calendars.DPCManager;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.calendars.DPCNCalendar;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.decors.DPDecor;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.languages.DPLManager;
import com.weldator.zllintegratedmobileservice.widget.datepicker.cons.DPMode;
import com.weldator.zllintegratedmobileservice.widget.datepicker.views.MonthView;
import com.weldator.zllintegratedmobileservice.widget.datepicker.views.WeekView;
import com.weldator.zllintegratedmobileservice.widget.searchactivity.CalendarInfoSearchActivity;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDateInfoActivity extends BaseActivity implements View.OnClickListener, MonthView.OnDateChangeListener,  MonthView.OnDatePickedListener {
    private Context ctx;
    private ConfigEntity configEntity;
    private TextView page_title;
    private ImageView img_back;
    private ImageView add_image_bt;
    private LinearLayout linear_all_menu;
    private DPCNCalendar dPCNCalendar;
    private DPLManager mLManager;
    private String selectYearStr;
    private String selectMonthStr;
    private Calendar now;
    private MonthView monthView;
    private WeekView weekView;
    private TextView weekTxt;
    private MyListView myListView;
    private LinearLayout linear_newday;
    private TextView newday;
    private MyListView mingrrcheng_listview;
    private Dialog loadingDialog;
    /**
     * Parallel to allUserDataStr: index i in both refers to the same entry, and the decor uses
     * that index to read the title.
     */
    private ArrayList<BeanCalendarListitemInfo> allUserData;
    /**
     * Dates of allUserData after DateTimeUtil.GetSpritDate, in the same order; the drawn marks are
     * matched against this list.
     */
    private ArrayList<String> allUserDataStr = new ArrayList<>();
    private CalendarInfoVsOneAdapter newsCalendarInfoAdapter;
    private CalendarInfoAdapter mingRCalendarInfoAdapter;
    private Dialog lodingUserDataDialog;
    private Dialog removeDialog;
    /**
     * Date of the last day-list request, set in GetDateCalendarInfo; it is passed to the add and
     * edit screens and used again when the list is refreshed after a delete or on resume.
     */
    private String selectData;
    /**
     * Entries for the selected day behind the first list; the handler appends to it, so callers
     * clear it first through RefreshSelectDay.
     */
    private ArrayList<BeanCalendarInfo> allCalendarInfoArray=new ArrayList<BeanCalendarInfo>();
    /**
     * Entries behind the second list, filled only by handler case 2.
     */
    private ArrayList<BeanCalendarInfo> mingRCalendarInfoArray=new ArrayList<BeanCalendarInfo>();
    private ImageView sousuo_image_bt;
    private String showMonthDate = DateTimeUtil.GetDataYYYYMMDDTime();//月历显示的月份（其中一天）
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.mydateinfoactivity_layout);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载日程列表...");
        removeDialog = MyDialogUtil.NewAlertDialog(ctx,"删除日程信息...");
        lodingUserDataDialog=MyDialogUtil.NewAlertDialog(ctx,"加载我的日程...");
        // The caller must supply "myData"; a missing extra gives null, and the loop below would
        // then throw.
        allUserData = (ArrayList<BeanCalendarListitemInfo>)getIntent().getSerializableExtra("myData");

        // Clears any earlier content and rebuilds the string list in the same order as
        // allUserData, so the two lists keep matching indexes.
        if(allUserDataStr.size()>0)
        {
            allUserDataStr.clear();
        }
        for(int ad=0;ad<allUserData.size();ad++)
        {
            BeanCalendarListitemInfo clInfo=allUserData.get(ad);
            allUserDataStr.add(DateTimeUtil.GetSpritDate(clInfo.getDate()));
        }

        mLManager = DPLManager.getInstance();
        dPCNCalendar = new DPCNCalendar();
        page_title=findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        img_back = this.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        linear_all_menu=this.findViewById(R.id.linear_all_menu);
        linear_all_menu.setVisibility(View.VISIBLE);

        add_image_bt = this.findViewById(R.id.add_image_bt);
        add_image_bt.setVisibility(View.VISIBLE);
        add_image_bt.setOnClickListener(this);

        sousuo_image_bt = this.findViewById(R.id.sousuo_image_bt);
        sousuo_image_bt.setVisibility(View.VISIBLE);
        sousuo_image_bt.setOnClickListener(this);

        RefreshDatePicker();

    }

    /**
     * Points both calendar views at the current month, installs the decor that draws schedule
     * marks, wires the two lists to their adapters, then requests today's entries. It must run
     * after the header views are bound, because it writes page_title.
     */
    private void RefreshDatePicker() {
        int yearInt=DateTimeUtil.GetDataYear();
        int monthInt=DateTimeUtil.GetDataMonth();
        int dayInt=DateTimeUtil.GetDataDay();
        // monthInt is 1-based while the titleMonth array is 0-based, hence the minus one.
        String monthStr=mLManager.titleMonth()[monthInt-1];
        page_title.setText(String.valueOf(yearInt)+"年"+String.valueOf(monthInt)+"月");
        selectYearStr=String.valueOf(yearInt);//当前选择年份
        selectMonthStr=monthStr;//当前选择月份
        now = Calendar.getInstance();
        monthView = findViewById(R.id.month_calendar);
        weekView = findViewById(R.id.week_calendar);
        weekTxt = findViewById(R.id.week_text);
        monthView.setDPMode(DPMode.SINGLE);
        // Calendar.MONTH is 0-based and setDate takes a 1-based month, so one is added.
        monthView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        monthView.setFestivalDisplay(true);
        monthView.setTodayDisplay(true);
        monthView.setOnDateChangeListener(this);
        monthView.setOnDatePickedListener(this);

        weekView.setDPMode(DPMode.SINGLE);
        weekView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        weekView.setFestivalDisplay(true);
        weekView.setTodayDisplay(true);
        weekView.setOnDatePickedListener(this);

        // Registers the days to decorate with the shared DPCManager singleton; handler case 11
        // replaces this set when another month is loaded.
        DPCManager.getInstance().setDecorBG(allUserDataStr);
        // 在有日程的日期上绘制标记和日程标题
        monthView.setDPDecor(new DPDecor(){
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data) {
                float f =rect.width();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GREEN);
               canvas.drawCircle(rect.centerX()+rect.width()/2-15, rect.centerY()-rect.height()/2+15, 10, paint);
                String toDay=data;
                for (int i = 0; i < allUserDataStr.size(); i++) {
                    String selectDate= allUserDataStr.get(i);
                    if(toDay.equals(selectDate))
                    {
                        Paint mPaint = new Paint();
                        mPaint.setColor(getResources().getColor(R.color.colorskyblueCalendarTitleBG));
                        // The bar is inset 5 px on each side and straddles the cell's bottom edge,
                        // a quarter of the cell height tall. Example: with cell top 0 and height
                        // 80, centerY is 40 and height/8 is 10, so the bar spans y 70 to 90.
                        RectF targetRect = new RectF(rect.centerX()-(rect.width()/2-5), rect.centerY()+(rect.height()/2-rect.height()/8), rect.centerX()+(rect.width()/2-5), rect.centerY()+(rect.height()/2+rect.height()/8));// 设置个新的长方形
                        canvas.drawRoundRect(targetRect, 5, 5, mPaint);//第二个参数是x半径，第三个参数是y半径
                        // Uses the same index i into allUserData, which relies on the two lists
                        // being built in the same order.
                        BeanCalendarListitemInfo scItemInfo=allUserData.get(i);
                        String dateTitle= ToolUtil.getStrFromFourLength(scItemInfo.getTitle());
                        //将文本画在RectF中间
                        paint.setTextSize(25);
                        paint.setColor(getResources().getColor(R.color.colorskyblueCalendarTitle));
                        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                        // fontMetrics.top is negative and bottom is positive, so this baseline
                        // centres the text's full height vertically inside targetRect.
                        int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(dateTitle, targetRect.centerX(), baseline, paint);
                        return;
                    }
                }

            }
        });

        try {
            // Blocks the calling thread, here the main thread during onCreate, for 500 ms before
            // the lists are bound.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        myListView=findViewById(R.id.rcheng_listview);
        newsCalendarInfoAdapter=new CalendarInfoVsOneAdapter(ctx);
        newsCalendarInfoAdapter.setItems(allCalendarInfoArray);
        myListView.setAdapter(newsCalendarInfoAdapter);
        myListView.setOnItemClickListener(new MyListItemClick());
        myListView.setOnItemLongClickListener(new MyListItemLongClick());

        mingrrcheng_listview=findViewById(R.id.mingrrcheng_listview);
        mingRCalendarInfoAdapter=new CalendarInfoAdapter(ctx);
        mingRCalendarInfoAdapter.setItems(mingRCalendarInfoArray);
        mingrrcheng_listview.setAdapter(mingRCalendarInfoAdapter);
        mingrrcheng_listview.setOnItemClickListener(new MingRListItemClick());

        // First load uses an empty search key and today's date; the handler then fills
        // allCalendarInfoArray through case 1.
        GetDateCalendarInfo("",ToolUtil.getDateTimeYYYYMMDDEN());

    }

    /**
     * Empties both lists and tells their adapters before refetching. This matters because handler
     * cases 1 and 2 append rather than replace, so old rows would otherwise stay on screen.
     */
    private void RefreshSelectDay(String selectTime)
    {
        if(allCalendarInfoArray.size()>0)
        {
            allCalendarInfoArray.clear();
            newsCalendarInfoAdapter.notifyDataSetChanged();
        }
        if(mingRCalendarInfoArray.size()>0)
        {
            mingRCalendarInfoArray.clear();
            mingRCalendarInfoAdapter.notifyDataSetChanged();
        }
        GetDateCalendarInfo("",selectTime);
    }


    @Override
    public void onClick(View v) {
        // Each click is ignored while ToolUtil.isFastClick reports true, which filters rapid
        // repeat taps.
        if (!ToolUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.img_back:
                    this.finish();
                    break;
                case R.id.sousuo_image_bt:
                    Intent searchIntent=  new Intent(ctx, CalendarInfoSearchActivity.class);
                    startActivity(searchIntent);
                    break;
                case R.id.add_image_bt:
                    Intent intent=new Intent(ctx, AddCalendarInfoVsOneActivity.class);
                    // Passes the currently selected day so the new entry defaults to it.
                    intent.putExtra("SelectDataTime",selectData);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Fetches the entries for one day. It records the date in selectData first, so selectData is
     * already set when the reply arrives and the handler can tag the adapter with it. Success
     * posts code 1 with the unquoted body, and failure posts 911 with the error text.
     */
    private void GetDateCalendarInfo(String searchKey,String date)
    {
        selectData=date;
        String userId=configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // MessageFormat fills {0} user id, {1} search key and {2} date; the values are inserted as
        // given, without URL encoding.
        String loadingBuMenUserUrl = "http://203.0.113.1:7003" + "/api/Schedule/GetScheduleList?userID={0}&searchKey={1}&date={2}";
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, userId,searchKey,date);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("schedule",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                // 去掉返回内容外层的引号和转义符
                String json=JsonUitl.unquote(content);
                Log.v("schedule","datainfo:"+json);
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

    /**
     * Same request as GetDateCalendarInfo, but it leaves selectData untouched and posts code 2, so
     * the reply fills the second list instead of the day list.
     */
    private void GetNextDateCalendarInfo(String searchKey,String date)
    {

        String userId=configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.1:7003" + "/api/Schedule/GetScheduleList?userID={0}&searchKey={1}&date={2}";
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, userId,searchKey,date);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("schedule",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                String json=JsonUitl.unquote(content);
                Log.v("schedule","datainfo:"+json);
                Message message = new Message();
                message.what = 2;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    /**
     * Deletes the entry at the given position of the day list by its id. The position must still
     * be valid in allCalendarInfoArray when this runs. The reply goes to handler case 12, which
     * refreshes the day and the month marks.
     */
    private void RemoveCalendarInfo(int reomvePosition)
    {
        BeanCalendarInfo selectInfo=allCalendarInfoArray.get(reomvePosition);
        String userId=configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.1:7003" + "/api/Schedule/DeleteSchedule?SID={0}";
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, selectInfo.getId());
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("schedule",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                // Drops the first and last character of the body and every backslash, turning a
                // quoted, escaped JSON string into plain JSON. A body shorter than two characters
                // would throw here.
                String json=content.substring(1,content.length()-1).replaceAll("\\\\","");
                Log.v("schedule","removeJson:"+json);
                Message message = new Message();
                message.what = 12;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    /**
     * Shows the loading dialog and asks which days of the month containing date have entries. The
     * reply goes to case 11, which dismisses the dialog on success; case 911 dismisses it on
     * failure.
     */
    private void GetDateOneMonthCanendarInfo(String date)
    {
        if(lodingUserDataDialog != null)
        {
            lodingUserDataDialog.show();
        }
        String userId=configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.1:7003" + "/api/Schedule/GetHasScheduleDays?userID={0}&date={1}";
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl,userId,date);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("schedule",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                String json=JsonUitl.unquote(content);
                Log.v("schedule","canendarMore:"+json);
                Message message = new Message();
                message.what = 11;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });

    }




    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity, the main thread. Every network callback hands its result here, so all list, dialog
     * and toast work happens on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try
                    {
                        // Parsing into a JSONObject first rejects a body that is not a JSON object
                        // before it is mapped onto BeanCalendarListInfo.
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        BeanCalendarListInfo calendarListInfo=(BeanCalendarListInfo)JsonUitl.stringToObject(jsonObject.toString(), BeanCalendarListInfo.class);
                        // A non-numeric status throws NumberFormatException, which lands in the
                        // catch below.
                        int status=Integer.parseInt(calendarListInfo.getStatus());
                        if(status==1)
                        {
                            ArrayList<BeanCalendarInfo> allInfo=calendarListInfo.getResult();
                            // An empty result with status 1 leaves the list empty and shows the
                            // "nothing scheduled" toast instead.
                            if(allInfo.size()>0)
                            {
                                allCalendarInfoArray.addAll(allInfo);
                                // The adapter is given the date these rows belong to; selectData
                                // still holds the date of the request.
                                newsCalendarInfoAdapter.setCalendarDate(selectData);
                                newsCalendarInfoAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                Toast.makeText(ctx,"暂无安排",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(ctx,calendarListInfo.getMsg(),Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e)
                    {
                        if(loadingDialog!=null)
                        {
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try
                    {
                        if(loadingDialog!=null)
                        {
                            loadingDialog.dismiss();
                        }
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        BeanCalendarListInfo calendarListInfo=(BeanCalendarListInfo)JsonUitl.stringToObject(jsonObject.toString(), BeanCalendarListInfo.class);
                        int status=Integer.parseInt(calendarListInfo.getStatus());
                        if(status==1)
                        {
                            ArrayList<BeanCalendarInfo> allInfo=calendarListInfo.getResult();
                            // Unlike case 1, an empty result here shows no toast.
                            if(allInfo.size()>0)
                            {
                                mingRCalendarInfoArray.addAll(allInfo);
                                mingRCalendarInfoAdapter.notifyDataSetChanged();
                            }

                        }
                        else
                        {
                            Toast.makeText(ctx,calendarListInfo.getMsg(),Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e)
                    {
                        if(loadingDialog!=null)
                        {
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    break;

                case 12:
                    try
                    {
                        // Payload is the stripped JSON built in RemoveCalendarInfo; it must
                        // contain both "status" and "msg", otherwise getInt or getString throws
                        // JSONException.
                        String reportInfoJson = (String) msg.obj;
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status=reportResult.getInt("status");
                        String reportMsg=reportResult.getString("msg");
                        if(status==1)
                        {
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                            // After a delete, both the day list and the month marks are reloaded
                            // so the removed entry disappears from both.
                            RefreshSelectDay(selectData);
                            GetDateOneMonthCanendarInfo(showMonthDate);

                        }
                        else{
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Runs after the try, so the delete dialog is closed whether the reply parsed
                    // or not.
                    if(removeDialog != null)
                    {
                        removeDialog.dismiss();
                    }
                    break;

                case 11://本月有日程的日期，重新标记
                    lodingUserDataDialog.dismiss();
                    try
                    {
                        // Replaces the whole set of marked days. The string list is rebuilt in the
                        // same order as allUserData so the decor's shared index stays valid.
                        allUserData = HomeResultInfo.getResultList(msg.obj.toString(), BeanCalendarListitemInfo.class);
                        allUserDataStr.clear();
                        for (BeanCalendarListitemInfo clInfo : allUserData)
                            allUserDataStr.add(DateTimeUtil.GetSpritDate(clInfo.getDate()));
                        DPCManager.getInstance().setDecorBG(allUserDataStr);
                        // Redraws the month so the decor runs again with the new dates.
                        monthView.invalidate();
                    } catch (Exception e)
                    {
                        Toast.makeText(ctx,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 911:
                    // Any request failure closes all three dialogs, since the failure code does
                    // not say which request failed.
                    lodingUserDataDialog.dismiss();
                    if(loadingDialog!=null)
                    {
                        loadingDialog.dismiss();
                    }
                    if(removeDialog!=null)
                    {
                        removeDialog.dismiss();
                    }
                    String error=msg.obj.toString();
                    // The server's "query failed" text is shown as "nothing scheduled", which
                    // treats a day with no entries as no error.
                    if(msg.obj.toString().equals("查询失败"))
                    {
                        error="暂无安排";
                    }
                    Toast.makeText(ctx,error,Toast.LENGTH_SHORT).show();
                    break;

                case 1001:
                    Intent intent=new Intent(ctx, AddCalendarInfoVsOneActivity.class);
                    intent.putExtra("SelectDataTime",selectData);
                    // msg.obj is the long-pressed row position from MyListItemLongClick; the entry
                    // at that position is passed for editing together with the selected day.
                    intent.putExtra("SelectCalendarInfo",(Serializable)allCalendarInfoArray.get((Integer) msg.obj));
                    startActivity(intent);

                    break;
            }
        }
    };

    /**
     * Replaces the day list's contents with ten blank BeanCalendarInfo objects (i runs from 1 to
     * 10); the adapter is not notified here.
     */
    private void initDate(){
        if(allCalendarInfoArray.size()>0)
        {
            allCalendarInfoArray.clear();
        }
        for(int i=1;i<11;i++){
            BeanCalendarInfo info=new BeanCalendarInfo();

            allCalendarInfoArray.add(info);
        }
    }

    @Override
    public void onDateChange(int year, int month) {
        page_title.setText(year + "年" + month + "月");
        showMonthDate = String.format(Locale.CHINA, "%d-%02d-01", year, month);
        GetDateOneMonthCanendarInfo(showMonthDate);
    }
    @Override
    public void onDatePicked(String date) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            SimpleDateFormat df2 = new SimpleDateFormat("MM月dd日工作安排");
            Date choosedate = df.parse(date);
            weekTxt.setText(df2.format(choosedate));

            // Today is written as year.month.day with no zero padding, from the Calendar captured
            // in RefreshDatePicker, so the test is a plain string comparison with the picker's
            // text.
            if (date.equals(now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.DAY_OF_MONTH))) {
                weekTxt.setVisibility(View.INVISIBLE);
            } else {
                weekTxt.setVisibility(View.VISIBLE);
            }
            RefreshSelectDay(DateTimeUtil.GetDataYYYYMMDD(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the detail screen for the tapped row of the day list; arg2 is the row position in
     * allCalendarInfoArray.
     */
    class MyListItemClick implements AdapterView.OnItemClickListener
    {


        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3)
        {
            Intent intent=new Intent(ctx, CalendarInfoVsOneShowActivity.class);
            intent.putExtra("selectCalendar",(Serializable)allCalendarInfoArray.get(arg2));
            startActivity(intent);
        }
    }

    /**
     * Opens AddCalendarInfoActivity with the tapped entry of the second list; arg2 indexes
     * mingRCalendarInfoArray.
     */
    class MingRListItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3)
        {
            Intent intent=new Intent(ctx, AddCalendarInfoActivity.class);
            intent.putExtra("selectCalendar",(Serializable)mingRCalendarInfoArray.get(arg2));
            startActivity(intent);
        }
    }
    /**
     * False until the first onResume, which lets onResume skip a reload right after onCreate,
     * since onCreate has already requested today's entries.
     */
    private boolean isFirst = false;
    /**
     * On every resume after the first, for example when coming back from the add, edit or search
     * screens, reloads the selected day and the displayed month's marks so changes made there
     * appear. selectData is already set by onCreate through GetDateCalendarInfo.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(isFirst==true)
        {
            if(selectData.length()>0)
            {
                RefreshSelectDay(selectData);
                GetDateOneMonthCanendarInfo(showMonthDate);
            }
            isFirst=true;
        }
        else
        {
            isFirst=true;
        }
    }

    /**
     * Long-pressing a day-list row opens a dialog. Edit goes through handler code 1001 with the
     * row position, and delete calls RemoveCalendarInfo directly with that position.
     */
    class MyListItemLongClick implements AdapterView.OnItemLongClickListener
    {

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                       final int arg2, long arg3)
        {
            MyDialogUtil.ShowEditAndDeleteAndCleanDialog(ctx, new MyDialogUtil.OnClickEditListener()
            {
                @Override
                public void onClickEdit()
                {
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = arg2;
                    handler.sendMessage(message);
                }
            }, new MyDialogUtil.OnClickDeleteListener()
            {
                @Override
                public void onClickDelete()
                {
                    RemoveCalendarInfo(arg2);
                }

            });
            // Returning true consumes the long press, so the row's normal click, which would open
            // the detail screen, does not fire as well.
            return true;
        }


    }

}

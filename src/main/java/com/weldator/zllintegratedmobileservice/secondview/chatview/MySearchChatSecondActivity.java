/*
 * Lets the user browse chat history by drilling down from years to months to days, then shows the
 * messages of the chosen day. Each server reply comes back through a network callback, which posts
 * it to the handler: what=2 carries a date list, which is routed by dataType into yearData,
 * monthData or dayData, and what=1 carries a page of messages, which are decoded into
 * ModelChatItemInfo rows and sorted by time into the recycler. Shared state covers the current
 * drill level (dataType), the selected year, month and day, the last query parameters and the page
 * counter chatIndex. Pull-to-refresh reuses that state to fetch the next page, and failures arrive
 * as what=911 and show a toast.
 */
package com.weldator.zllintegratedmobileservice.secondview.chatview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.ModelChatItemInfo;
import com.weldator.zllintegratedmobileservice.secondview.chatview.adapter.ChatDayListAdapter;
import com.weldator.zllintegratedmobileservice.secondview.chatview.adapter.ChatMonthListAdapter;
import com.weldator.zllintegratedmobileservice.secondview.chatview.adapter.ChatYearGridAdapter;
import com.weldator.zllintegratedmobileservice.secondview.chatview.model.ChatDataInfo;
import com.weldator.zllintegratedmobileservice.secondview.chatview.model.ChatDataResult;
import com.weldator.zllintegratedmobileservice.secondview.chatview.model.UserChatItem;
import com.weldator.zllintegratedmobileservice.secondview.chatview.model.UserChatItemInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.Base64Util;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDateUtils;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.utils.toakutils.adapter.UserAllChatItemAdapter;
import com.weldator.zllintegratedmobileservice.utils.toakutils.model.ChatContentContract;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.OnPFRecyclerItemClickListener;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click, item-click, refresh and scroll listener for its own views. Of these
 * callbacks, only onClick, onRefresh and onLoadMore have bodies.
 */
public class MySearchChatSecondActivity extends Activity implements View.OnClickListener, OnPFRecyclerItemClickListener, PFRecyclerView.PFRecyclerViewListener, PFRecyclerView.PFRecyclerViewScrollChange {
    private Context ctx;
    private TextView text_title;
    private ImageView img_back;
    private ConfigEntity configEntity;
    private DAO dao;
    private Dialog loadingChatDiaog;

    private LinearLayout linear_chat_day;
    private LinearLayout linear_all;
    private LinearLayout linear_year;
    private TextView tv_year;
    private LinearLayout linear_month;
    private TextView tv_month;
    private LinearLayout linear_day;
    private TextView tv_day;

    private GridView grid_year;
    private ArrayList<ChatDataResult> yearData = new ArrayList<ChatDataResult>();
    private ChatYearGridAdapter cyga;
    private ChatDataResult selectYear;

    private ListView list_month;
    private ArrayList<ChatDataResult> monthData = new ArrayList<ChatDataResult>();
    private ChatMonthListAdapter cmla;
    private ChatDataResult selectMonth;

    private ListView list_day;
    private ArrayList<ChatDataResult> dayData = new ArrayList<ChatDataResult>();
    private ChatDayListAdapter cdla;
    private ChatDataResult selectDay;


    private PFRecyclerView chatRecycleview;
    /**
     * Backing list of the chat recycler; the adapter is given this same instance, so every change
     * here must be followed by a notify call to show up.
     */
    private ArrayList<ModelChatItemInfo> allChatInfoArray = new ArrayList<>();
    private UserAllChatItemAdapter mainAllChatItemAdapter;
    /**
     * One-based page number of the last chat request; 1 means a fresh query that replaces the
     * list, and anything higher appends.
     */
    private int chatIndex = 1;
    /**
     * Flipped on every refresh and passed to stopRefresh, so consecutive refreshes send
     * alternating values.
     */
    private boolean refreshToggle;
    /**
     * Drill level that decides where a date-list reply goes: 0 fills the year grid, 1 the month
     * list and 2 the day list. The item-click classes set it before they send their request.
     */
    private int dataType = 0;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and runs
     * all reply parsing and view updates there. Codes: 1 is a chat page, 2 is a date list, 99 asks
     * for the next chat page and 911 is a request failure.
     */
    Handler handler = new Handler() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { //解析返回数据
                    try {
                        // The raw reply is parsed once just to read status; only a status of 1 is
                        // mapped onto UserChatItem, and any other status shows the server's msg
                        // field as a toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (Integer.parseInt(jsonObject.getString("status")) == 1) {
                            UserChatItem userChatItem = (UserChatItem) JsonUitl.stringToObject(msg.obj.toString(), UserChatItem.class);
                            if (Integer.parseInt(userChatItem.getStatus()) == 1) {
                                // Once a day is selected, a chat reply switches the view from the
                                // day list to the messages and shows the day breadcrumb, e.g. "5日"
                                // for the fifth.
                                if (selectDay != null) {
                                    linear_day.setVisibility(View.VISIBLE);
                                    tv_day.setText(DateTimeUtil.GetDateIsd(selectDay.getStrDate()) + "日");
                                    list_day.setVisibility(View.GONE);
                                    chatRecycleview.setVisibility(View.VISIBLE);
                                }

                                ArrayList<UserChatItemInfo> allChatItemInfo = userChatItem.getResult();
                                // A first page resets both the locally stored chat items and the
                                // in-memory list, so a new day never mixes with the previous one.
                                if (chatIndex == 1) {
                                    dao.deleteAllToakItem();
                                }
                                if (chatIndex == 1 && allChatInfoArray.size() > 0) {
                                    allChatInfoArray.clear();
                                }
                                // Each item's content is Base64-decoded and deserialized into a
                                // ChatContentContract; if any step throws, only that item is
                                // skipped and the rest of the page is still shown.
                                for (int i = 0; i < allChatItemInfo.size(); i++) {
                                    UserChatItemInfo chatItemInfo = allChatItemInfo.get(i);
                                    String speakerMsg = chatItemInfo.getContent();
                                    ChatContentContract content = new ChatContentContract();
                                    try {
                                        content.deserialize(Base64Util.decode(speakerMsg));
                                        String emotionStr = "";
                                        // Flattens the emotion map into "key,value" pairs joined
                                        // by ";", so {3→5, 7→1} becomes "3,5;7,1", in the map's
                                        // iteration order.
                                        for (Map.Entry<Integer, Integer> vo : content.getEmotionMap().entrySet()) {
                                            vo.getKey();
                                            vo.getValue();
                                            if (emotionStr.length() == 0) {
                                                emotionStr = String.valueOf(vo.getKey()) + "," + String.valueOf(vo.getValue());
                                            } else {
                                                emotionStr += ";" + String.valueOf(vo.getKey()) + "," + String.valueOf(vo.getValue());
                                            }
                                        }
                                        // The text carries the sender on its end as
                                        // message*senderId*senderName. For "a*b*u1*nameX" the
                                        // split gives four parts, so msgStr is rebuilt as "a*b",
                                        // the id is "u1" and the name is "nameX". With fewer than
                                        // three parts, all three values stay empty.
                                        String[] splitSre = content.getText().split("[*]");
                                        String msgStr = "";
                                        String pushPeopleId = "";
                                        String pushPeopleName = "";
                                        if (splitSre.length > 2) {
                                            for (int j = 0; j < splitSre.length - 2; j++) {
                                                msgStr += (j > 0 ? "*" : "") + splitSre[j];
                                            }
                                            pushPeopleId = splitSre[splitSre.length - 2];
                                            pushPeopleName = splitSre[splitSre.length - 1];
                                        }
                                        String pushTime = ToolUtils.getStringBufferTstr(chatItemInfo.getOccureTime());
                                        ModelChatItemInfo chatItem = new ModelChatItemInfo();
                                        // The id joins "tk", the push time as a long and the loop
                                        // index; a time value of 500 at index 3 gives "tk5003".
                                        // The index keeps two items with the same time apart
                                        // within one page.
                                        chatItem.setId("tk" + MyDateUtils.getDateTimeLong(pushTime) + i);
                                        chatItem.setPushPeopleId(pushPeopleId);
                                        chatItem.setPushPeopleName(pushPeopleName);
                                        chatItem.setPushTime(pushTime);
                                        chatItem.setPushContent(msgStr);
                                        chatItem.setPushFileType("");
                                        chatItem.setPushFielInfo("");
                                        // Receiver and group are fixed to 10000, the same audience
                                        // id that both request URLs send.
                                        chatItem.setGetPeopleId("10000");
                                        chatItem.setGetPeopleName("互动");
                                        chatItem.setGroupId("10000");
                                        chatItem.setGroupName("互动");
                                        chatItem.setEmotionStr(emotionStr);
                                        chatItem.setIsGroup("1");
                                        // An item counts as sent by the current user only when its
                                        // parsed sender id equals the configured backAlleyUserId;
                                        // empty ids from short texts fall to "0".
                                        if (pushPeopleId.equals(configEntity.backAlleyUserId)) {
                                            chatItem.setIsMePush("yes");
                                        } else {
                                            chatItem.setIsMePush("0");
                                        }
                                        chatItem.setWhoIsInfo(configEntity.backAlleyUserId);
                                        allChatInfoArray.add(chatItem);
                                    } catch (Exception ee) {
                                        Log.w("dev", "chat history item skipped", ee);
                                    }
                                }
                                // Sorts the list and refreshes the recycler without scrolling to
                                // the end.
                                RefreshChatListActivity(false);
                            }
                        } else {
                            Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is refreshed even when status is not 1, so the list matches
                        // allChatInfoArray, which LoadingUserChatArray may already have cleared
                        // for page 1.
                        if (mainAllChatItemAdapter != null) {
                            mainAllChatItemAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The loading dialog is closed after the reply is handled, whether or not its
                    // JSON parsed.
                    if (loadingChatDiaog != null) {
                        loadingChatDiaog.dismiss();
                    }
                }
                break;
                case 2: {    //聊天数据信息解析
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (Integer.parseInt(jsonObject.getString("status")) == 1) {
                            ChatDataInfo chatDataInfo = (ChatDataInfo) JsonUitl.stringToObject(msg.obj.toString(), ChatDataInfo.class);
                            // An empty or missing result leaves all three lists and the view state
                            // as they were; only the dialog is closed.
                            if (chatDataInfo.getResult() != null && chatDataInfo.getResult().size() > 0) {
                                switch (dataType) {
                                    case 0: {
                                        // Year entries are appended without clearing, unlike the
                                        // month and day lists below, which are replaced by each
                                        // reply.
                                        yearData.addAll(chatDataInfo.getResult());
                                        linear_chat_day.setVisibility(View.VISIBLE);
                                        cyga.notifyDataSetChanged();
                                        break;
                                    }
                                    // Month level: shows the chosen year as a breadcrumb and swaps
                                    // the year grid for the month list.
                                    case 1: {
                                        if (monthData.size() > 0) {
                                            monthData.clear();
                                        }
                                        monthData.addAll(chatDataInfo.getResult());
                                        linear_chat_day.setVisibility(View.VISIBLE);
                                        if (selectYear != null) {
                                            tv_year.setText(selectYear.getStrDate());
                                        }
                                        linear_year.setVisibility(View.VISIBLE);
                                        linear_month.setVisibility(View.GONE);
                                        grid_year.setVisibility(View.GONE);
                                        list_month.setVisibility(View.VISIBLE);
                                        cmla.notifyDataSetChanged();
                                        break;
                                    }
                                    // Day level: shows the year and month breadcrumbs, e.g. "3月"
                                    // for March, and swaps the month list for the day list.
                                    case 2: {
                                        if (dayData.size() > 0) {
                                            dayData.clear();
                                        }
                                        dayData.addAll(chatDataInfo.getResult());
                                        linear_chat_day.setVisibility(View.VISIBLE);
                                        linear_year.setVisibility(View.VISIBLE);
                                        linear_month.setVisibility(View.VISIBLE);
                                        if (selectMonth != null) {
                                            tv_month.setText(DateTimeUtil.GetDateIsMM(selectMonth.getStrDate()) + "月");
                                        }
                                        list_month.setVisibility(View.GONE);
                                        list_day.setVisibility(View.VISIBLE);
                                        cdla.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (loadingChatDiaog != null) {
                        loadingChatDiaog.dismiss();
                    }
                }
                break;
                case 99:{
                    // Refresh path: it asks for the next page with the parameters saved by the
                    // last LoadingUserChatArray call. Because the page is above 1, the results are
                    // added to the current list and re-sorted by time.
                    chatIndex += 1;
                    LoadingUserChatArray(deptId,peopleId,beginTime,endTime,chatIndex);
                }break;
                // A failure message from either request is shown as a toast, and the loading
                // dialog is closed so it does not stay open.
                case 911: {
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    if (loadingChatDiaog != null) {
                        loadingChatDiaog.dismiss();
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Last chat query parameters. LoadingUserChatArray overwrites them on every call, and the
     * refresh and day-select paths read them back.
     */
    private  String deptId = "{deptID}";
    private  String peopleId = "{peopleID}";
    private  String beginTime = "{beginTime}";
    private  String endTime =  "{endTime}";

    /**
     * Wires up the breadcrumb bar, the three date pickers and the chat recycler, each adapter
     * bound to its own list field. It finishes by requesting the top-level year list with dataType
     * still 0.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除系统标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_search_chat_second_layout);
        ctx = this;
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        // A single dialog instance is shown by both request methods and dismissed by the handler.
        loadingChatDiaog = MyDialogUtil.NewAlertDialog(ctx, "加载历史聊天信息...");
        text_title = (TextView) this.findViewById(R.id.page_title);
        text_title.setVisibility(View.VISIBLE);
        text_title.setText("沟通记录");
        img_back = (ImageView) this.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        linear_chat_day = (LinearLayout) this.findViewById(R.id.linear_chat_day);
        linear_all = (LinearLayout) this.findViewById(R.id.linear_all);
        linear_all.setOnClickListener(this);
        linear_year = (LinearLayout) this.findViewById(R.id.linear_year);
        tv_year = (TextView) this.findViewById(R.id.tv_year);
        linear_year.setOnClickListener(this);
        linear_month = (LinearLayout) this.findViewById(R.id.linear_month);
        tv_month = (TextView) this.findViewById(R.id.tv_month);
        linear_month.setOnClickListener(this);
        linear_day = (LinearLayout) this.findViewById(R.id.linear_day);
        tv_day = (TextView) this.findViewById(R.id.tv_day);
        linear_day.setOnClickListener(this);


        grid_year = (GridView) this.findViewById(R.id.grid_year);
        cyga = new ChatYearGridAdapter(ctx);
        cyga.setItems(yearData);
        grid_year.setAdapter(cyga);
        grid_year.setOnItemClickListener(new YearDataChatSelect());

        list_month = (ListView) this.findViewById(R.id.list_month);
        cmla = new ChatMonthListAdapter(ctx);
        cmla.setItems(monthData);
        list_month.setAdapter(cmla);
        list_month.setOnItemClickListener(new MonthDataChatSelect());

        list_day = (ListView) this.findViewById(R.id.list_day);
        cdla = new ChatDayListAdapter(ctx);
        cdla.setItems(dayData);
        list_day.setAdapter(cdla);
        list_day.setOnItemClickListener(new DayDataChatSelect());


        chatRecycleview = (PFRecyclerView) this.findViewById(R.id.recycleview);
        // Only pull-to-refresh is enabled; refreshing loads further pages through onRefresh and
        // handler code 99.
        chatRecycleview.setLoadMore(false);
        chatRecycleview.setRefresh(true);
        chatRecycleview.setNoDateShow();
        chatRecycleview.setAutoLoadMore(true);
        chatRecycleview.setOnItemClickListener(this);
        chatRecycleview.setPFRecyclerViewListener(this);
        chatRecycleview.setScrollChangeListener(this);
        chatRecycleview.setItemAnimator(new DefaultItemAnimator());
        mainAllChatItemAdapter = new UserAllChatItemAdapter(ctx);
        mainAllChatItemAdapter.setItems(allChatInfoArray);
        chatRecycleview.setAdapter(mainAllChatItemAdapter);

        LoadingChatAllDateInfo("");
    }

    @Override
    public void onClick(View v) {
        // Clicks for which isFastClick returns true are ignored, so rapid repeated taps act only
        // once.
        if (!ToolUtil.isFastClick()) {
            switch (v.getId()) {
                // The "all" breadcrumb returns to the year grid and hides every deeper breadcrumb
                // and list, keeping the data already loaded.
                case R.id.linear_all: {
                    linear_chat_day.setVisibility(View.VISIBLE);
                    grid_year.setVisibility(View.VISIBLE);
                    linear_year.setVisibility(View.GONE);
                    linear_month.setVisibility(View.GONE);
                    list_month.setVisibility(View.GONE);
                    linear_day.setVisibility(View.GONE);
                    list_day.setVisibility(View.GONE);
                }
                break;
                // The year breadcrumb shows the month list again and hides the month and day
                // levels below it.
                case R.id.linear_year: {
                    linear_chat_day.setVisibility(View.VISIBLE);
                    list_month.setVisibility(View.VISIBLE);
                    linear_month.setVisibility(View.GONE);
                    linear_day.setVisibility(View.GONE);
                    list_day.setVisibility(View.GONE);
                }
                break;
                // The month breadcrumb shows the day list again and hides the chat messages.
                case R.id.linear_month: {
                    linear_chat_day.setVisibility(View.VISIBLE);
                    linear_day.setVisibility(View.GONE);
                    list_day.setVisibility(View.VISIBLE);
                    chatRecycleview.setVisibility(View.GONE);
                }
                break;

                case R.id.img_back: {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onPFRecyclerClick(int po) {

    }

    @Override
    public void onPFRecyclerLongClick(int po) {

    }

    /**
     * After a fixed 2 second delay, stops the refresh indicator and posts code 99, so the next
     * page is requested on the handler's thread.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshToggle = !refreshToggle;
                chatRecycleview.stopRefresh(refreshToggle);
                // 更新数据
                Message message = new Message();
                message.what = 99;
                handler.sendMessage(message);
            }
        }, 2000); // 2秒后发送消息
    }

    @Override
    public void onLoadMore() {


        // After 2 seconds it stops the load-more indicator and posts code 100.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chatRecycleview.stopLoadMore();
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);

            }
        }, 2000);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /*刷新聊天列表*/
    public void RefreshChatListActivity(boolean isSend) {
        final boolean isFlag = isSend;
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (allChatInfoArray.size() > 0) {
                            Collections.sort(allChatInfoArray, new Comparator<ModelChatItemInfo>() {
                                @Override
                                public int compare(ModelChatItemInfo lhs, ModelChatItemInfo rhs) {
                                    Date date1 = MyDateUtils.stringToDate(lhs.getPushTime());
                                    Date date2 = MyDateUtils.stringToDate(rhs.getPushTime());
                                    return date1.compareTo(date2);
                                }
                            });
                            if (isFlag) {
                                ToolUtils.MoveToPosition(chatRecycleview.layoutManager, chatRecycleview, allChatInfoArray.size() - 1);
                            }
                        }
                        mainAllChatItemAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Requests one page of up to 10 messages for the given department, person and time range. Page
     * 1 clears the current list first. The arguments are stored in the fields so that a later
     * refresh can repeat the query for the next page.
     */
    private void LoadingUserChatArray(String DeptId, String PeopleId, String beginTimeStr, String endTimeStr, int indexPage) {
        if (loadingChatDiaog != null) {
            loadingChatDiaog.show();
        }
        if (indexPage == 1) {
            allChatInfoArray.clear();
        }

        // The stored page must match the request, because the handler uses chatIndex == 1 to
        // decide whether to clear the list and local store.
        chatIndex = indexPage;
        deptId=DeptId;
        peopleId=PeopleId;
        beginTime=beginTimeStr;
        endTime=endTimeStr;

        HashMap<String, String> headersParams = new HashMap<String, String>();
        // Each request authenticates with the token from the saved config, sent as a header.
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingDeliveryOrderUrl = MessageFormat.format("http://203.0.113.10:5501" + "/api/IM/GetChatFromList?AudienceID=10000&deptID={0}&peopleID={1}&beginTime={2}&endTime={3}&pageIndex={4}&pageSize=10", DeptId, PeopleId, beginTimeStr, endTimeStr, Integer.valueOf(indexPage));
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingDeliveryOrderUrl, headersParams, bodyParams, new NetCallback() {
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
                // The reply body arrives as a quoted, escaped string. Dropping its first and last
                // characters and removing every backslash turns "{\"status\":\"1\"}" into
                // {"status":"1"}, which is what the handler parses.
                String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("dev", "LoadingChatList:" + json);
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

    /*加载数据信息*/
    private void LoadingChatAllDateInfo(String dataStr) {
        if (loadingChatDiaog!=null){
            loadingChatDiaog.show();
        }
        String s = "{date}";
        if (dataStr.length() == 0) {
            s = "{date}";
        } else {
            s = dataStr;
        }

        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingDeliveryOrderUrl = MessageFormat.format("http://203.0.113.10:5501" + "/api/IM/GetChatDate?AudienceID={0}&date={1}", "10000", s);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingDeliveryOrderUrl, headersParams, bodyParams, new NetCallback() {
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
                String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("dev", "LoadingChatData:" + json);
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
     * Picking a year sets dataType to 1 before it requests that year's dates, so the reply fills
     * the month list.
     */
    class YearDataChatSelect implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatDataResult dataResult = yearData.get(position);
            if (dataResult != null) {
                dataType = 1;
                selectYear = dataResult;
                String dataStr = selectYear.getStrDate();
                LoadingChatAllDateInfo(dataStr);
            }
        }
    }

    /**
     * Picking a month sets dataType to 2, so the reply fills the day list.
     */
    class MonthDataChatSelect implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatDataResult monthResult = monthData.get(position);
            if (monthResult != null) {
                dataType = 2;
                selectMonth = monthResult;
                String dataStr = selectMonth.getStrDate();
                LoadingChatAllDateInfo(dataStr);
            }
        }
    }

    /**
     * Picking a day loads page 1 of its messages, with the day's date string used as both the
     * start and the end of the range and the saved department and person ids reused.
     */
    class DayDataChatSelect implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatDataResult dayResult = dayData.get(position);
            if (dayResult != null) {
                selectDay = dayResult;
                String dayTime = selectDay.getStrDate();
                LoadingUserChatArray(deptId,peopleId,dayTime,dayTime,1);
            }
        }
    }

}

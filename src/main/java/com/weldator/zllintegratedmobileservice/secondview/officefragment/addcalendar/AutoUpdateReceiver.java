/*
 * Fetches today's schedule list for the stored user and sets a local alarm for each schedule that
 * has not yet begun, then starts AutoUpdateService on every broadcast. The server reply comes back
 * through the callback as a Message to handler: what 1 carries the unquoted JSON and what 911
 * carries the failure text. For each schedule, the alarm moment is the begin time minus the
 * "days|hours|minutes" offset. That moment, in milliseconds as a string, is the key of the stored
 * alarm row, so a schedule whose row already exists is not scheduled again on later broadcasts.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanAlarmClock;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarListInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.AlarmManagerUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AutoUpdateReceiver extends BroadcastReceiver {
	private Context ctx;
	private ConfigEntity configEntity;
	private DAO dao;

	@Override
	public void onReceive(Context context, Intent intent) {
		// These are set before the request because GetDateCalendarInfo reads ctx and configEntity,
		// and handler uses ctx and dao.
		ctx=context;
		configEntity= SharedPreferencesUtil.LoadConfig(ctx);
		dao=new DAO(context);
		
		//当前时间
		GetDateCalendarInfo("",ToolUtil.getDateTimeYYYYMMDDEN());
		
		// Started after the schedule request has been issued.
		Intent i1 = new Intent(context, AutoUpdateService.class);
		context.startService(i1);
	}
	
	/**
	 * Both message kinds are built by the NetCallback in GetDateCalendarInfo.
	 */
	Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	      switch (msg.what) {
	        case 1: 
	        	try {
					// Parsing into a JSONObject first makes any text that is not a JSON object
					// throw into the catch below, so nothing is scheduled.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					String json = jsonObject.toString();
					
					BeanCalendarListInfo info = (BeanCalendarListInfo) JsonUitl.stringToObject(json, BeanCalendarListInfo.class);
					// A non-numeric status throws NumberFormatException, which is also caught
					// below.
					int status = Integer.parseInt(info.getStatus());
					if (status == 1) {
						ArrayList<BeanCalendarInfo> allInfo = info.getResult();
						for (int i = 0; i < allInfo.size(); i++) {
							BeanCalendarInfo selectCalendarInfo=allInfo.get(i);
							String RemindTimeSetStr="";
							long topMills=0;
							// The regex "[|]" matches a literal pipe, because a bare "|" would be
							// regex alternation.
							String[] remindTimeSetArray = ToolUtil.getSplitStr(selectCalendarInfo.getRemindTimeSet(), "[|]");
							// Only exactly three parts count; otherwise topMills stays 0 and the
							// alarm is set for the begin time itself. Example: "1|2|30" gives
							// 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms.
							if (remindTimeSetArray != null && remindTimeSetArray.length == 3) {
								for (int h = 0; h < remindTimeSetArray.length; h++) {
									if (h == 0) {
										RemindTimeSetStr = "提前" + remindTimeSetArray[0] + "天";
										// The 24L makes this product long arithmetic, so large day
										// counts are not computed in int.
										topMills+= Integer.parseInt(remindTimeSetArray[0]) * 24L * 60 * 60 * 1000;
									} else if (h == 1) {
										RemindTimeSetStr += remindTimeSetArray[1] + "时";
										topMills+= Integer.parseInt(remindTimeSetArray[1]) * 60 * 60 * 1000;
									} else if (h == 2) {
										RemindTimeSetStr += remindTimeSetArray[2] + "分";
										topMills+= Integer.parseInt(remindTimeSetArray[2]) * 60 * 1000;
									}
								}
							}
							
							//通知开始时间
							long beginMills=ToolUtil.getDateTtimeToLong(selectCalendarInfo.getBeginTime())-topMills;
							// A non-empty result means an alarm for this exact millisecond key was
							// already set and saved.
							ArrayList<BeanAlarmClock> selectArray=dao.selectAlarmClockItem(String.valueOf(beginMills));
							// The future check uses the begin time, not the alarm moment.
							if(selectArray.size()==0 && ToolUtil.getDateTtimeToLong(selectCalendarInfo.getBeginTime()) > System.currentTimeMillis()){//已开始的日程不再提醒
								// Formatting to "yyyy-MM-dd HH:mm" drops the seconds, so the alarm
								// is set to the whole minute.
								String startTimeStr = ToolUtil.getFormatedDateTime("yyyy-MM-dd HH:mm", beginMills);
								int startTimeY = DateTimeUtil.DefaultGetSelectDataYear(startTimeStr, "yyyy-MM-dd HH:mm");// 获取年
								int startTimeMonth = DateTimeUtil.DefaultGetSelectDataMonth(startTimeStr, "yyyy-MM-dd HH:mm");// 获取月
								int startTimeD = DateTimeUtil.DefaultGetSelectDataDay(startTimeStr, "yyyy-MM-dd HH:mm");// 获取日
								int startTimeH = DateTimeUtil.GetSelectDataSmoilH(startTimeStr);// 获取小时
								int startTimeM = DateTimeUtil.GetSelectDataSmoilM(startTimeStr);// 获取分钟
								
								//闹钟广播
								AlarmManagerUtil.setAlarm(ctx, 0, startTimeY, startTimeMonth, startTimeD,
										startTimeH, startTimeM, 0, 0, "日程快执行了!", 2);
								// 将其保存到本地中
								dao.insertAlarmClockItem(String.valueOf(beginMills), selectCalendarInfo.getTitle(), selectCalendarInfo.getShortCutName(), selectCalendarInfo.getBeginTime(), selectCalendarInfo.getEndTime());
							}
						}
					}else{
						// Any status other than 1 is only logged, and no alarms are set.
						Log.v("zpf", info.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	          break;
	        case 911://错误
	        	// The failure text "查询失败" (query failed) is replaced by "暂无安排" (nothing scheduled)
	        	// for the log only.
	        	String json=msg.obj.toString();
	        	if(msg.obj.toString().equals("查询失败")){
	        		json="暂无安排";
	        	}
	        	Log.v("zpf", json);
	      	   break;  
	      
	        default:
	          break;
	      }
	    }
	  };
	
	/**
	 * 获取我的日程
	 * 
	 * @param searchKey searchKey搜索关键字 
	 * @param date 2016-10-10
	 */
	private void GetDateCalendarInfo(String searchKey,String date) {
		// configEntity must already be loaded by onReceive, or this dereference fails.
		String UserID = configEntity.userId;
		HashMap<String, String> headers_map = new HashMap<String, String>();
        headers_map.put("token", configEntity.token);
		HashMap<String, String> body_map = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.10:7003" + "/api/Schedule/GetScheduleList?userID={0}&searchKey={1}&date={2}";
        // MessageFormat fills {0}, {1} and {2} in order with the user id, the search key (empty
        // from onReceive) and the date.
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl,
                UserID, searchKey,date);
        // The callbacks only hand their result to handler; all parsing and scheduling happens in
        // handleMessage.
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headers_map, body_map, new NetCallback() {
			
			@Override
			public void onSuccess(int statusCode, final String content) {
				String json = JsonUitl.unquote(content);
				Log.v("zpf", "datainfo:" + json);
				Message message = new Message();
				message.what = 1;
				message.obj = json;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, final String content) {
				Log.v("zpf", content);
				Message message=new Message();
				message.what = 911;
				message.obj = content;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
				
			}
		});
	}

}

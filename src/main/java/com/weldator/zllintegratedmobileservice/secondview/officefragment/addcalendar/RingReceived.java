/*
 * Handles the RING broadcast by looking up the stored alarm row for the alarm's time and opening
 * RingActivity. The row, if one exists, goes with it as the extra "AlarmClock".
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanAlarmClock;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class RingReceived extends BroadcastReceiver {
	private DAO dao;
	private Context ctx;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		ctx=context;
		dao=new DAO(context);
		// 判断Receiver传送过来的Action
		if ("com.weldator.zllintegrated.RING".equals(intent.getAction())) {
			//闹钟设定的时间（迟到的闹钟也能找到日程），没有时用当前时间
			long alarmClockLong=intent.getLongExtra("time", ToolUtil.getSelectDateTtimeToLong(DateTimeUtil.GetDataTime()));
			// The key is the millisecond value as a string, the same form AutoUpdateReceiver
			// stores with insertAlarmClockItem.
			ArrayList<BeanAlarmClock> alarmClockArray=dao.selectAlarmClockItem(String.valueOf(alarmClockLong));
			
			Log.i("test", "闹钟响了");
			Intent intent1 = new Intent(context, RingActivity.class);
			// With several matching rows only the first is shown. With none, RingActivity opens
			// without schedule details.
			if(alarmClockArray.size()>0){
				intent1.putExtra("AlarmClock", alarmClockArray.get(0));
			}
			// 关键的一步，设置启动模式
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		}
	}
}

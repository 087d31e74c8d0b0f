/*
 * Shows the details of one schedule passed in the Intent under "selectCalendar". onCreate binds
 * the views and requests the full record by the schedule's id. The reply returns through handler,
 * which closes the loading dialog and, on status 1, deserializes "Result" and fills the views
 * through RefreshCalendarInfo. Recipient names are written into two TextViews with the same text.
 * The text_open link swaps which of the two is visible, and isShowBig records which one is
 * showing.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarReciveItem;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarInfoVsOneShowActivity extends BaseActivity implements View.OnClickListener {
	private Context ctx;
	private ImageView img_back;
	private TextView page_title;
	private TextView text_title, text_address, text_push_day, text_push_time, text_chongfu, text_push_people, text_push_people_big,  text_push_content , text_tixing , text_open ;
	private BeanCalendarInfo selectInfo;
	private Dialog loadingCalendarTime;
	private ConfigEntity configEntity;
	/**
	 * False means the compact recipient view is showing, which matches the visibility set in
	 * onCreate.
	 */
	private boolean isShowBig=false;
	private DAO dao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;
		setContentView(R.layout.addcalendarinfovsoneshow_layout);
		dao=new DAO(ctx);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		
		img_back=(ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		
		page_title=(TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("日程详情");
		
		// GetCalendarInfo calls getId() on this value, so the Intent must carry a non-null
		// schedule.
		selectInfo=(BeanCalendarInfo) getIntent().getSerializableExtra("selectCalendar");
		
		text_title=(TextView) findViewById(R.id.text_title);
		text_address=(TextView) findViewById(R.id.text_address);
		
		text_push_day=(TextView) findViewById(R.id.text_push_day);
		text_push_time=(TextView) findViewById(R.id.text_push_time);
		//重复
		text_chongfu=(TextView) findViewById(R.id.text_chongfu);
		text_push_people=(TextView) findViewById(R.id.text_push_people);
		text_push_people.setVisibility(View.VISIBLE);
		text_push_people_big=(TextView) findViewById(R.id.text_push_people_big);
		//查看全部
		text_open=(TextView) findViewById(R.id.text_open);
		text_open.setOnClickListener(this);
		text_push_content=(TextView) findViewById(R.id.text_push_content);
		//不提前
		text_tixing=(TextView) findViewById(R.id.text_tixing);
		
		//获取日程内容
		GetCalendarInfo(selectInfo);
		
	}
	
	/**
	 * 刷新日程内容
	 * @param p
	 */
	private void RefreshCalendarInfo(BeanCalendarInfo p) {
		// These defaults stay on screen when the matching field is absent: the repeat label "永不",
		// the content label "无" and the reminder label "不提前".
		String chongFuType="永不", pushBakStr="无",RemindTimeSetStr="不提前";
		
		//接收人
		ArrayList<BeanCalendarReciveItem> reciveList=p.getQueryReciveList();
		String pushPeopleName="无";
		// The expand link is shown only when there is at least one recipient. With an empty list
		// the name stays "无".
		if(reciveList.size()>0){
			text_open.setVisibility(View.VISIBLE);
			pushPeopleName="";
			for (int i = 0; i < reciveList.size(); i++) {
				BeanCalendarReciveItem item=reciveList.get(i);
				// The first name is written without a comma and later names get a leading comma,
				// so A, B and C become "A,B,C".
				if(i==0){
					pushPeopleName=item.getPeopleName();
				}else{
					pushPeopleName+=","+item.getPeopleName();
				}
			}
		}
		
		//标题
		text_title.setText(p.getTitle());
		//地点
		text_address.setText(p.getAddress()!=null?p.getAddress():"无");
		//开始时间
		text_push_day.setText(ToolUtil.getStringBufferyyyyMMddHHmmss(p.getBeginTime()));
		//结束时间
		text_push_time.setText(ToolUtil.getStringBufferyyyyMMddHHmmss(p.getEndTime()));
		//小片段
		text_push_people.setText(pushPeopleName);
		//大片段
		text_push_people_big.setText(pushPeopleName);
		
		//事件内容
		if(p.getPushBak()!=null&&p.getPushBak().length()>0){
			// A null or empty PushBak keeps the default "无".
			pushBakStr=p.getPushBak();
		}
		text_push_content.setVisibility(View.VISIBLE);
		text_push_content.setText(pushBakStr);
		
		//重复日期
		String repeateDate=p.getRepeatDate();
		//重复时间
		String repeatTime=p.getRepeatTime();
		//重复类型 0：每天，1：每周，2：每月，3：每年
		if(p.getRepeatType()!= null){
			// Codes outside 0 to 3 match no case and keep the default "永不". Example: type 2 with
			// date "15" and time "09:00" shows "每月15号09:00".
			switch (Integer.parseInt(p.getRepeatType())) {
			case 0:
				chongFuType="每日"+repeatTime;
				break;
			case 1:
				//英文转中文
				chongFuType="每"+ToolUtil.getEnglishZhouToChina(ctx, repeateDate)+repeatTime;
				break;
			case 2:
				chongFuType="每月"+repeateDate+"号"+repeatTime;
				break;
			case 3:
				chongFuType="每年"+repeateDate+"号"+repeatTime;
				break;
			}
		}else{
			chongFuType="永不";
		}
		//重复事件
		text_chongfu.setText(chongFuType);
		
		//提醒时间
		if(p.getRemindTimeSet()!=null){
			// Like AutoUpdateReceiver, only a value with exactly three pipe-separated parts makes
			// a label. "0|1|30" shows "提前0天1时30分", and any other count shows "不提前".
			String[] remindTimeSetArray = ToolUtil.getSplitStr(p.getRemindTimeSet(), "[|]");
			if (remindTimeSetArray != null) {
				if (remindTimeSetArray.length == 3) {
					for (int i = 0; i < remindTimeSetArray.length; i++) {
						if (i == 0) {
							RemindTimeSetStr = "提前" + remindTimeSetArray[0] + "天";
						} else if (i == 1) {
							RemindTimeSetStr += remindTimeSetArray[1] + "时";
						} else if (i == 2) {
							RemindTimeSetStr += remindTimeSetArray[2] + "分";
						}
					}
				}else{
					RemindTimeSetStr="不提前";
				}
			}else{
				RemindTimeSetStr="不提前";
			}
		}
		text_tixing.setText(RemindTimeSetStr);
		
	}
	
	/**
	 * Receives what 1 with the unquoted detail JSON and what 911 with the failure text, both
	 * posted by GetCalendarInfo's callback.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// The dialog is dismissed before parsing, so it also closes when the status is
					// not 1.
					if(loadingCalendarTime!=null)
						loadingCalendarTime.dismiss();
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					int status=Integer.parseInt(jsonObject.getString("status"));
					if(status==1){
						// "Result" is read as a string and handed to JsonUitl for conversion to
						// BeanCalendarInfo.
						String jsonResult=jsonObject.getString("Result");
						//日程对象
                        BeanCalendarInfo p=(BeanCalendarInfo) JsonUitl.stringToObject(jsonResult, BeanCalendarInfo.class);
                        //刷新日程内容
                        RefreshCalendarInfo(p);
						
					}else{
						if(loadingCalendarTime!=null)
							loadingCalendarTime.dismiss();
						Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// This dismissal keeps the loading dialog from staying up when the reply is
					// not valid JSON.
					if(loadingCalendarTime!=null)
						loadingCalendarTime.dismiss();
					e.printStackTrace();
				}
				break;
			case 911:
				if(loadingCalendarTime!=null)
					loadingCalendarTime.dismiss();
				// The failure text from the network layer is shown to the user as is.
				Toast.makeText(ctx,msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// A click is ignored whenever ToolUtil.isFastClick returns true.
		if (!ToolUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.text_open://展开 
				// This toggles between the short and the full recipient view. The link text
				// changes to "简略收缩" when expanded and back to "查看全部" when collapsed.
				if(isShowBig){
					isShowBig=false;
					text_push_people.setVisibility(View.VISIBLE);
					text_push_people_big.setVisibility(View.GONE);
					text_open.setText("查看全部");
				}else{
					isShowBig=true;
					text_push_people.setVisibility(View.GONE);
					text_push_people_big.setVisibility(View.VISIBLE);
					text_open.setText("简略收缩");
				}
				break;
			case R.id.img_back://返回
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 获取日程内容
	 * @param p
	 */
	private void GetCalendarInfo(BeanCalendarInfo p){
		//显示圆形等待Dialog
		if(loadingCalendarTime!=null)
			loadingCalendarTime.dismiss();
		// Any earlier dialog is dismissed just above, so only the newest loading dialog is held in
		// loadingCalendarTime.
		loadingCalendarTime = MyDialogUtil.NewAlertDialog(ctx,"加载日程配置...");
      	
      	 HashMap<String, String> headers_map = new HashMap<String, String>();
         headers_map.put("token", configEntity.token);
         HashMap<String, String> body_map = new HashMap<String, String>();
         String loadingScheduleTimeUrl ="http://203.0.113.10:7003" + "/api/Schedule/GetScheduleDetail?SID={0}";
         // The id of the schedule from the Intent fills {0} as the SID query parameter.
         loadingScheduleTimeUrl = MessageFormat.format(loadingScheduleTimeUrl, p.getId());
         // The callbacks only pass the result to handler, which does the parsing and UI work.
         OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingScheduleTimeUrl, headers_map, body_map, new NetCallback() {
			
			@Override
			public void onSuccess(int statusCode, final String content) {
				String json = JsonUitl.unquote(content);
				Log.v("zpf", "calendarInfo:" + json);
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

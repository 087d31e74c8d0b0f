/*
 * Lets the user search their schedule entries by keyword and open one from the result list.
 * Pressing the keyboard's search action sends the typed text, URL-encoded, to a schedule list
 * endpoint along with the saved user ID and token. The network callback does not touch any views;
 * it wraps the response body or error text in a Message for the Handler. The Handler parses the
 * JSON and, on status 1, replaces the contents of the list backing the adapter; otherwise it shows
 * the server's message in a toast. Tapping a row passes the matching entry to a detail activity.
 */
package com.weldator.zllintegratedmobileservice.widget.searchactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.CalendarInfoAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarListInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.CalendarInfoVsOneShowActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.MyCleanEditText;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CalendarInfoSearchActivity extends BaseActivity implements View.OnClickListener{
	private Context ctx;
	private TextView clear_bt;
	private MyCleanEditText searchEidtText;
	private ConfigEntity configEntity;
	/**
	 * Result rows for the current search. This same list is handed to the adapter and is indexed
	 * by the row-click listener, so it is changed in place and never reassigned.
	 */
	private ArrayList<BeanCalendarInfo> allCalendarInfoArray = new ArrayList<BeanCalendarInfo>();
	private ListView search_info_list;
	private CalendarInfoAdapter calendarInfoAdapter;
	/**
	 * Dismissed on both the success path and the failure path of the Handler.
	 */
	private Dialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		// Supplies the user ID and token that every search request sends.
		configEntity  = SharedPreferencesUtil.LoadConfig(ctx);
		setContentView(R.layout.calendarinfosearch_layout);
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载日程列表...");
		searchEidtText = (MyCleanEditText)findViewById(R.id.edit_search_text);
		//搜索键
		searchEidtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed. Any other action returns false, so the
				// default editor handling still runs.
				boolean ok=false;
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					notifyStartSearching(searchEidtText.getText().toString());
					ok = true;
				}
				return ok;
			}
		});
		clear_bt = (TextView)findViewById(R.id.clear_bt);
		clear_bt.setOnClickListener(this);
		search_info_list = (ListView)findViewById(R.id.search_info_list);
		calendarInfoAdapter = new CalendarInfoAdapter(ctx);
		calendarInfoAdapter.setItems(allCalendarInfoArray);
		search_info_list.setAdapter(calendarInfoAdapter);
		search_info_list.setOnItemClickListener(new MyListItemClick());
	}
	
	/**
	 * Row positions index straight into allCalendarInfoArray, so the list must stay in step with
	 * what the adapter shows.
	 */
	class MyListItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent(ctx,CalendarInfoVsOneShowActivity.class);
			// The entry is cast to Serializable and stored under the key "selectCalendar", which
			// the detail activity reads.
			intent.putExtra("selectCalendar", (Serializable) allCalendarInfoArray.get(arg2));
		    startActivity(intent);
		}
	}
	
	/**
	 * 按关键字获取日程列表
	 * @param searchKey
	 * @param selectDay
	 */
	private void GetDateCalendarInfo(String searchKey,String selectDay){
		String searchText = null;
		try {
			// Encodes the keyword as UTF-8 for the query string; for example, "a b" becomes "a+b",
			// and each non-ASCII character becomes its %XX bytes.
			searchText = URLEncoder.encode(searchKey, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String userId = configEntity.userId;
		//token
		HashMap<String, String> headersParams = new HashMap<String, String>();
	    headersParams.put("token", configEntity.token);
	    HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = "http://203.0.113.10:7003/api/Schedule/GetScheduleList".concat("?userID={0}&searchKey={1}&date={2}");
		// MessageFormat fills {0} with the user ID and {1} with the encoded keyword.
		loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, userId,searchText,"{date}");
		// The callbacks only post a Message to the Handler (what 1 for success, 911 for failure),
		// so parsing and UI updates happen where the Handler runs.
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override 
            public void onSuccess(int code, String content) {
            	// The body is passed through JsonUitl.unquote before parsing, and the result is
            	// logged.
            	content = JsonUitl.unquote(content);
    			Log.v("zpf", "calendarinfo:"+content);
    			Message message = new Message();
            	message.what = 1;
            	message.obj = content;
            	handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg); 
                Message message = new Message();
            	message.what = 911;
            	message.obj = msg;
            	handler.sendMessage(message);
            }
            
            @Override
            public void loadImage(Bitmap bitmap) {
                  
            }
        });
	}
	
	/**
	 * Created as a field initializer on the thread that constructs the activity, so its messages
	 * are handled on that thread's looper.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				//处理日程信息列表的
				try {
					loadingDialog.dismiss();
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					BeanCalendarListInfo calendarListInfo = (BeanCalendarListInfo) JsonUitl.stringToObject(jsonObject.toString(), BeanCalendarListInfo.class);
					// The status arrives as a string. A non-numeric value throws here and falls
					// into the catch below, which clears the list.
					int status = Integer.parseInt(calendarListInfo.getStatus());
					if(status == 1){
						ArrayList<BeanCalendarInfo> allInfo = calendarListInfo.getResult();
						allCalendarInfoArray.clear();//新的搜索结果替换上一次的
						// Notifying right after the clear makes an empty result still wipe the
						// previous rows from the screen.
						calendarInfoAdapter.notifyDataSetChanged();
						if(allInfo.size() > 0){
							allCalendarInfoArray.addAll(allInfo);
							calendarInfoAdapter.notifyDataSetChanged();
						}
					}else {
						Toast.makeText(ctx, calendarListInfo.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any parse or cast failure leaves an empty list and shows a generic
					// load-failure toast.
					loadingDialog.dismiss();
					allCalendarInfoArray.clear();
					calendarInfoAdapter.notifyDataSetChanged();
					Toast.makeText(ctx, "加载日程列表失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case 911:
				// Failure path: msg.obj holds the error text from onFailure.
				loadingDialog.dismiss();
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	private void notifyStartSearching(String searchText){
		// Only a keyword is used; the day argument is passed as an empty string.
		GetDateCalendarInfo(searchText, "");
	    // 隐藏软键盘
	    ((InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE )).toggleSoftInput(0,2 );
	  }

	@Override
	public void onClick(View v) {
		// Only the clear button is handled, and it closes this screen.
		switch (v.getId()) {
		case R.id.clear_bt:
			finish();
			break;
		}
	}
    
}

/*
 * Shows one person's name, department and two phone numbers, and lets the user open the dialer for
 * either number. onCreate fills the screen from the "userInfo" extra sent by
 * JiGouUserListActivity. GetBuMenUserInfo then asks the server for that person's detail, and the
 * callback passes the cleaned response to handler, which replaces the shown data through
 * RefreshMainView. loadingUserInfo holds whatever RefreshMainView last received, and both dial
 * buttons read only that field.
 */
package com.weldator.zllintegratedmobileservice.secondview.noticefragment.jigouview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JiGouUserInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private Context ctx;
	private ImageView img_back;
	private TextView page_title;
	
	private BeanJiGouUserInfo selectUserInfo;
	/**
	 * The last bean given to RefreshMainView; it is null until onCreate's first refresh and
	 * becomes null again if a refresh receives null, which turns off both dial buttons.
	 */
	private BeanJiGouUserInfo loadingUserInfo;
	/**
	 * Created in onCreate before the request starts; GetBuMenUserInfo shows it and both handler
	 * branches dismiss it.
	 */
	private Dialog loadingDialog;
	private ConfigEntity configEntity;
	
	private TextView text_user_name;
	private TextView text_user_call_phone;
	private TextView text_user_call_mobile_phone;
	private ImageView image_user_call_phone;
	private ImageView image_user_call_mobile_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		setContentView(R.layout.jigouuserinfo_layout);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"人员信息加载中...");
		
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("个人信息");

		// The extra must be present, because its getters are called just below without a null
		// check.
		selectUserInfo=(BeanJiGouUserInfo)getIntent().getSerializableExtra("userInfo");
		
		text_user_name=(TextView) findViewById(R.id.text_user_name);
		String userName="";
		if (selectUserInfo.getPeopleName()!=null) {
			userName=selectUserInfo.getPeopleName();
		}
		// A null department becomes "无", so the parentheses are added unless the department name
		// is an empty string; for example, name X with no department shows X(无).
		String deptNameStr="";
		if (selectUserInfo.getDeptName()!=null) {
			deptNameStr=selectUserInfo.getDeptName();
		}else {
			deptNameStr="无";
		}
		if (deptNameStr.length()>0) {
			userName=userName+"("+deptNameStr+")";
		}
		text_user_name.setText(userName);
		
		text_user_call_mobile_phone=(TextView) findViewById(R.id.text_user_call_mobile_phone);
		image_user_call_mobile_phone=(ImageView) findViewById(R.id.image_user_call_mobile_phone);
		image_user_call_mobile_phone.setOnClickListener(this);
		
		text_user_call_phone=(TextView) findViewById(R.id.text_user_call_phone);
		image_user_call_phone=(ImageView) findViewById(R.id.image_user_call_phone);
		image_user_call_phone.setOnClickListener(this);
		
		// Showing the passed-in data first lets the numbers from the list appear before the detail
		// request returns.
		RefreshMainView(selectUserInfo);
		GetBuMenUserInfo(selectUserInfo.getPeopleID());
	}

	@Override
	public void onClick(View v) {
		if (ToolUtil.isFastClick()) { // ignore repeated fast clicks
		} else {
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.image_user_call_phone:
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// places the call; the button does nothing while no office number is known.
				if (loadingUserInfo!= null && loadingUserInfo.getPeoOfficerTel()!=null && loadingUserInfo.getPeoOfficerTel().length()>0) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ loadingUserInfo.getPeoOfficerTel()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
			case R.id.image_user_call_mobile_phone:
				if (loadingUserInfo!= null && loadingUserInfo.getPeopleTel()!=null && loadingUserInfo.getPeopleTel().length()>0) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ loadingUserInfo.getPeopleTel()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
			
			default:
				break;
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity; for what 1, msg.obj holds
	 * the cleaned JSON, and for 911 it holds a failure message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// Unlike the department list, the person is taken as text from the Result
					// field and mapped on its own to BeanJiGouUserInfo.
					if (Integer.parseInt(jsonObject.getString("status")) == 1) {
						BeanJiGouUserInfo jiGouUserInfo = (BeanJiGouUserInfo) JsonUitl
								.stringToObject(jsonObject.getString("Result"), BeanJiGouUserInfo.class);
						RefreshMainView(jiGouUserInfo);
					} else {
						Toast.makeText(ctx, jsonObject.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This step runs after a good status, a bad status and a JSONException alike, so
				// the dialog closes in each of those cases.
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
				break;
			case 911:
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Records the bean for the dial buttons, then writes both phone labels, with an empty number
	 * shown in place of null; a null bean leaves the labels as they were.
	 */
	private void RefreshMainView(BeanJiGouUserInfo jiGouUserInfo){
		
		loadingUserInfo=jiGouUserInfo;
		
		if (jiGouUserInfo!=null) {
			
			String peopleTel="";
			if (jiGouUserInfo.getPeopleTel() != null) {
				peopleTel=jiGouUserInfo.getPeopleTel();
			}
			text_user_call_mobile_phone.setText("手机："+peopleTel);
			
			String officerTel="";
			if (jiGouUserInfo.getPeoOfficerTel()!=null) {
				officerTel=jiGouUserInfo.getPeoOfficerTel();
			}
			text_user_call_phone.setText("座机："+officerTel);
		}
	}
	
	/**
	 * Shows the dialog, sends the stored token as a header and requests the detail for peopleId;
	 * success and failure are both posted to handler.
	 */
	private void GetBuMenUserInfo(String peopleId) {

		if (loadingDialog!=null) {
			loadingDialog.show();
		}
		
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);

		HashMap<String, String> bodyParams = new HashMap<String, String>();

		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003" + "/api/UserDept/getUserDetail?peopleID={0}", peopleId);

		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("dev", msg);
						Message message=new Message();
						message.what=911;
						message.obj=msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						// strip the surrounding quotes and escape backslashes
						String json = content.substring(1, content.length()-1).replaceAll("\\\\", "");
						Log.v("dev", "peopleInfo:"+json);
						Message message=new Message();
						message.what=1;
						message.obj=json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bm) {
					}
				});
	}
}

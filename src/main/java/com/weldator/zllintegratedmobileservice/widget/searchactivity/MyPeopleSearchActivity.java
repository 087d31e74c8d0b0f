/*
 * Searches staff records held in a local database as the user types, and opens a detail screen for
 * a tapped person. Each text change queries the DAO with the current text and replaces the
 * contents of the list the adapter shows; an empty field clears that list instead. In onCreate, if
 * the people table is found empty, the full user list is fetched once from the server. The Handler
 * then inserts each person not yet stored, together with a full pinyin spelling of their name.
 * Search results therefore depend on that sync having filled the table first.
 */
package com.weldator.zllintegratedmobileservice.widget.searchactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.JiGouUserInfoAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUser;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.jigouview.JiGouUserInfoActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ChineseToPinYin;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.widget.MyCleanEditText;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPeopleSearchActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Context ctx;
	private MyCleanEditText edit_search;
	private TextView clean_bt;
	private ListView listView;
	private JiGouUserInfoAdapter jiGouUserInfoAdapter;
	/**
	 * Rows for the current query. The adapter and onItemClick both use this list, so it is cleared
	 * and refilled in place.
	 */
	private ArrayList<BeanJiGouUserInfo> selectPeopleInfo = new ArrayList<BeanJiGouUserInfo>();
	private DAO dao;
	private ConfigEntity configEntity;
	private Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why it is the first call after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mypeople_search_layout);
		ctx = this;
		// The local store used both for the live search and for the first-run sync.
		dao = new DAO(ctx);
		configEntity  = SharedPreferencesUtil.LoadConfig(ctx);
		// The dialog text announces a first-time sync because it is only shown from
		// GetAllPeopleInfo.
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "首次同步人员信息!");
		edit_search = (MyCleanEditText)findViewById(R.id.edit_search);
		clean_bt = (TextView)findViewById(R.id.clean_bt);
		clean_bt.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.listView);
		jiGouUserInfoAdapter = new JiGouUserInfoAdapter(ctx);
		jiGouUserInfoAdapter.setItems(selectPeopleInfo);
		listView.setAdapter(jiGouUserInfoAdapter);
		listView.setOnItemClickListener(this);
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
					// Runs after every edit, so each keystroke issues a fresh database query.
					String content = s.toString();
					if(content.length()>0){
						selectPeopleInfo.clear();
						// Results are loaded from the local table only; no network call is made
						// while typing.
						ArrayList<BeanJiGouUserInfo> linePeoples = dao.selectLinePeopleItems(content);
						selectPeopleInfo.addAll(linePeoples);
						jiGouUserInfoAdapter.notifyDataSetChanged();
					}else{
						selectPeopleInfo.clear();
						jiGouUserInfoAdapter.notifyDataSetChanged();
					}
			}
		});
		//判断数据是否需要同步网络
		if(dao.selectTablePeopleItems(null).size() == 0){
			GetAllPeopleInfo();
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position maps directly to the index in selectPeopleInfo.
		BeanJiGouUserInfo selectJiGouUserInfo = selectPeopleInfo.get(position);
		Intent intent = new Intent(ctx,JiGouUserInfoActivity.class);
		// The selected person is passed whole under the key "userInfo" for the detail screen.
		intent.putExtra("userInfo",selectJiGouUserInfo);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the clean button is handled, and it closes this screen.
		case R.id.clean_bt:
			finish();
			break;
		}
	}
	
	/**
	 * 从网络同步人员信息
	 */
	private void GetAllPeopleInfo(){
		// Shown before the request and dismissed in both Handler branches.
		if(loadingDialog != null){
			loadingDialog.show();
		}
		//token
		HashMap<String, String> headersParams = new HashMap<String, String>();
	    headersParams.put("token", configEntity.token);
	    HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = "http://203.0.113.10:7003/api/UserDept/getUserList".concat("?deptID={0}&searchKey={1}");
		// Both query values are filled with literal placeholder text rather than real values, so
		// the request asks for the whole list.
		loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, "{deptID}","{searchKey}");
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override 
            public void onSuccess(int code, String content) {
            	// Drops the first and last characters and removes every backslash. For example,
            	// "{\"status\":\"1\"}" in quotes becomes {"status":"1"}. This expects a body of at
            	// least two characters.
            	content = content.substring(1,content.length()-1).replaceAll("\\\\", "");
    			Log.v("zpf", "getUserList:"+content);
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
	 * A field initializer, so the Handler is bound to the looper of the thread that constructs the
	 * activity; network callbacks reach the UI only through it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// The status is read as a string and parsed; 1 means success, and any other
					// value shows the server's "msg" in a toast.
					int statusInt = Integer.parseInt(jsonObject.getString("status"));
					if(statusInt == 1){
						BeanJiGouUser jiGouUser = (BeanJiGouUser) JsonUitl.stringToObject(msg.obj.toString(), BeanJiGouUser.class);
						ArrayList<BeanJiGouUserInfo> allPeople = jiGouUser.getResult();
						for (int i = 0; i < allPeople.size(); i++) {
							BeanJiGouUserInfo peopleInfo = allPeople.get(i);
							// Looks up the person by ID first, so IDs already stored, or repeated
							// later in the same response, are not inserted twice.
							if(dao.selectTablePeopleItems(peopleInfo.getPeopleID()).size() == 0){
								// The full pinyin of the name is stored alongside the record as
								// its last column.
								String firstSpell = ChineseToPinYin.getFullSpell(peopleInfo.getPeopleName());
								dao.insertTablePeopleItems(peopleInfo.getPeopleID(), 
										 peopleInfo.getPeopleName(), 
										 peopleInfo.getPeopleState(), 
										 peopleInfo.getDeptID(), 
										 peopleInfo.getDeptName(), 
										 peopleInfo.getDutyName(), 
										 "",
										 "", 
										 peopleInfo.getPeopleTel(),
										 "",
										 "",
										 peopleInfo.getPeoOfficerTel(), 
										 firstSpell);
							}
						}
					}else {
						Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Only a JSONException is caught here; the dialog is still dismissed below
					// after the toast.
					e.printStackTrace();
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				break;
			case 911:
				// Failure path: msg.obj holds the error text from onFailure, which is shown after
				// the dialog closes.
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}

/*
 * Shows one hotline case and lets the user add a handling step or chat about it. Every request
 * goes through DoGet, which sends the saved token as a header and posts the reply to handler with
 * a code: 1 is the detail, 2 the chat list, 3 chat sent, 4 step submitted, 5 selectable handlers
 * and 911 a failure. The detail reply replaces caseResult, and RefreshMainView clears and refills
 * in place the lists handed to the adapters in onCreate, so those list objects must never be
 * swapped. A successful submit clears the form and sends the same local broadcast the activity
 * listens for, which reloads the detail.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUser;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.HotlineCaseHandleInfoSecondAdapter;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter.HotlineGouTongItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseGouTongInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseHandleInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 热线案件详情：案件信息、附件、办理过程，沟通记录与下一步办理人的填报，案件聊天。
 * 启动时只需传入的"CaseResult"带有Id（推送只带Id），详情按Id重新加载；收到本地广播"RefreshHotlineCase"时也重新加载。
 */
public class HotlineCaseInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The base address that every request below starts with.
	 */
	private static final String HOST = "http://203.0.113.10:7003";

	private Context ctx;
	private ConfigEntity configEntity;
	private Dialog loadingDialog;
	/**
	 * Holds the object from the Intent until the first detail reply replaces it with the server's
	 * full case; a null value makes the loading and submit methods return without sending
	 * anything.
	 */
	private HotlineCaseResult caseResult;

	private TextView tv_case_title, tv_case_state, tv_case_num, tv_people_name, tv_people_tel, tv_service_date,
			tv_case_address, tv_case_communtity, tv_case_type, tv_case_dept, tv_case_content;

	private MyGridView gv_tupian;//图片
	private MyListView list_fujian;//附件
	private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<>();
	private ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<>();
	private GridViewImageAdapter bdia;
	private MyFuJianAdapter mfja;

	private MyListView list_handle;//办理过程
	private ArrayList<HotlineCaseHandleInfo> handleList = new ArrayList<>();
	private HotlineCaseHandleInfoSecondAdapter handleAdapter;

	private MyListView list_goutong;//沟通记录（本次填报）
	private ArrayList<HotlineCaseGouTongInfo> gouTongList = new ArrayList<>();
	private HotlineGouTongItemAdapter gouTongAdapter;
	private EditText edit_goutong_result, edit_handle_msg;
	private TextView tv_next_people;
	/**
	 * Holds the id string returned by the handler picker, which is sent unchanged as nextUserIDs;
	 * an empty value means no next handler.
	 */
	private String nextUserIds = "";
	/**
	 * Filled by the first what 5 reply and reused by later picks, so the same objects, with any
	 * selection state on them, stay in place.
	 */
	private ArrayList<HotlineCaseHandleInfo> allPeople = new ArrayList<>();//可选办理人

	private ArrayList<HotlineCaseHandleInfo> chatList = new ArrayList<>();//案件聊天

	/**
	 * Fires for any local "RefreshHotlineCase" broadcast, including the one this activity sends
	 * after a submit.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			GetCaseInfo();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.hotlinecaseinfo_layout);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载案件信息...");
		// Before the first detail reply arrives, only this object's Id is used.
		caseResult = (HotlineCaseResult) getIntent().getSerializableExtra("CaseResult");

		TextView page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("案件详情");
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		tv_case_title = (TextView) findViewById(R.id.tv_case_title);
		tv_case_state = (TextView) findViewById(R.id.tv_case_state);
		tv_case_num = (TextView) findViewById(R.id.tv_case_num);
		tv_people_name = (TextView) findViewById(R.id.tv_people_name);
		tv_people_tel = (TextView) findViewById(R.id.tv_people_tel);
		tv_service_date = (TextView) findViewById(R.id.tv_service_date);
		tv_case_address = (TextView) findViewById(R.id.tv_case_address);
		tv_case_communtity = (TextView) findViewById(R.id.tv_case_communtity);
		tv_case_type = (TextView) findViewById(R.id.tv_case_type);
		tv_case_dept = (TextView) findViewById(R.id.tv_case_dept);
		tv_case_content = (TextView) findViewById(R.id.tv_case_content);

		gv_tupian = (MyGridView) findViewById(R.id.gv_tupian);
		bdia = new GridViewImageAdapter(ctx);
		bdia.setItems(imgInfo);
		gv_tupian.setAdapter(bdia);
		// Passes the whole image list so the viewer can page through every picture, starting at
		// the tapped one.
		gv_tupian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ctx, PicViewerActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("photoAll", imgInfo);
				startActivity(intent);
			}
		});
		list_fujian = (MyListView) findViewById(R.id.list_fujian);
		mfja = new MyFuJianAdapter(ctx);
		mfja.setItems(fjInfo);
		list_fujian.setAdapter(mfja);
		list_fujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle("提示");
				// Only the first dialog entry does anything: it hands the file's name and URL to
				// LoadingFuJianUtil.checkLoading, and any other choice just closes the dialog.
				builder.setItems(getResources().getStringArray(R.array.fujian_dialog_items1), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							new LoadingFuJianUtil(ctx).checkLoading(fjInfo.get(position).getFjName(), fjInfo.get(position).getFjPath());
						}
					}
				});
				builder.create().show();
			}
		});

		list_handle = (MyListView) findViewById(R.id.list_handle);
		handleAdapter = new HotlineCaseHandleInfoSecondAdapter(ctx);
		handleAdapter.setItems(handleList);
		list_handle.setAdapter(handleAdapter);

		list_goutong = (MyListView) findViewById(R.id.list_goutong);
		gouTongAdapter = new HotlineGouTongItemAdapter(ctx);
		gouTongAdapter.setItems(gouTongList);
		list_goutong.setAdapter(gouTongAdapter);
		// Both listeners edit the record at the given position in gouTongList and redraw the list,
		// so pending records are changed in place before submit.
		gouTongAdapter.setOnGtDateItemClickListener(new HotlineGouTongItemAdapter.onGtDateItemClickListener() {
			@Override
			public void onGtDateItemClick(final int position) {
				MyDialogUtil.ShowSelectymdhmDialog(ctx, gouTongList.get(position).getGtTime(), new MyDialogUtil.OnClickSelectListener() {
					@Override
					public void onSelect(String time) {
						gouTongList.get(position).setGtTime(time);
						gouTongAdapter.notifyDataSetChanged();
					}
				});
			}
		});
		gouTongAdapter.setOnGtTypeItemClickListener(new HotlineGouTongItemAdapter.onGtTypeItemClickListener() {
			@Override
			public void onGtTypeItemClick(final int position) {
				// The picker uses the same array whose first entry is the default way for a new
				// record.
				final ArrayList<String> ways = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hotline_goutong_way_array)));
				MyDialogUtil.ShowListViewDialog(ctx, ways, new MyDialogUtil.OnClickItemListener() {
					@Override
					public void onClickItem(int item) {
						gouTongList.get(position).setGtType(ways.get(item));
						gouTongAdapter.notifyDataSetChanged();
					}
				});
			}
		});
		findViewById(R.id.tv_add_goutong).setOnClickListener(this);
		edit_goutong_result = (EditText) findViewById(R.id.edit_goutong_result);
		edit_handle_msg = (EditText) findViewById(R.id.edit_handle_msg);
		tv_next_people = (TextView) findViewById(R.id.tv_next_people);
		findViewById(R.id.tv_select_people).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		findViewById(R.id.tv_chat).setOnClickListener(this);

		// Registered before the first load so that no refresh broadcast is missed; onDestroy
		// unregisters it.
		LocalBroadcastManager.getInstance(ctx).registerReceiver(refreshReceiver, new IntentFilter("RefreshHotlineCase"));
		GetCaseInfo();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(ctx).unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every button click is dropped while ToolUtil.isFastClick returns true.
		if (ToolUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_add_goutong: {//添加一条沟通记录，默认当前时间、电话
				HotlineCaseGouTongInfo gouTongInfo = new HotlineCaseGouTongInfo();
				gouTongInfo.setGtTime(DateTimeUtil.GetDataTime());
				gouTongInfo.setGtType(getResources().getStringArray(R.array.hotline_goutong_way_array)[0]);
				gouTongInfo.setGtMessage("");
				gouTongList.add(gouTongInfo);
				gouTongAdapter.notifyDataSetChanged();
			}
			break;
			case R.id.tv_select_people:
				// The handler list is fetched only on the first pick, and its reply (what 5) opens
				// the picker itself.
				if (allPeople.size() > 0) {
					ShowSelectPeople();
				} else {
					GetAllPeople();
				}
				break;
			case R.id.tv_submit:
				AddCaseHandle();
				break;
			case R.id.tv_chat:
				GetCaseChatList();
				break;
			default:
				break;
		}
	}

	/**
	 * Every reply path dismisses loadingDialog first, including replies to requests that never
	 * showed it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 911 carries the raw failure text, not JSON.
			if (msg.what == 911) {
				loadingDialog.dismiss();
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				loadingDialog.dismiss();
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// status is parsed as an integer, and any value other than 1 shows msg and skips
				// the code-specific handling; a reply that is not JSON or has no status ends in
				// the catch and is only logged.
				if (Integer.parseInt(jsonObject.getString("status")) != 1) {
					Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				switch (msg.what) {
					case 1://案件详情
						// Result is parsed into a new HotlineCaseResult, which replaces the one
						// that came from the Intent.
						caseResult = JsonUitl.stringToObject(jsonObject.getString("Result"), HotlineCaseResult.class);
						RefreshMainView();
						break;
					case 2: {//聊天记录
						// The chat list is rebuilt on every open, so the dialog shows the messages
						// from the latest reply.
						chatList.clear();
						JSONArray chats = jsonObject.getJSONArray("Result");
						for (int i = 0; i < chats.length(); i++) {
							chatList.add(JsonUitl.stringToObject(chats.getString(i), HotlineCaseHandleInfo.class));
						}
						ShowChatDialog();
					}
					break;
					case 3://聊天已发送
						Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						break;
					case 4://办理已提交
						Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						// Resetting gouTongList, both text fields and nextUserIds stops the next
						// submit from resending this step; the broadcast then reloads the detail
						// through refreshReceiver.
						gouTongList.clear();
						gouTongAdapter.notifyDataSetChanged();
						edit_goutong_result.setText("");
						edit_handle_msg.setText("");
						nextUserIds = "";
						tv_next_people.setText("");
						LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("RefreshHotlineCase"));
						break;
					case 5: {//可选办理人
						// Unlike the other codes, this parses the whole reply as BeanJiGouUser and
						// copies each person into a HotlineCaseHandleInfo, so the picker works on
						// the same type as the handling steps.
						BeanJiGouUser beanJiGouUser = JsonUitl.stringToObject(msg.obj.toString(), BeanJiGouUser.class);
						allPeople.clear();
						for (BeanJiGouUserInfo userInfo : beanJiGouUser.getResult()) {
							HotlineCaseHandleInfo people = new HotlineCaseHandleInfo();
							people.setOperateUserID(userInfo.getPeopleID());
							people.setOperateUserName(userInfo.getPeopleName());
							people.setOperateDeptID(userInfo.getDeptID());
							people.setOperateDeptName(userInfo.getDeptName());
							allPeople.add(people);
						}
						ShowSelectPeople();
					}
					break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void RefreshMainView() {
		// The entities &quot;, &gt; and &lt; in the title are turned back into characters, and a
		// null title becomes empty.
		tv_case_title.setText(ToText(caseResult.getTitle()).replaceAll("&quot;", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<"));
		tv_case_state.setText(StateName(caseResult.getState()));
		tv_case_num.setText("工单编号：" + ToText(caseResult.getCaseNum()));
		tv_people_name.setText("来电人：" + ToText(caseResult.getPeopleName()));
		tv_people_tel.setText("联系电话：" + ToText(caseResult.getTel()));
		// ToText runs first, so a null date reaches getStringBufferTstr as an empty string.
		tv_service_date.setText("来电时间：" + ToolUtils.getStringBufferTstr(ToText(caseResult.getServiceDate())));
		tv_case_address.setText("地址：" + ToText(caseResult.getAddress()));
		tv_case_communtity.setText("所属社区：" + ToText(caseResult.getCommuntityName()));
		String typeName = "";
		// Joins the non-empty type levels with " - ": big type A, question type null, fine type C
		// and an empty fourth type give "A - C".
		for (String name : new String[]{caseResult.getBigTypeName(), caseResult.getQuestionTypeName(), caseResult.getFineTypeName(), caseResult.getFourTypeName()}) {
			if (name != null && name.length() > 0) {
				typeName += (typeName.length() > 0 ? " - " : "") + name;
			}
		}
		tv_case_type.setText("问题分类：" + typeName);
		tv_case_dept.setText("承办单位：" + ToText(caseResult.getAssignDeptNameNew()));
		tv_case_content.setText(ToText(caseResult.getCaseContent()));

		//附件：图片进图片列表，其他进附件列表
		imgInfo.clear();
		fjInfo.clear();
		if (caseResult.getFilesList() != null) {
			for (BeanNetFileInfo netFileInfo : caseResult.getFilesList()) {
				String filePath = ToText(netFileInfo.getFilePath());
				BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
				fujian.setFjName(ToolUtils.GetFileNameToFilePath(filePath));
				fujian.setFjPath("http://203.0.113.10:5503/upload" + ToolUtils.getStrStartIsGang(filePath));
				fujian.setFjIsDelete("0");
				// A file counts as an image when its name ends with an entry of the
				// fileEndingImage array; images get type "0", and all other files get type "1" and
				// an empty size.
				if (FileUtil.checkEndsWithInStringArray(fujian.getFjName(), getResources().getStringArray(R.array.fileEndingImage))) {
					fujian.setFjType("0");
					imgInfo.add(fujian);
				} else {
					fujian.setFjSize("");
					fujian.setFjType("1");
					fjInfo.add(fujian);
				}
			}
		}
		// The picture grid is hidden when no image is attached, while the file list keeps its
		// visibility.
		gv_tupian.setVisibility(imgInfo.size() > 0 ? View.VISIBLE : View.GONE);
		bdia.notifyDataSetChanged();
		mfja.notifyDataSetChanged();

		// Cleared before refilling so that a reload does not duplicate steps; a null HandleList
		// leaves the list empty.
		handleList.clear();
		if (caseResult.getHandleList() != null) {
			handleList.addAll(caseResult.getHandleList());
		}
		handleAdapter.notifyDataSetChanged();
	}

	private static String ToText(String str) {
		return str != null ? str : "";
	}

	private static String StateName(String state) {
		// For example, "3" gives 计划解决 and "6" gives 办结, while "0", null, an out-of-range number or
		// a non-numeric value gives an empty label.
		String[] names = {"", "被退回", "未解决", "计划解决", "推动解决", "已解决", "办结"};
		try {
			int n = Integer.parseInt(state);
			return n > 0 && n < names.length ? names[n] : "";
		} catch (Exception e) {
			return "";
		}
	}

	private void ShowSelectPeople() {
		MyDialogUtil.ShowSelectHandlePeopleDialog(ctx, allPeople, new MyDialogUtil.OnClickQueDingListener() {
			@Override
			public void onClickQueDing(String content) {
				// content is the picker's id string; the names shown come from the people whose
				// isSelect is true, joined with a full-width comma.
				nextUserIds = content;
				String names = "";
				for (HotlineCaseHandleInfo people : allPeople) {
					if (people.isSelect()) {
						names += (names.length() > 0 ? "，" : "") + ToText(people.getOperateUserName());
					}
				}
				tv_next_people.setText(names);
			}
		}, null);
	}

	private void ShowChatDialog() {
		MyDialogUtil.ShowEditTextDialog(ctx, "案件沟通", "请输入沟通内容", chatList, new MyDialogUtil.OnClickQueDingListener() {
			@Override
			public void onClickQueDing(String content) {
				// An empty entry sends nothing; after a chat is sent, only the reply's msg is
				// shown and the chat list is not reopened.
				if (content.length() > 0) {
					AddCaseChat(content);
				}
			}
		}, null);
	}

	/**
	 * Encodes as UTF-8 for a query string, so a space becomes "+"; if encoding throws, the text is
	 * returned unencoded.
	 */
	private static String Encode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	private void GetCaseInfo() {
		if (caseResult == null) {
			return;
		}
		loadingDialog.show();
		// A null case id is sent as an empty caseID value.
		DoGet(MessageFormat.format(HOST + "/api/ServiceHotline/GetCaseDetail?caseID={0}", ToText(caseResult.getId())), 1);
	}

	private void GetCaseChatList() {
		if (caseResult == null) {
			return;
		}
		DoGet(MessageFormat.format(HOST + "/api/ServiceHotline/GetCaseChatList?caseID={0}", ToText(caseResult.getId())), 2);
	}

	private void AddCaseChat(String content) {
		DoGet(MessageFormat.format(HOST + "/api/ServiceHotline/AddCaseChat?caseID={0}&userID={1}&msg={2}",
				ToText(caseResult.getId()), configEntity.userId, Encode(content)), 3);
	}

	private void GetAllPeople() {
		loadingDialog.show();
		DoGet(HOST + "/api/UserDept/getUserList?deptID={deptID}&searchKey={searchKey}", 5);
	}

	private void AddCaseHandle() {
		if (caseResult == null) {
			return;
		}
		String handleMsg = edit_handle_msg.getText().toString().trim();
		// Submitting needs at least one of an opinion, a communication record or a next handler.
		if (handleMsg.length() == 0 && gouTongList.size() == 0 && nextUserIds.length() == 0) {
			Toast.makeText(ctx, "请填写处理情况", Toast.LENGTH_SHORT).show();
			return;
		}
		String linkUpTime = "";
		String linkUpWay = "";
		// Times and ways are joined in record order with "#*|": records at T1 by W1 and at T2 by
		// W2 give "T1#*|T2" and "W1#*|W2", so the two strings stay aligned by index.
		for (int i = 0; i < gouTongList.size(); i++) {
			linkUpTime += (i > 0 ? "#*|" : "") + gouTongList.get(i).getGtTime();
			linkUpWay += (i > 0 ? "#*|" : "") + gouTongList.get(i).getGtType();
		}
		loadingDialog.show();
		// Each free-text value is URL-encoded before MessageFormat places it, while the user id
		// and nextUserIds are inserted as they are.
		DoGet(MessageFormat.format(HOST + "/api/ServiceHotline/AddCaseHandle?caseID={0}&userID={1}&handleMsg={2}&linkUpTime={3}&linkUpWay={4}&linkUpResult={5}&nextUserIDs={6}",
				ToText(caseResult.getId()), configEntity.userId, Encode(handleMsg), Encode(linkUpTime), Encode(linkUpWay),
				Encode(edit_goutong_result.getText().toString().trim()), nextUserIds), 4);
	}

	private void DoGet(String url, final int what) {
		HashMap<String, String> headersParams = new HashMap<String, String>();
		// Every request carries the saved token as a header and sends no body parameters.
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(url, headersParams, bodyParams, new NetCallback() {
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
				// The body arrives as a quoted, escaped JSON string: dropping the first and last
				// characters and every backslash turns a quoted {\"status\":1} into {"status":1}.
				String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
				Log.v("dev", "hotlinecase" + what + ":" + json);
				Message message = new Message();
				// The caller's code travels with the text so that handleMessage can choose how to
				// handle it.
				message.what = what;
				message.obj = json;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
			}
		});
	}
}

/*
 * Shows the details of one email picked from a list handed over in the launching intent, and pages
 * through that list. GetEmailInfo fetches the full record for the email at selectPosition. Its
 * callback unwraps the escaped JSON reply and posts it to the handler, which parses it and calls
 * RefreshMainView. RefreshMainView fills the text views, splits attachments into an image grid and
 * a file list, enables or disables the previous/next buttons, and can mark the email as read. The
 * handler, the adapters and the click handlers share selectPosition, infoArray, the current record
 * and the attachment lists.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanEmailFileItem;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 邮件详情展示
 */
public class EmailInfoShowActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;//返回键
	private TextView page_title;//标题

	private LinearLayout linear_email_up_down;//上下封邮件线性
	private TextView text_email_up, text_email_down;//上一封下一封邮件
	//显示信息
	private TextView email_title, email_content, pushdeptname, pushname, push_time;//邮件标题、邮件内容、发件人科室、发件人、邮件时间
	private LinearLayout linear_shoujian;//收件人线性
	private TextView shoujianren;//收件人
	private TextView chakan;//查看
	private LinearLayout linear_shoujian_all;//所有收件人线性
	private TextView shoujianren_all;//所有收件人
	private TextView chakan_all;//收起收件人

	private MyGridView gv_tupian;//图片展示
	private MyListView list_fujian;//附件展示
	private boolean isShowRen = false;//是否显示所有收件人
	/**
	 * Same list instance given to mfja in onCreate, so RefreshMainView can clear and refill it in
	 * place and only needs notifyDataSetChanged.
	 */
	private ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<>();//附件信息

	/**
	 * Image attachments; given to the grid adapter and passed whole to the picture viewer together
	 * with the tapped index.
	 */
	private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<>();
	private ArrayList<String> imgItems = new ArrayList<String>();
	private GridViewImageAdapter bdia;//附件图片
	private MyFuJianAdapter mfja;//附件信息

	private LinearLayout linear_menu;//菜单线性布局
	private RelativeLayout relatice_huifu, relatice_zhuanfa;

	/**
	 * Read from the intent: 1 makes each shown email be marked read and makes leaving send the
	 * refresh broadcast; any value except 3 shows the reply/forward menu.
	 */
	private int emailType = 0;

	private Context ctx;

	/**
	 * Index into infoArray of the email on screen; changed only by the previous/next clicks before
	 * refetching.
	 */
	private int selectPosition;
	private ArrayList<BeanEmailItemResultInfo> infoArray;
	/**
	 * Replaced by the handler after each successful detail fetch; reply and forward hand this
	 * object to the edit screen.
	 */
	private BeanEmailItemResultInfo beanEmailItemResultInfo;//当前邮件信息

	private Dialog loadingDialog;
	private ConfigEntity configEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.emailinfoshow_layout);

		// Shown at the start of every fetch and dismissed in handler cases 1 and 911.
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载邮件信息...");

		selectPosition = this.getIntent().getIntExtra("SelectPosition", 0);
		// The caller must pass EmailArray and a SelectPosition that indexes it, because
		// GetEmailInfo reads infoArray.get(index) directly.
		infoArray = (ArrayList<BeanEmailItemResultInfo>) this.getIntent().getSerializableExtra("EmailArray");
		emailType = this.getIntent().getIntExtra("EmailType", 0);

		configEntity = SharedPreferencesUtil.LoadConfig(ctx);

		//开始初始化操作
		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("邮件");

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		linear_email_up_down = (LinearLayout) findViewById(R.id.linear_email_up_down);
		linear_email_up_down.setVisibility(View.VISIBLE);

		text_email_up = (TextView) findViewById(R.id.text_email_up);
		text_email_up.setOnClickListener(this);
		text_email_down = (TextView) findViewById(R.id.text_email_down);
		text_email_down.setOnClickListener(this);

		email_title = (TextView) findViewById(R.id.email_title);
		email_content = (TextView) findViewById(R.id.email_content);
		pushdeptname = (TextView) findViewById(R.id.pushdeptname);
		pushname = (TextView) findViewById(R.id.pushname);
		push_time = (TextView) findViewById(R.id.push_time);

		linear_shoujian = (LinearLayout) findViewById(R.id.linear_shoujian);
		shoujianren = (TextView) findViewById(R.id.shoujianren);
		chakan = (TextView) findViewById(R.id.chakan);
		chakan.setOnClickListener(this);

		linear_shoujian_all = (LinearLayout) findViewById(R.id.linear_shoujian_all);
		shoujianren_all = (TextView) findViewById(R.id.shoujianren_all);
		chakan_all = (TextView) findViewById(R.id.chakan_all);
		chakan_all.setOnClickListener(this);

		gv_tupian = (MyGridView) findViewById(R.id.gv_tupian);//图片展示
		bdia = new GridViewImageAdapter(ctx);
		gv_tupian.setAdapter(bdia);
		gv_tupian.setOnItemClickListener(new MyGridItemClick());

		list_fujian = (MyListView) findViewById(R.id.list_fujian);//附件展示
		mfja = new MyFuJianAdapter(ctx);
		mfja.setItems(fjInfo);
		list_fujian.setAdapter(mfja);
		list_fujian.setFocusable(false);
		list_fujian.setOnItemClickListener(new MyListItemClick());

		linear_menu=(LinearLayout)findViewById(R.id.linear_menu);

		relatice_huifu = (RelativeLayout) findViewById(R.id.relatice_huifu);
		relatice_huifu.setOnClickListener(this);
		relatice_zhuanfa = (RelativeLayout) findViewById(R.id.relatice_zhuanfa);
		relatice_zhuanfa.setOnClickListener(this);

		// The first fetch starts only after every view and adapter is wired, because the reply
		// handler writes into all of them.
		GetEmailInfo(selectPosition);
	}

	class MyGridItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			showChickGridViewImage(position);
		}

	}

	class MyListItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Only choice 0 of the resource array does anything; it passes the tapped attachment's
			// name and URL to LoadingFuJianUtil, and other choices just close the dialog.
			String[] items = getResources().getStringArray(R.array.fujian_dialog_items1);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("提示");
			builder.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							LoadingFuJianUtil lfju = new LoadingFuJianUtil(ctx);
							// fjInfo is read when the choice is made, so it reflects the list of
							// the email on screen at that moment.
							lfju.checkLoading(fjInfo.get(position).getFjName(), fjInfo.get(position).getFjPath());
							break;
						default:
							break;
					}
				}
			});
			Dialog itemDialog = builder.create();
			itemDialog.show();
		}

	}

	public void showChickGridViewImage(int position) {
		Intent intent = new Intent(ctx, PicViewerActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("photoAll", imgInfo);
		startActivity(intent);
	}

	private void RefreshMainView(BeanEmailItemResultInfo emailItemResultInfo) {
		//邮件标题、邮件内容、发件人科室、发件人、邮件时间
		email_title.setText(unescapeText(emailItemResultInfo.getTitle()));

		// Reverses the placeholders that onSuccess put in, so markup that was escaped to survive
		// JSON parsing becomes real HTML again before Html.fromHtml renders it.
		String eContent = emailItemResultInfo.getContent().replaceAll("&quot", "\"")
				.replaceAll("&gt;", ">")
				.replaceAll("&lt;", "<");
		email_content.setText(Html.fromHtml(eContent));
		pushdeptname.setText("发件人科室:" + unescapeText(emailItemResultInfo.getDEPTNAME()));
		pushname.setText("发件人:" + unescapeText(emailItemResultInfo.getPEOPLENAME()));
		push_time.setText("时间:" + ToolUtil.getStringBufferTstr(emailItemResultInfo.getCreateTime()));

		//收件人
		shoujianren_all.setText("收件人:" + unescapeText(beanEmailItemResultInfo.getRecipientsPeopleNames()));
		shoujianren.setText("收件人:" + unescapeText(beanEmailItemResultInfo.getRecipientsPeopleNames()));

		// The list size never changes here, so once hidden the previous/next row stays hidden.
		if (infoArray.size() == 1) {
			linear_email_up_down.setVisibility(View.GONE);
		}

		// Example with 5 emails: position 0 disables previous, 1 to 3 enable both, and 4 disables
		// next. The onClick guards enforce the same bounds.
		if (selectPosition < 1) {
			text_email_up.setEnabled(false);
			text_email_down.setEnabled(true);
		} else if (selectPosition >= 1 && selectPosition < infoArray.size() - 1) {
			text_email_up.setEnabled(true);
			text_email_down.setEnabled(true);
		} else if (selectPosition >= infoArray.size() - 1) {
			text_email_up.setEnabled(true);
			text_email_down.setEnabled(false);
		}

		//只显示当前邮件的附件
		fjInfo.clear();
		imgInfo.clear();
		imgItems.clear();

		ArrayList<BeanEmailFileItem> allFuJian = emailItemResultInfo.getEmailFileList();
		if (allFuJian.size() > 0) {
			for (int i = 0; i < allFuJian.size(); i++) {
				BeanEmailFileItem fujianItem = allFuJian.get(i);
				if (fujianItem != null) {
					String fileName = fujianItem.getAccessoryName();
					// The name is checked against the image endings in the resource array. Matches
					// go to the grid; everything else goes to the file list with an empty size.
					// Both kinds get type "1" and a URL built by appending the accessory name to
					// the upload path.
					if (FileUtil.checkEndsWithInStringArray(fujianItem.getAccessoryName(), getResources().getStringArray(R.array.fileEndingImage))) {
						String imagePath = "http://203.0.113.10:7003/Upload/"+fujianItem.getAccessoryName();
						imgItems.add(imagePath);
						BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
						imgFuJian.setFjName(fileName);
						imgFuJian.setFjPath(imagePath);
						imgFuJian.setFjType("1");
						imgInfo.add(imgFuJian);
					} else {
						String imagePath = "http://203.0.113.10:7003/Upload/"+fujianItem.getAccessoryName();
						BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
						fujian.setFjName(fileName);
						fujian.setFjPath(imagePath);
						fujian.setFjSize("");
						fujian.setFjType("1");
						fjInfo.add(fujian);
					}
				}
			}
		}
		mfja.notifyDataSetChanged();

		bdia.setItems(imgInfo);
		bdia.notifyDataSetChanged();

		if (emailType == 1) {//更新邮件阅读状态
			// The read-state update runs after the page is filled, and only when the detail fetch
			// succeeded.
			EditEmailInfoReadState(emailItemResultInfo);
		}

		if (emailType != 3) {//显示回复和转发
			linear_menu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null for null. For example &lt;b&gt; becomes <b>, and &quot (with no semicolon, the
	 * exact form onSuccess inserts) becomes a double quote.
	 */
	private String unescapeText(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("&quot", "\"")
				.replaceAll("&gt;", ">")
				.replaceAll("&lt;", "<");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// The reply to the detail fetch. Status 1 means Result holds the email object; any
				// other status shows the server's msg. A parse error only dismisses the dialog and
				// prints the trace.
				case 1:
					try {
						loadingDialog.dismiss();
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String msgStr = jsonObject.getString("msg");
						int status = jsonObject.getInt("status");
						if (status == 1) {
							String resultStr = jsonObject.getString("Result");
							beanEmailItemResultInfo = (BeanEmailItemResultInfo) JsonUitl.stringToObject(resultStr, BeanEmailItemResultInfo.class);
							RefreshMainView(beanEmailItemResultInfo);
						} else {
							Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						loadingDialog.dismiss();
						e.printStackTrace();
					}
					break;
				// The reply to the read-state update is only logged; nothing on screen changes.
				case 21:
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String msgStr = jsonObject.getString("msg");
						int status = jsonObject.getInt("status");
						Log.v("zpf", "status:===>" + status + ";msg:===>" + msgStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Network failure from either request: dismisses the loading dialog and shows the
				// failure text.
				case 911:
					loadingDialog.dismiss();
					Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Builds a GET to the email detail endpoint with the selected email's EmailID and the saved
	 * token as a header. The body map stays empty.
	 */
	private void GetEmailInfo(int index) {
		BeanEmailItemResultInfo selectInfo = infoArray.get(index);

		if (loadingDialog != null) {
			loadingDialog.show();
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);

		HashMap<String, String> bodyParams = new HashMap<String, String>();

		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003" + "/api/Email/GetEmailDetail?EmailID={0}", selectInfo.getEmailID());

		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {

			@Override
			public void onFailure(int code, String msg) {
				Log.v("zpf", msg);
				Message message = new Message();
				message.what = 911;
				message.obj = msg;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int code, String content) {
				// The reply is a JSON string that holds JSON. The first replace matches two
				// backslashes followed by a quote, the escaped quotes inside field values, and
				// turns them into &quot. Angle brackets become &gt; and &lt;. This keeps them out
				// of the unescaping that follows, and unescapeText restores them later.
				String s = content.replaceAll("\\\\\\\\\\\"", "&quot")
						.replaceAll(">", "&gt;")
						.replaceAll("<", "&lt;");
				// Drops the outer quote characters, then replaces every backslash-plus-character
				// pair with that character. For example "{\"status\":1}" becomes {"status":1}.
				String json = s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1");
				Log.v("zpf", "selectemailinfo:" + json);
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
	 * Sends the current EmailID and the saved userId to the read-state endpoint. Failures go to
	 * the same 911 case as detail failures.
	 */
	private void EditEmailInfoReadState(BeanEmailItemResultInfo emailItemResultInfo) {
		String userId = configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);

		HashMap<String, String> bodyParams = new HashMap<String, String>();

		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003" + "/api/Email/UpdateEmailReadState?EmailIDS={0}&UserID={1}", emailItemResultInfo.getEmailID(), userId);

		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {

			@Override
			public void onFailure(int code, String msg) {
				Log.v("zpf", msg);
				Message message = new Message();
				message.what = 911;
				message.obj = msg;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int code, String content) {
				// Strips the outer quotes and removes every backslash; this reply only needs
				// status and msg, so no placeholders are used.
				String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
				Log.v("zpf", "editmailreadstate:" + json);
				Message message = new Message();
				message.what = 21;
				message.obj = json;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// The hardware back button follows the same path as the back image, so the refresh
		// broadcast is sent either way.
		onClick(img_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chakan:
				// Swaps the collapsed recipient row for the full one; chakan_all swaps back, and
				// isShowRen records which is visible.
				isShowRen = true;
				linear_shoujian.setVisibility(View.GONE);
				linear_shoujian_all.setVisibility(View.VISIBLE);
				break;
			case R.id.chakan_all:
				isShowRen = false;
				linear_shoujian.setVisibility(View.VISIBLE);
				linear_shoujian_all.setVisibility(View.GONE);
				break;
			case R.id.relatice_huifu:
				Intent hfIntent = new Intent(ctx, EmailEditAddActivity.class);
				hfIntent.putExtra("EmailInfo", beanEmailItemResultInfo);
				// EmailType 1 opens the edit screen as a reply; the forward case below passes 2
				// with the same record.
				hfIntent.putExtra("EmailType", 1);
				startActivity(hfIntent);
				break;
			case R.id.relatice_zhuanfa:
				Intent zfIntent = new Intent(ctx, EmailEditAddActivity.class);
				zfIntent.putExtra("EmailInfo", beanEmailItemResultInfo);
				zfIntent.putExtra("EmailType", 2);
				startActivity(zfIntent);
				break;
			case R.id.img_back:
				// Broadcasts RefreshEmailFragment only when emailType is 1, the mode in which
				// emails were marked read, so the list can refresh.
				if (emailType == 1) {
					Intent intent = new Intent("RefreshEmailFragment");
					sendBroadcast(intent);
				}
				finish();
				break;
			case R.id.text_email_up:
				// Moves back only when a previous email exists, then refetches; RefreshMainView
				// re-evaluates the buttons after the reply arrives.
				if (selectPosition > 0) {
					selectPosition-=1;
					GetEmailInfo(selectPosition);
				}
				break;
			case R.id.text_email_down:
				if(selectPosition<infoArray.size()-1){
					selectPosition+=1;
					GetEmailInfo(selectPosition);
				}
				break;
			default:
				break;
		}
	}
}

/*
 * Shows the detail page for one announcement: onCreate binds the views and then fires two GET
 * requests, one for the announcement detail and one that marks it as read for the current user.
 * Both network callbacks forward their results as Messages to the shared handler, which parses the
 * JSON on the main thread and, for the detail, calls RefreshMainView. RefreshMainView fills the
 * text fields, sorts the uploaded files into an image grid and an attachment list, and renders the
 * HTML body on a worker thread. Tapping a grid image or a list row opens a one-item dialog that
 * leads to the picture viewer or to the attachment loader.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanAnnouncementReusltInfo;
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

import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 公告详情
 */
public class AnnouncementNewShowActivity extends BaseActivity implements View.OnClickListener{
	private Context ctx;
	private ConfigEntity configEntity;
	private ImageView img_back;
	private TextView page_title;
	private TextView text_smore_people;
	private TextView text_big_people;
	private TextView text_title;
	private TextView text_pushdept_name;
	private TextView text_push_time;
	private TextView text_content;
	private MyGridView gv_tupian;
	private MyListView list_fujian;
	private TextView text_click_all;
	private boolean isShowBig;//true为展开
	private String aContent;
	private Dialog loadingDialog;
	private MyFuJianAdapter mfja;
	private GridViewImageAdapter bdia;
	/**
	 * This list is handed to the attachment adapter in onCreate, so RefreshMainView only adds to
	 * it and notifies; the same indexes are used by MyListItemClick.
	 */
	private ArrayList<BeanFuJianInfoMation> fjInfo=new ArrayList<BeanFuJianInfoMation>();
	/**
	 * Image attachments, shown by the grid adapter and passed whole to PicViewerActivity so the
	 * viewer can page through them from the tapped position.
	 */
	private ArrayList<BeanFuJianInfoMation> imgInfo=new ArrayList<BeanFuJianInfoMation>();
	private ArrayList<String> imgItems=new ArrayList<String>();
	String annInfoId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.announcement_newshow_layout);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载邮件信息...");
		isShowBig=false;
		annInfoId=getIntent().getStringExtra("AnnInfoId");
		page_title=(TextView)findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("详情");
		img_back=(ImageView)findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		
		text_smore_people=(TextView)findViewById(R.id.text_smore_people);
		text_big_people=(TextView)findViewById(R.id.text_big_people);
		text_click_all=(TextView)findViewById(R.id.text_click_all);
		text_click_all.setOnClickListener(this);
		text_title=(TextView)findViewById(R.id.text_title);
		text_pushdept_name=(TextView)findViewById(R.id.text_pushdept_name);
		text_push_time=(TextView)findViewById(R.id.text_push_time);
		text_content=(TextView)findViewById(R.id.text_content);
		gv_tupian=(MyGridView)findViewById(R.id.gv_tupian);
		bdia = new GridViewImageAdapter(ctx);
		gv_tupian.setAdapter(bdia);
		gv_tupian.setOnItemClickListener(new MyGridItemClick());
		list_fujian=(MyListView)findViewById(R.id.list_fujian);
		mfja = new MyFuJianAdapter(ctx);
		// The adapter keeps the fjInfo reference, so entries added in RefreshMainView appear after
		// notifyDataSetChanged without calling setItems again.
		mfja.setItems(fjInfo);
		list_fujian.setAdapter(mfja);
		
		list_fujian.setFocusable(false);
		list_fujian.setOnItemClickListener(new MyListItemClick());
		// The detail request and the read-state request are started together, and their results
		// reach the handler independently as codes 1 and 21.
		GetAnnouncementInfo(annInfoId);
		UpdateAnnouncementReadState(annInfoId);
	}
	/**
	 * 查看gridview行点击事件
	 * @param position
	 */
	public void showChickGridViewImage(final int position) {
		// Only choice 0 of the fujian_dialog_items1 array does anything here; any other choice
		// just closes the dialog.
		String[] items = getResources().getStringArray(R.array.fujian_dialog_items1);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("提示");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				switch (arg1) {
				case 0:
					//跳转到查看图片界面
					Intent intent=new Intent(ctx,PicViewerActivity.class);
					intent.putExtra("position", position);
					// The whole image list goes with the extra, so the viewer's position lines up
					// with the grid's position, which indexes imgInfo.
					intent.putExtra("photoAll", imgInfo);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		Dialog itemDialog = builder.create();
		itemDialog.show();	
	}
	/**
	 * 刷新界面
	 */
	private void RefreshMainView(BeanAnnouncementReusltInfo announcementInfo) {
		
		// A missing body becomes "无", so the replacements below and Html.fromHtml always get a
		// non-null string.
		aContent = announcementInfo.getNtc_Content()!=null ? announcementInfo.getNtc_Content():"无";
		if (aContent != null) {
			// Turns relative image sources into absolute ones on the server's Upload path. For
			// example src=&quot/upload/a.png becomes src=&quot followed by the server URL and
			// /Upload/a.png. Only the lowercase "/upload" form is matched.
			String tiHunStr = "src=&quothttp://203.0.113.10:7003/Upload";
			aContent = aContent.replaceAll("src=&quot/upload", tiHunStr);
			// Reverses the escaping done in GetAnnouncementInfo's onSuccess. In the replacement
			// string the backslash escapes the quote, so each &quot becomes a plain double quote,
			// and &gt; and &lt; become angle brackets again, giving real HTML tags.
			aContent = aContent.replaceAll("&quot", "\\\"");
			aContent = aContent.replaceAll("&gt;", ">");
			aContent = aContent.replaceAll("&lt;", "<");
		}
		text_smore_people.setText(announcementInfo.getRecipientsPeopleNames()!=null ? announcementInfo.getRecipientsPeopleNames():"无");
		// Both views hold the same recipient names; onClick only switches which of them is
		// visible.
		text_big_people.setText(announcementInfo.getRecipientsPeopleNames()!=null ? announcementInfo.getRecipientsPeopleNames():"无");
		text_title.setText(announcementInfo.getNtc_Name()!=null ? announcementInfo.getNtc_Name():"无");
		text_pushdept_name.setText(announcementInfo.getDeptName()!=null ? announcementInfo.getDeptName():"无");
		String pushTimeStr="无";
		if (announcementInfo.getNtc_SendDate()!=null) {
			pushTimeStr=ToolUtil.getStringBufferTstr(announcementInfo.getNtc_SendDate());
		}
		text_push_time.setText(pushTimeStr);
		String filesStr="";
		if(announcementInfo.getUpFileUrl()!=null){
			filesStr=announcementInfo.getUpFileUrl();
		}
		// UpFileUrl is a single string of file names joined by a separator; a missing value is
		// passed as an empty string rather than null.
		String[] fileNames=ToolUtil.getSplitStr(filesStr, "[*]");
    	if (fileNames!=null) {
    		for (int i = 0; i < fileNames.length; i++) {
    			String fileName=fileNames[i];
    			// Empty names from the split are skipped. Each remaining name gets the Upload base
    			// URL as a prefix.
    			if (fileName.length()>0) {
    				String filePath="http://203.0.113.10:7003/Upload/"+fileNames[i];
    				// The file extension decides the target: with jpg listed in fileEndingImage,
    				// a.jpg goes to imgItems and imgInfo for the grid, while b.pdf goes to fjInfo
    				// for the attachment list.
    				if (FileUtil.checkEndsWithInStringArray(fileNames[i], ctx.getResources().getStringArray(R.array.fileEndingImage))) {
    					imgItems.add(filePath);
    					BeanFuJianInfoMation imgFuJian=new BeanFuJianInfoMation();
    					imgFuJian.setFjName(fileName);
    					imgFuJian.setFjPath(filePath);
    					imgFuJian.setFjType("1");
    					imgInfo.add(imgFuJian);
					}else {
						BeanFuJianInfoMation fujian=new BeanFuJianInfoMation();
						fujian.setFjName(fileName);
						fujian.setFjPath(filePath);
						fujian.setFjSize("");
						fujian.setFjType("1");
						fjInfo.add(fujian);
					}
				}
			}
			// The grid adapter only gets its list here, and only when at least one image was
			// found.
			if (imgInfo.size()>0) {
				bdia.setItems(imgInfo);
				bdia.notifyDataSetChanged();
			}
			if (fjInfo.size()>0) {
				mfja.notifyDataSetChanged();
			}
		}
    	// 加载html
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Html.fromHtml calls the ImageGetter for each img tag, and the getter downloads
				// the picture over the network, so this must run off the main thread.
				Spanned sp = Html.fromHtml(aContent, new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								// 复写getDrawable方法 下面的参数source就是网页里面图片标签的src图片地址

								Drawable drawable = null;
								URL url = null;
								InputStream is = null;
								try {
									url = new URL(source);
									is = (InputStream) url.getContent();
									drawable = Drawable.createFromStream(
											is, "src");
									// Bounds set to the image's own size; without bounds the
									// drawable would not show its content inside the text.
									drawable.setBounds(0, 0,
											drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight());
									is.close();
								} catch (Exception e) {
									if (is != null) {
										try { is.close(); } catch (Exception ignored) { }
									}
									// An image that cannot be loaded returns null and does not
									// stop the rest of the HTML from rendering.
									return null;
								}

								return drawable;
							}
						}, null);

				// TextView may only be changed on the UI thread, so the finished Spanned is posted
				// back to text_content.
				text_content.post(new Runnable() {
					@Override
					public void run() {
						text_content.setText(sp);
					}
				});
			}
		}).start();  
	}
	private void GetAnnouncementInfo(String annInfoId) {
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// MessageFormat puts the announcement id into {0} of the detail query.
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003".concat("/api/Notice/GetNoticeDetail?NoticeID={0}"), annInfoId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onSuccess(int code, String content) {
				// The raw body is a JSON string holding JSON whose HTML has doubly escaped quotes
				// (backslash, backslash, quote). These become &quot before backslashes are
				// stripped, so they never turn into bare quotes that would end JSON strings early.
				// RefreshMainView turns them back.
				String s = content.replaceAll("\\\\\\\\\\\"", "&quot");
				s = s.replaceAll(">", "&gt;");
				s = s.replaceAll("<", "&lt;"); 
				// Drops the outer quote pair, turns each escaped "rn" pair into CRLF, then removes
				// every backslash. The body must be at least two characters long, or substring
				// throws here.
				String json = s.substring(1, s.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
				// The unwrapped string goes to the handler as code 1; parsing happens there, on
				// the main thread.
				Log.v("zpf", "selecAnninfo:" + json);
				Message message=new Message();
				message.what=1;
				message.obj=json;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int code,String msg) {
				Log.v("zpf", msg);
				Message message=new Message();
				// Code 911 is shared with the read-state request, so a failure of either call
				// dismisses the loading dialog and shows the error text.
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
			}
		});
	}
	
	/**
	 * Runs on the thread that created the activity, so the UI work for the network results happens
	 * here instead of in the callbacks.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// The dialog is dismissed on both the success path and the catch path, so a
					// malformed reply does not leave it showing.
					loadingDialog.dismiss();
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					String msgStr = jsonObject.getString("msg");
					int status = jsonObject.getInt("status");
					// Only status 1 carries a Result; any other status shows the server's msg as a
					// toast, and a missing key or bad JSON falls into the catch with "加载失败".
					if (status == 1) {
						String resultStr=jsonObject.getString("Result");
						// Result is read as a string and then mapped onto the bean by JsonUitl
						// before the view is filled.
						BeanAnnouncementReusltInfo announcementReusltInfo=(BeanAnnouncementReusltInfo) JsonUitl.stringToObject(resultStr, BeanAnnouncementReusltInfo.class);
						RefreshMainView(announcementReusltInfo);
					} else {
						Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(ctx, "加载失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// The read-state reply is only logged; its status does not change what the user sees.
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
			case 911:
				loadingDialog.dismiss();
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	private void UpdateAnnouncementReadState(String announcementId) {
		String userId=configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// The query takes annInfoId as NtcID and the configured userId as UserID.
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003".concat("/api/Notice/UpdateNoticeReadState?NtcID={0}&UserID={1}"), annInfoId,userId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onSuccess(int code, String content) {
				// This reply only has its outer quotes and all backslashes stripped, with none of
				// the quote and angle-bracket escaping used for the detail body. It also needs at
				// least two characters for substring.
				String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
				Log.v("zpf", "noticereadstate:" + json);
				Message message=new Message();
				message.what=21;
				message.obj=json;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int code,String msg) {
				Log.v("zpf", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
			}
		});
	}
	/**
	 * Each row click offers the same item dialog as the grid; choice 0 hands that attachment's
	 * name and URL to LoadingFuJianUtil.checkLoading.
	 */
	class MyListItemClick implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
			String[] items = getResources().getStringArray(R.array.fujian_dialog_items1);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("提示");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					switch (arg1) {
					case 0:
						LoadingFuJianUtil lfju=new LoadingFuJianUtil(ctx);
						// The position is captured as final when the row is tapped and indexes
						// fjInfo, the same list the adapter shows.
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
	class MyGridItemClick implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
			showChickGridViewImage(position);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped whenever isFastClick returns true, which keeps rapid taps from
		// finishing twice or toggling the recipients back at once.
		if (!ToolUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.text_click_all:
				// Switches between the two recipient views and changes the link text to match;
				// isShowBig records which view is currently shown.
				if (isShowBig) {
					isShowBig=false;
					text_click_all.setText("查看全部");
					text_smore_people.setVisibility(View.VISIBLE);
					text_big_people.setVisibility(View.GONE);
				}else {
					isShowBig=true;
					text_click_all.setText("省略收缩");
					text_smore_people.setVisibility(View.GONE);
					text_big_people.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		
		}
	}
}

/*
 * Shows one notice awaiting approval and lets the current user agree or disagree, choosing the
 * next workflow step and its handlers. Loading is a chain of GET requests whose callbacks post
 * Message objects to the shared handler, keyed by what-code. The approval record (21, used only
 * when just an id was passed) leads to the notice detail (1). That fills the view and requests the
 * handling history (2) and, for an unhandled record, the next-step choices (3); the first step
 * then pulls its candidate handlers (4). Step and handler choices live in parallel lists of items
 * and Boolean flags, with septSelectPosition holding the chosen step one-based and 0 for none.
 * Agree or disagree checks those choices and submits the opinion (9); any request failure arrives
 * as 911.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalStepInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalStepPeopleInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalYJListinfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanAnnouncementReusltInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepPeopleInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanStepItemInfo;
import com.weldator.zllintegratedmobileservice.model.BeanStepListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the agree, disagree, back and recipient-toggle views; every
 * network reply reaches the views only through the handler field below.
 */
public class ApprovalNoticeShowActivity extends BaseActivity implements View.OnClickListener{
	
	private Context ctx;
	/**
	 * Approval record being handled, which supplies RecordID, WFID, StepID, StepIndex, HandleID
	 * and IsHandle to the requests after the first; it comes from the "AnnInfo" extra, or from the
	 * first result of the approval-detail lookup when only an id was passed.
	 */
	private BeanApprovalResultInfo annInfo;
	private TextView page_title;
	private ImageView img_back;
	private ConfigEntity configEntity;
	private ApprovalYJListinfoAdapter approvalYJListinfoAdapter;
	
	private TextView approval_title;
	private TextView approval_content;
	private TextView approval_dept;
	private TextView approval_pushpeople;
	private TextView approval_type;
	private TextView approval_chengdu;
	private TextView approval_time;
	
	private LinearLayout linear_shoujian;
	private TextView shoujianren;
	private TextView chakan;
	
	private LinearLayout linear_shoujian_all;
	private TextView shoujianren_all;
	private TextView chakan_all;
	
	private MyGridView gv_tupian;
	private GridViewImageAdapter bdia;
	
	private MyListView list_fujian;
	private MyFuJianAdapter mfja;
	
	/**
	 * Non-image attachments; MyListItemClick reads list row positions as indexes into this list.
	 */
	private ArrayList<BeanFuJianInfoMation> fjInfo=new ArrayList<BeanFuJianInfoMation>();
	/**
	 * Image attachments, given to the grid adapter and, whole, to PicViewerActivity along with the
	 * tapped position.
	 */
	private ArrayList<BeanFuJianInfoMation> imgInfo=new ArrayList<BeanFuJianInfoMation>();
	private ArrayList<String> imgItems=new ArrayList<String>();
	
	private LinearLayout linear_step;
	private LinearLayout linear_shenpi_step;
	//审批步骤
	private MyListView list_shenpi_step;
	private ApprovalStepInfoAdapter approvalStepInfoAdapter;
	
	private LinearLayout linear_shenpi_steppeople;
	//审批步骤人
	private MyListView list_shenpi_steppeople;
	private ApprovalStepPeopleInfoAdapter approvalStepPeopleInfoAdapter;
	
	
	private Spinner sp_approval_language;
	private ArrayList<BeanUserApprovalResult> allLanguage;
	private DAO dao;
	private EditText shenpi_yijian;
	
	private MyListView list_jieguo;
	
	private LinearLayout linear_approval_bt;
	private RelativeLayout relative_yes;
	private RelativeLayout relative_no;
	private Dialog loadingDialog;
	private Dialog loadingNextDialog;
	private Dialog updateDialog;
	
	/**
	 * Next-step choices from case 3 and their selection flags, read by the same index; a step
	 * click rebuilds the flags so that at most one is true.
	 */
	private ArrayList<BeanStepItemInfo> stepArray=new  ArrayList<BeanStepItemInfo>();
	private ArrayList<Boolean> isStepSelect=new  ArrayList<Boolean>();
	
	/**
	 * Candidate handlers for the chosen step and their flags; case 4 clears and refills both
	 * together so they stay the same length.
	 */
	private ArrayList<BeanNextStepPeopleInfo> handlePeopleList=new ArrayList<BeanNextStepPeopleInfo>();
	private ArrayList<Boolean> isStepPeopleSelect=new  ArrayList<Boolean>();
	
	/**
	 * Notice detail stored by RefreshMainView; GetApprovalPeopleList reads the sending department
	 * id from it, and it stays null until the detail arrives.
	 */
	private BeanAnnouncementReusltInfo selectNoticeInfo=null;
	private WebView web_content;
	/**
	 * Notice HTML after entity and image-path rewriting, read by the background rendering thread.
	 */
	private String aContent;
	/**
	 * Approval id from the "AnnInfoId" extra, used only when no "AnnInfo" record was passed.
	 */
	private String noticeApprovalId;
	
	/**
	 * One-based index into stepArray of the chosen step, 0 when no step is chosen; a tap on list
	 * row 2 stores 3, and readers subtract 1 before indexing.
	 */
	private int septSelectPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;
		setContentView(R.layout.approvalnoticeshow_layout);
		// The loaded config supplies the user id and the token sent as a header on every request.
		configEntity=SharedPreferencesUtil.LoadConfig(ctx);
		dao=new DAO(ctx);
		// Separate dialogs cover initial loading, loading handlers for a step, and submitting;
		// case 911 dismisses all three because any request can fail.
		loadingDialog=MyDialogUtil.NewAlertDialog(ctx, "加载审批信息...");
		loadingNextDialog=MyDialogUtil.NewAlertDialog(ctx, "加载信息...");
		updateDialog=MyDialogUtil.NewAlertDialog(ctx, "审批意见提交中...");
		annInfo=(BeanApprovalResultInfo) getIntent().getSerializableExtra("AnnInfo");
		noticeApprovalId=getIntent().getStringExtra("AnnInfoId");
		
		page_title=(TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("通知审批");
		
		img_back=(ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		
		approval_title=(TextView) findViewById(R.id.approval_title);
		approval_content=(TextView) findViewById(R.id.approval_content);
		approval_dept=(TextView) findViewById(R.id.approval_dept);
		approval_pushpeople=(TextView) findViewById(R.id.approval_pushpeople);
		approval_type=(TextView) findViewById(R.id.approval_type);
		approval_chengdu=(TextView) findViewById(R.id.approval_chengdu);
		approval_time=(TextView) findViewById(R.id.approval_time);
		
		linear_shoujian=(LinearLayout) findViewById(R.id.linear_shoujian);
		shoujianren=(TextView) findViewById(R.id.shoujianren);
		chakan=(TextView) findViewById(R.id.chakan);
		chakan.setOnClickListener(this);
		
		linear_shoujian_all=(LinearLayout) findViewById(R.id.linear_shoujian_all);
		shoujianren_all=(TextView) findViewById(R.id.shoujianren_all);
		chakan_all=(TextView) findViewById(R.id.chakan_all);
		chakan_all.setOnClickListener(this);
		
		gv_tupian=(MyGridView) findViewById(R.id.gv_tupian);
		bdia=new GridViewImageAdapter(ctx);
		gv_tupian.setAdapter(bdia);
		//为图片绑定监听事件
		gv_tupian.setOnItemClickListener(new MyGridItemClick());
		
		list_fujian=(MyListView) findViewById(R.id.list_fujian);
		mfja=new MyFuJianAdapter(ctx);
		//初始化数据
		mfja.setItems(fjInfo);
		list_fujian.setAdapter(mfja);
		list_fujian.setFocusable(false);
		//为文件绑定监听事件
		list_fujian.setOnItemClickListener(new MyListItemClick());
		
		linear_step=(LinearLayout) findViewById(R.id.linear_step);
		linear_step.setVisibility(View.VISIBLE);
		
		linear_shenpi_step=(LinearLayout) findViewById(R.id.linear_shenpi_step);
		list_shenpi_step=(MyListView) findViewById(R.id.list_shenpi_step);
		approvalStepInfoAdapter=new ApprovalStepInfoAdapter(ctx,false);
		list_shenpi_step.setAdapter(approvalStepInfoAdapter);
		list_shenpi_step.setOnItemClickListener(new MySeptInfoItemClick());
		
		linear_shenpi_steppeople=(LinearLayout) findViewById(R.id.linear_shenpi_steppeople);
		list_shenpi_steppeople=(MyListView) findViewById(R.id.list_shenpi_steppeople);
		approvalStepPeopleInfoAdapter=new ApprovalStepPeopleInfoAdapter(ctx, true);
		list_shenpi_steppeople.setAdapter(approvalStepPeopleInfoAdapter);
		list_shenpi_steppeople.setOnItemClickListener(new MySeptPeopleInfoItemClick());
		
		sp_approval_language=(Spinner) findViewById(R.id.sp_approval_language);
		ArrayAdapter<String> approvalLanguageAdapter=new ArrayAdapter<String>(ctx,R.layout.mysp);
		approvalLanguageAdapter.clear();
		approvalLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//返回所有的常用审批语句
		allLanguage=dao.selectUserApprovalToUserIdItemList(configEntity.userId);
		approvalLanguageAdapter.add("--请选择常用审批语句--");
		for(int j=0;j<allLanguage.size();j++){
			approvalLanguageAdapter.add(allLanguage.get(j).getMsg());
		}
		sp_approval_language.setAdapter(approvalLanguageAdapter);
		sp_approval_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Row 0 is the prompt and leaves the opinion untouched; any other row replaces the
				// opinion text and moves the cursor to its end.
				if(position!=0){
					String str=allLanguage.get(position-1).getMsg();
					shenpi_yijian.setText(str);
					shenpi_yijian.setSelection(str.length());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		shenpi_yijian=(EditText) findViewById(R.id.shenpi_yijian);
		// Puts the cursor after any text already in the opinion field.
		shenpi_yijian.setSelection(shenpi_yijian.getText().toString().length());
		
		list_jieguo=(MyListView) findViewById(R.id.list_jieguo);
		approvalYJListinfoAdapter=new ApprovalYJListinfoAdapter(ctx);
		list_jieguo.setAdapter(approvalYJListinfoAdapter);
		
		linear_approval_bt=(LinearLayout) findViewById(R.id.linear_approval_bt);
		linear_approval_bt.setVisibility(View.VISIBLE);
		
		relative_yes=(RelativeLayout) findViewById(R.id.relative_yes);
		relative_yes.setOnClickListener(this);
		
		relative_no=(RelativeLayout) findViewById(R.id.relative_no);
		relative_no.setOnClickListener(this);
		//初始化数据
		if(annInfo!=null){
			GetApprovalNoticeInfo(annInfo.getRecordID());
		}else{ 
			GetApprovalItemInfo(noticeApprovalId);
		}
	}
	/***更新界面数据***/
	private void RefreshMainView(BeanAnnouncementReusltInfo announcementInfo){
		// Kept so GetApprovalPeopleList can read the sending department later.
		selectNoticeInfo=announcementInfo;
		approval_title.setText(announcementInfo.getNtc_Name());
		// Null content is shown as "无".
		aContent=announcementInfo.getNtc_Content()!=null?announcementInfo.getNtc_Content():"无";
		// Image sources that use the relative upload path are rewritten to absolute server upload
		// URLs so the ImageGetter below can open them.
		String tiHunStr="src=&quothttp://203.0.113.10:7003/Upload";
		aContent=aContent.replaceAll("src=&quot/upload",tiHunStr);
		// Reverses the entity shielding done in the onSuccess callbacks: &quot becomes a plain
		// quote (the backslash in the replacement only escapes it), and &gt; and &lt; become angle
		// brackets, restoring the HTML.
		aContent=aContent.replaceAll("&quot","\\\"");
		aContent=aContent.replaceAll("&gt;",">");
		aContent=aContent.replaceAll("&lt;","<");
		approval_dept.setText("来源科室:"+announcementInfo.getDeptName());
		approval_pushpeople.setText("报送人:"+announcementInfo.getPeopleName());
		approval_type.setText("通知类型:"+announcementInfo.getNtc_TypeName());
		approval_chengdu.setText("紧急程度:"+announcementInfo.getNtc_DegreeName());
		approval_time.setText(ToolUtil.getStringBufferTstr(announcementInfo.getNtc_SendDate()));
		shoujianren.setText("收件人:"+announcementInfo.getRecipientsPeopleNames());
		shoujianren_all.setText("收件人:"+announcementInfo.getRecipientsPeopleNames());
		//设置图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				Spanned sp = Html.fromHtml(aContent,
						new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable;
								try {
									// Any failure, including a malformed URL, leaves that image
									// null so the text still renders without it; the bounds use
									// the image's own width and height.
									InputStream is = (InputStream) new URL(source).getContent();
									drawable = Drawable.createFromStream(
											is, "src"); // 获取网路图片
									is.close();
									drawable.setBounds(0, 0, drawable
											.getIntrinsicWidth(), drawable
											.getIntrinsicHeight());
								} catch (Exception e) {
									drawable = null;
								}
								return drawable;
							}
						}, null);
				approval_content.post(new Runnable() {
					@Override
					public void run() {
						approval_content.setText(sp);
					}
				});
			}
		})
		.start();
		
		// Attachment names come from one string split with the "[*]" argument; empty pieces are
		// skipped, and each name is joined to the upload base URL. Names whose ending is listed in
		// fileEndingImage go to the image grid, all others to the attachment list.
		String [] fileNames= ToolUtil.getSplitStr(announcementInfo.getUpFileUrl(),"[*]");
		if(fileNames!=null){
			for(int j=0;j<fileNames.length;j++){
				String fileName= fileNames[j];
				if(fileName.length()>0){
					String filePath="http://203.0.113.10:7003/Upload/"+fileNames[j];
					if(FileUtil.checkEndsWithInStringArray(fileNames[j],ctx.getResources().getStringArray(R.array.fileEndingImage))){
						//图片
						imgItems.add(filePath);
						BeanFuJianInfoMation imgFuJian=new BeanFuJianInfoMation();
						imgFuJian.setFjName(fileName);
						imgFuJian.setFjPath(filePath);
						imgFuJian.setFjType("1");
						imgInfo.add(imgFuJian);
					}else{
						//其他文件
						BeanFuJianInfoMation fujian=new BeanFuJianInfoMation();
						fujian.setFjName(fileName);
						fujian.setFjPath(filePath);
						fujian.setFjSize("");
						fujian.setFjType("1");
						fjInfo.add(fujian);
					}
				}
			}
			//刷新界面
			mfja.notifyDataSetChanged();
			bdia.setItems(imgInfo);
			bdia.notifyDataSetChanged();
		}
		
		/***
		 * 返回模块的审批记录
		 * wfID 模块类型ID
		 * recordID 模块ID
		 */
		GetApprovalListInfo();
		
		//判断是否可以编辑
		if(annInfo.getIsHandle().equals("true")){
			// IsHandle of exactly "true" means the record is already handled, so the step picker
			// and the agree/disagree buttons are hidden and no steps are requested; any other
			// value requests the next-step choices for the current step.
			linear_step.setVisibility(View.GONE);
			linear_approval_bt.setVisibility(View.GONE);
		}else{
			//展示审批步骤
			GetApprovalChoiseList(annInfo.getWFID(), annInfo.getStepID(), annInfo.getStepIndex());
		}
	}
	//展示所有图片
	public void showChickGridViewImage(final int position){
		// Menu entries come from fujian_dialog_items1; entry 0 opens the full-screen viewer at the
		// tapped image, entry 1 only closes the menu. The grid position matches imgInfo because
		// the grid was given that list.
		String [] items=getResources().getStringArray(R.array.fujian_dialog_items1);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("提示");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case 0:
					//多张图片查看查看
		        	 Intent intent=new Intent(ctx,PicViewerActivity.class);
		        	 intent.putExtra("position", position);
		        	 intent.putExtra("photoAll", imgInfo);
		        	 startActivity(intent);
					break;
				case 1:
					
					break;
				}
			}
		});
		Dialog itemDialog=builder.create();
		itemDialog.show();
	}
	//根据审批ID返回审批信息
	private void GetApprovalItemInfo(String itemId){
		// Requests the approval detail for this user and the given id with moduleType fixed at 1;
		// the reply is handled by case 21.
		String userId=configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl="http://203.0.113.10:7003"+"/api/GetApprovalDetail?userID={0}&ID={1}&moduleType=1";
		loadingBuMenUserUrl=MessageFormat.format(loadingBuMenUserUrl, userId,itemId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("devlog", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}
			@Override
			public void onSuccess(int code, String content) {
				// Turns doubly escaped quotes and angle brackets into entities before the
				// backslash removal below, so quotes inside the HTML content do not break the
				// JSON; RefreshMainView turns them back.
				String s=content.replaceAll("\\\\\\\\\\\"","&quot").replaceAll(">","&gt;").replaceAll("<","&lt;");
				// The body is a JSON document wrapped in a string. Dropping the first and last
				// characters removes the outer quotes, escaped \r\n pairs become real line breaks,
				// and every remaining backslash is removed; for example "{\"status\":1}" becomes
				// {"status":1}.
				String json=s.substring(1, s.length()-1).replaceAll("\\\\+r\\\\+n","\r\n").replaceAll("\\\\","");
				Log.v("devlog", "selecAnnIteminfo:"+json);
				Message message=new Message();
				message.what=21;
				message.obj=json;
				handler.sendMessage(message);
			}
			@Override
			public void loadImage(Bitmap bitmap) {}
		});
	}
	//根据公告审批ID返回公告信息
	private void GetApprovalNoticeInfo(String approvalId){
		// Shows the loading dialog, which stays up through the notice reply and is dismissed by
		// case 2 or 3, by an error status, or by 911; the reply goes to case 1.
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl="http://203.0.113.10:7003"+"/api/Notice/GetNoticeDetail?NoticeID={0}";
		loadingBuMenUserUrl=MessageFormat.format(loadingBuMenUserUrl,approvalId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("devlog", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}
			@Override
			public void onSuccess(int code, String content) {
				String s=content.replaceAll("\\\\\\\\\\\"","&quot").replaceAll(">","&gt;").replaceAll("<","&lt;");
				String json=s.substring(1, s.length()-1).replaceAll("\\\\+r\\\\+n","\r\n").replaceAll("\\\\","");
				Log.v("devlog", "selecAnninfo:"+json);
				Message message=new Message();
				message.what=1;
				message.obj=json;
				handler.sendMessage(message);
			}
			@Override
			public void loadImage(Bitmap bitmap) {}
		});
	}
	//返回审批信息内容
	Handler handler = new Handler() {
        // Created on the activity's thread, so every view update from a reply happens here;
        // msg.what selects the reply type and msg.obj holds the cleaned JSON or the failure text.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 911:
            	if(loadingDialog!=null){
            		loadingDialog.dismiss();
            	}
            	if(loadingNextDialog!=null){
            		loadingNextDialog.dismiss();
            	}
            	if(updateDialog!=null){
            		updateDialog.dismiss();
            	}
                Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            	break;
            case 1://公告信息
				try {
					// Only status 1 carries a Result object to parse into the notice; other
					// statuses close the loading dialog and show the server's msg.
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					String msgStr=jsonObject.getString("msg");
					int status=jsonObject.getInt("status");
					if(status==1){
						String resultStr=jsonObject.getString("Result");
						BeanAnnouncementReusltInfo announcementReusltInfo=(BeanAnnouncementReusltInfo) JsonUitl.stringToObject(resultStr, BeanAnnouncementReusltInfo.class);
						//刷新界面
						RefreshMainView(announcementReusltInfo);
					}else{
						loadingDialog.dismiss();
						Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			case 2://返回模块的审批记录
				try {
					loadingDialog.dismiss();
					// Fills the handling-history list; a status other than 1 shows the server
					// message instead.
					BeanApprovalYJInfo approvalYJInfo=(BeanApprovalYJInfo) JsonUitl.stringToObject(msg.obj.toString(), BeanApprovalYJInfo.class);
					if(Integer.parseInt(approvalYJInfo.getStatus())==1){
						ArrayList<BeanApprovalYJResultInfo> Result=approvalYJInfo.getResult();
						approvalYJListinfoAdapter.setItems(Result);
						approvalYJListinfoAdapter.notifyDataSetChanged();
					}else{
						Toast.makeText(ctx, approvalYJInfo.getMsg() , Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			case 3://通知审批步骤
				try {
					loadingDialog.dismiss();
					// Only status 1 with at least one step shows the picker; the first step
					// becomes the chosen one (septSelectPosition 1) and its handlers are requested
					// at once.
					BeanStepListInfo stepListInfo=(BeanStepListInfo) JsonUitl.stringToObject(msg.obj.toString(), BeanStepListInfo.class);
					if(Integer.parseInt(stepListInfo.getStatus())==1){
						if(stepListInfo.getResult().size()>0){
							//显示设置
							linear_shenpi_step.setVisibility(View.VISIBLE);
							if(stepArray.size()>0){
								stepArray.clear();
							}
							stepArray.addAll(stepListInfo.getResult());
							linear_step.setVisibility(View.VISIBLE);
							//初始化
							for(int j=0;j<stepArray.size();j++){
								if(j==0){
									septSelectPosition=1;
									isStepSelect.add(true);
								}else{
									isStepSelect.add(false);
								}
							}
							approvalStepInfoAdapter.setItems(stepArray,isStepSelect);
							approvalStepInfoAdapter.notifyDataSetChanged();
							//下一步步骤
							if(stepArray.size()>0){
								BeanStepItemInfo selectStepItem=stepArray.get(0);
								// A SelectWay of "false" puts the handler list in single-choice
								// mode; any other value allows several handlers.
								if(selectStepItem.getSelectWay().equals("false")){
									approvalStepPeopleInfoAdapter.setSelectWay(false);
								}else{
									approvalStepPeopleInfoAdapter.setSelectWay(true);
								}
								GetApprovalPeopleList(selectStepItem.getStepID(), annInfo.getHandleID(), configEntity.userId);
							}
						}
					}else{
						Toast.makeText(ctx, stepListInfo.getMsg() , Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			case 4://下一步审批人信息
				try {
					if(loadingNextDialog!=null){
						loadingNextDialog.dismiss();
					}
					// A null handler list leaves both lists empty; handlers whose IsDefault is "1"
					// start selected, and a null or other value starts unselected.
					BeanNextStepInfo nextStepInfo=(BeanNextStepInfo) JsonUitl.stringToObject(msg.obj.toString(), BeanNextStepInfo.class);
					if(Integer.parseInt(nextStepInfo.getStatus())==1){
						BeanNextStepResultInfo stepResult=nextStepInfo.getResult();
						handlePeopleList.clear();
						isStepPeopleSelect.clear();
						if(stepResult.getHandlePeopleList()!=null){
							//显示设置
							linear_shenpi_step.setVisibility(View.VISIBLE);
							handlePeopleList.addAll(stepResult.getHandlePeopleList());
						}
						for(int j=0;j<handlePeopleList.size();j++){
							BeanNextStepPeopleInfo nextStepPeopleInfo=handlePeopleList.get(j);
							if(nextStepPeopleInfo.getIsDefault()!=null){
								if(nextStepPeopleInfo.getIsDefault().equals("1")){
									isStepPeopleSelect.add(true);
								}else{
									isStepPeopleSelect.add(false);
								}
							}else{
								isStepPeopleSelect.add(false);
							}
						}
						approvalStepPeopleInfoAdapter.setItems(handlePeopleList,isStepPeopleSelect);
						approvalStepPeopleInfoAdapter.notifyDataSetChanged();
					}else{
						Toast.makeText(ctx, nextStepInfo.getMsg() , Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					if(loadingNextDialog!=null){
						loadingNextDialog.dismiss();
					}
					e.printStackTrace();
				}
				break;
			case 9:
				// Status 1 shows the server message, and only its Yes button broadcasts
				// "RefreshFragment" and closes this screen; other statuses show an error dialog,
				// and unparseable text shows a toast because the outcome is unknown. The submit
				// dialog is dismissed in all three outcomes.
				String reportInfoJson=(String) msg.obj;
				try {
					JSONObject reportResult=new JSONObject(reportInfoJson);
					int status=reportResult.getInt("status");
					String reportMsg=reportResult.getString("msg");
					if(status==1){
						MyDialogUtil.ShowMsgPostDialog(ctx, reportMsg, new MyDialogUtil.OnClickYesListener() {
							@Override
							public void onClickYes() {
								Intent intent=new Intent("RefreshFragment");
								sendBroadcast(intent);
								finish();
							}
						});
					}else{
						MyDialogUtil.ShowErrorMsgPostDialog(ctx, reportMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ctx, "审批提交结果未知，请刷新后确认", Toast.LENGTH_SHORT).show();
				}
				if(updateDialog!=null){
					updateDialog.dismiss();
				}
				break;
			case 21://返回记录
				try {
					// Only the first record of the result is used, and it replaces annInfo so the
					// later requests read its ids; an empty result fetches nothing further.
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					BeanApprovalListInfo approvalListInfo=(BeanApprovalListInfo) JsonUitl.stringToObject(jsonObject.toString(), BeanApprovalListInfo.class);
					int statusInt=Integer.parseInt(approvalListInfo.getStatus());
					if(statusInt==1){
						ArrayList<BeanApprovalResultInfo> allInfo=approvalListInfo.getResult();
						if(allInfo.size()>0){
							annInfo=allInfo.get(0);
							//公告审批
							GetApprovalNoticeInfo(annInfo.getRecordID());
						}
						loadingDialog.dismiss();
					}else{
						loadingDialog.dismiss();
						Toast.makeText(ctx, approvalListInfo.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
            }
        }
    };
	class MyGridItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
			showChickGridViewImage(position);
		}
	}
	//附件列表监听事件
	class MyListItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
					// Entry 0 downloads the tapped attachment by name and path through
					// LoadingFuJianUtil; entry 1 only closes the menu.
					String []items=getResources().getStringArray(R.array.fujian_dialog_items1);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle("提示");
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch(which){
							case 0://下载
								LoadingFuJianUtil lfju=new LoadingFuJianUtil(ctx);
								lfju.checkLoading(fjInfo.get(position).getFjName(), fjInfo.get(position).getFjPath());
								break;
							case 1:
								break;
							}
						}
					});
					Dialog itemDialog=builder.create();
					itemDialog.show();
		}
	}
	
	
	
	/******审批记录********
	 *wfid:模块类型
	 *recordID:模块ID
	 ******/
	public void GetApprovalListInfo(){
		// Requests the handling history for the current record and workflow, so annInfo must
		// already be set; RefreshMainView is its only caller here. The reply goes to case 2.
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl="http://203.0.113.10:7003"+"/api/Approval/GetApprovalHandle?recordID={0}&wfID={1}";
		loadingBuMenUserUrl=MessageFormat.format(loadingBuMenUserUrl,annInfo.getRecordID(),annInfo.getWFID());
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("devlog", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}
			@Override
			public void onSuccess(int code, String content) {
				// Unlike the detail requests, no entity shielding is done here: the outer quotes
				// are cut and all backslashes are dropped.
				String json=content.substring(1, content.length()-1).replaceAll("\\\\","") ;
				Log.v("devlog", "approvalListinfo:"+json);
				Message message=new Message();
				message.what=2;
				message.obj=json;
				handler.sendMessage(message);
			}
			@Override
			public void loadImage(Bitmap bitmap) {}
		});
	}
	
	/***模块审批的信息步骤***
	 * wfId:模块类型id
	 * stepID:步骤ID
	 * StepIndex:步骤序号
	 ***/
	public void GetApprovalChoiseList(String wfId,String stepId,String stepIndex){
		// Asks for the next-step choices for the workflow, current step id and step index; the
		// reply is handled by case 3.
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl="http://203.0.113.10:7003"+"/api/Approval/GetWF_ChoiseList?wfid={0}&stepID={1}&StepIndex={2}";
		loadingBuMenUserUrl=MessageFormat.format(loadingBuMenUserUrl,wfId,stepId,stepIndex);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("devlog", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}
			@Override
			public void onSuccess(int code, String content) {
				String json=content.substring(1, content.length()-1).replaceAll("\\\\","") ;
				Log.v("devlog", "approvalChoiseListinfo:"+json);
				Message message=new Message();
				message.what=3;
				message.obj=json;
				handler.sendMessage(message);
			}
			@Override
			public void loadImage(Bitmap bitmap) {}
		});
	}
	
	/****审批信息的下一步审批人*****
	 * stepID 下一步的步骤ID
	 * ApplyPeopleID 申请人的ID（userid）
	 * currentPeopleID 当前审批人的userID
	 * applyDeptID 发起方科室ID
	 *************************/
	public void GetApprovalPeopleList(String stepId,String ApplyPeopleID,String currentPeopleID){
		// Shows the handler-loading dialog, which case 4 or 911 dismisses.
		loadingNextDialog.show();
		// The sending department comes from the stored notice detail; when none is stored yet, the
		// braces text itself is sent as applyDeptID, since MessageFormat does not reparse its
		// arguments.
		String applyDeptID="{applyDeptID}";
		if(selectNoticeInfo!=null){
			applyDeptID=selectNoticeInfo.getNtc_SendDepID();
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl="http://203.0.113.10:7003"+"/api/Approval/GetWF_NextStepPeople?stepID={0}&ApplyPeopleID={1}&currentPeopleID={2}&applyDeptID={3}";
		loadingBuMenUserUrl=MessageFormat.format(loadingBuMenUserUrl, stepId,ApplyPeopleID,currentPeopleID,applyDeptID);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("devlog", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}
			@Override
			public void onSuccess(int code, String content) {
				String json=content.substring(1, content.length()-1).replaceAll("\\\\","") ;
				Log.v("devlog", "approvalnextPeopleListinfo:"+json);
				Message message=new Message();
				message.what=4;
				message.obj=json;
				handler.sendMessage(message);
			}
			@Override
			public void loadImage(Bitmap bitmap) {}
		});
	}
	/***信息审批****
	 * @param wfid 模块类型ID
	 * @param handleID     当前步骤审批ID
	 * @param currentStepID  当前步骤ID
	 * @param nextSetpID 下一步ID
	 * @param nextHandlePeopleID  下一步审批人
	 * @param handleMsg 审批意见
	 * @param isPass  同意不同意（1：同意  0：不同意）
	 * @param recordID 模块ID
	 */
	public void SendApprovalInfo(String wfid,String handleID,String currentStepID,String nextSetpID,
			String nextHandlePeopleID,String handleMsg,String isPass,String recordID){
		// Shows the submit dialog, which case 9 or 911 dismisses.
		updateDialog.show();
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// The ids are inserted exactly as given and IsLeaderSP is always 0.
		String loadingBuMenUserUrl="http://203.0.113.10:7003"+"/api/Approval/AddHandleInfo?wfid={0}&handleID={1}&currentStepID={2}&nextSetpID={3}&nextHandlePeopleID={4}&handleMsg={5}&isPass={6}&recordID={7}&IsLeaderSP=0";
		//审批意见为用户输入，需编码后放入查询参数
		loadingBuMenUserUrl=MessageFormat.format(loadingBuMenUserUrl,wfid,handleID,currentStepID,nextSetpID,nextHandlePeopleID,Uri.encode(handleMsg),isPass,recordID);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("devlog", msg);
				Message message=new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}
			@Override
			public void onSuccess(int code, String content) {
				// The reply goes to case 9 after the same outer-quote and backslash removal as the
				// other workflow requests.
				String json=content.substring(1, content.length()-1).replaceAll("\\\\","") ;
				Log.v("devlog", "approvalnextPeopleListinfo:"+json);
				Message message=new Message();
				message.what=9;
				message.obj=json;
				handler.sendMessage(message);
			}
			@Override
			public void loadImage(Bitmap bitmap) {}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons go through SendApprovalInfo(int), which checks the step and handler choices
		// before anything is sent.
		case R.id.relative_yes://同意
			SendApprovalInfo(1);
			break;
		case R.id.relative_no://不同意
			SendApprovalInfo(0);
			break;
		// The two recipient rows are alternatives: chakan shows the full row, and chakan_all
		// collapses back to the short one.
		case R.id.chakan:
			linear_shoujian.setVisibility(View.GONE);
			linear_shoujian_all.setVisibility(View.VISIBLE);
			break;
		case R.id.chakan_all:
			linear_shoujian.setVisibility(View.VISIBLE);
			linear_shoujian_all.setVisibility(View.GONE);
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}
	class MySeptInfoItemClick implements AdapterView.OnItemClickListener{
		@Override 
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Toggles the tapped step. Its old flag is read first because the flags are then
			// rebuilt so that only the tapped step can be true, and tapping the chosen step again
			// clears the choice.
			septSelectPosition=position+1;
			boolean isSel=isStepSelect.get(position);
			if(isStepSelect.size()>0){
				isStepSelect.clear();
			}
			for(int j=0;j<stepArray.size();j++){
				if((j)==position){
					//赋值
					if(isSel){
						isStepSelect.add(false);
					}else{
						isStepSelect.add(true); 
					}
				}else{
					isStepSelect.add(false);
				}
			}
			// A newly chosen step sets the handler selection mode and loads its handlers; a
			// cleared choice empties the handler list and resets septSelectPosition to 0, which
			// the submit checks read as no step.
			if(!isSel){
				BeanStepItemInfo selectStepItem=stepArray.get(position);
				if(selectStepItem.getSelectWay().equals("false")){
					approvalStepPeopleInfoAdapter.setSelectWay(false);
				}else{
					approvalStepPeopleInfoAdapter.setSelectWay(true);
				}
				//加载下一步审批人
				GetApprovalPeopleList(selectStepItem.getStepID(), annInfo.getHandleID(), configEntity.userId);
			}else{//不选择下一步审批人
				if(handlePeopleList.size()>0){
					handlePeopleList.clear();
				}
				septSelectPosition=0;
				approvalStepPeopleInfoAdapter.notifyDataSetChanged();
			}
			approvalStepInfoAdapter.notifyDataSetChanged();
		}
	}
	
	class MySeptPeopleInfoItemClick  implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
			// The selection mode comes from the currently chosen step, read through the one-based
			// septSelectPosition.
			BeanStepItemInfo selectStepItem=stepArray.get(septSelectPosition-1);
			if(selectStepItem.getSelectWay().equals("false")){
				//单选
				boolean isSel=isStepPeopleSelect.get(position);
				if(isStepPeopleSelect.size()>0){
					isStepPeopleSelect.clear();
				}
				for(int j=0;j<handlePeopleList.size();j++){
					if(j==position){
						//赋值
						if(isSel){
							isStepPeopleSelect.add(false);
						}else{
							isStepPeopleSelect.add(true); 
						}
					}else{
						isStepPeopleSelect.add(false);
					}
				}
			}else{
				//多选
				if(isStepPeopleSelect.get(position)){
					isStepPeopleSelect.set(position, false);
				}else{
					isStepPeopleSelect.set(position, true);
				}
			}
			approvalStepPeopleInfoAdapter.notifyDataSetChanged();
			
		}
		
	}
	public boolean YanZhengNextPeople(){
		// True when at least one handler flag is set; an empty flag list gives false.
		boolean passSt=false;
		if(isStepPeopleSelect.size()>0){
			for(int j=0;j<isStepPeopleSelect.size();j++){
				if(isStepPeopleSelect.get(j)){
					passSt=true;
					break;
				}
			}
		}
		return passSt;
	}
	/***信息处理***
	 *isOk 是否同意 0:不同意
	 ******/
	public void SendApprovalInfo(int isOk){
		//同意
		if(isOk==1){
			// Agreeing while next steps are on offer needs a chosen step and at least one chosen
			// handler; agreeing when no steps were offered, and any disagreement, go straight to
			// submission.
			if(isStepSelect.size()>0){
				if(septSelectPosition!=0){
					//验证下一步审批人
					if(YanZhengNextPeople()){
						SendApprovalInfoToNet(isOk);
					}else{
						Toast.makeText(ctx, "请选择下一步审批人", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ctx, "请选择审批步骤", Toast.LENGTH_SHORT).show();
				}
			}else{
				SendApprovalInfoToNet(isOk);
			}
		}else{//不同意无下一审批步骤
			SendApprovalInfoToNet(isOk);
		}
	}
	private void SendApprovalInfoToNet(int isOk){
		// An empty opinion blocks submission even for disagreement, though disagreement then sends
		// the fixed text "不同意" instead of what was typed.
		if(shenpi_yijian.getText().toString().length()>0){
			String handleMsgStr=shenpi_yijian.getText().toString();
			String nextStepIdStr="0";
			String nextPeopleId="";//下一步审批人ID
			// Selected handler ids are joined with commas in list order, so flags true,false,true
			// over ids 7,8,9 give "7,9"; with no chosen step the next step id stays "0" and no
			// handlers are collected.
			if(isStepSelect.size()>0){//有审批步骤
				if(septSelectPosition>0){
					BeanStepItemInfo selectStepItem=stepArray.get(septSelectPosition-1);
					for(int j=0;j<isStepPeopleSelect.size();j++){
						if(isStepPeopleSelect.get(j)){
							BeanNextStepPeopleInfo peopleInfo=handlePeopleList.get(j);
							if(nextPeopleId.length()==0){
								nextPeopleId=peopleInfo.getPeopleID();
							}else{
								nextPeopleId +=","+peopleInfo.getPeopleID();
							}
						}
					}
					nextStepIdStr=selectStepItem.getStepID();
				}
			}
			//下一步为空
			if(nextPeopleId.length()==0){
				nextPeopleId="0";
			}
			//模块类型ID
			String wfid=annInfo.getWFID();
			//当前审批ID
			String handleID=annInfo.getHandleID();
			//当前步骤ID
			String currentStepID=annInfo.getStepID();
			//下一步ID
			String nextSetpID=nextStepIdStr;
			//下一步审批人
			String nextHandlePeopleID=nextPeopleId;
			//审批意见描述
			String handleMsg=isOk!=0?handleMsgStr:"不同意";
			//同意 不同意
			String isPass=String.valueOf(isOk);
			//模块ID
			String recordID=annInfo.getRecordID();
			// Ids for the current step and the record come from annInfo; the next step and
			// handlers come from the choices above.
			SendApprovalInfo(wfid, handleID, currentStepID, nextSetpID, nextHandlePeopleID, handleMsg, isPass, recordID);
		}else{
			Toast.makeText(ctx, "请填写审批意见！", Toast.LENGTH_SHORT).show();
		}
	}
}

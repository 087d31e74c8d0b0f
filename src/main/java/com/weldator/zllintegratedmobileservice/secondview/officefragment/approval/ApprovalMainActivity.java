/*
 * Shows a paged list of approval items fetched from a server, lets the user switch category from a
 * popup menu, and opens a detail screen for a tapped item. Network callbacks post Messages to the
 * handler, which parses the JSON, appends the page to infoArray, reorders it and refreshes the
 * adapter. Refresh, resume and a category pick all clear the list and reload page 1, while
 * load-more asks for the next page. The fields index and approvalType are the shared state behind
 * every request: GetApprovalInfoArray rewrites them, so later refreshes and load-mores keep the
 * last chosen category.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalListInfoAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.OnPFRecyclerItemClickListener;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView.PFRecyclerViewListener;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView.PFRecyclerViewScrollChange;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONObject;

public class ApprovalMainActivity extends BaseActivity implements OnClickListener,OnPFRecyclerItemClickListener, PFRecyclerViewListener, PFRecyclerViewScrollChange {
	
	private Context ctx;
	private ConfigEntity configEntity;
	private Dialog loadingDialog;
	private ImageView img_back,menu_image_bt;
	private TextView page_title;
	private RelativeLayout top_bar;
	private PopupWindow mPopTop;
	
	private PFRecyclerView recycleview;			//审批列表
	private ApprovalListInfoAdapter approvalListInfoAdapter;
	/**
	 * The adapter is given this list object in onCreate, and all code edits it in place and then
	 * calls notifyDataSetChanged. Assigning a new list to the field would leave the adapter
	 * showing the old one.
	 */
	private ArrayList<BeanApprovalResultInfo> infoArray = new ArrayList<>();
	/**
	 * Flipped on each refresh, and the new value is passed to stopRefresh.
	 */
	private boolean refreshToggle;
	/**
	 * index is the 1-based page number sent as pageIndex. approvalType is sent as moduleType: it
	 * starts at 0, and the menu sets it to 4, 5 or 1.
	 */
	private int index =1;
	private int approvalType = 0;
	
	/**
	 * Message codes: 1 carries a response body, 99 reloads from page 1, 100 fetches the next page,
	 * and 911 carries a failure text. The handler runs on the thread that built the activity, so
	 * UI work stays there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						// A bad payload throws here or further on. The catch below only dismisses
						// the dialog and leaves the list as it was.
						BeanApprovalListInfo approvalListInfo = (BeanApprovalListInfo) JsonUitl.stringToObject(jsonObject.toString(), BeanApprovalListInfo.class);
						
						// A status of 1 means success. A non-numeric status throws
						// NumberFormatException, which the catch handles.
						int statusInt = Integer.parseInt(approvalListInfo.getStatus());
						if (statusInt == 1) {
							ArrayList<BeanApprovalResultInfo> allInfo = approvalListInfo.getResult();
							// An empty page leaves the list untouched, but the loading dialog is
							// still dismissed.
							if (allInfo.size() > 0) {
								infoArray.addAll(allInfo);
								// The whole accumulated list is re-sorted after every page, so
								// rows from a later page can move above rows already shown.
								RefreshAllInfoArray(infoArray);
								approvalListInfoAdapter.notifyDataSetChanged();
							}
							loadingDialog.dismiss();
						}else {
							loadingDialog.dismiss();
							Toast.makeText(ctx,approvalListInfo.getMsg(),Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						loadingDialog.dismiss();
						e.printStackTrace();
					}
					break;
				case 99:
					// Clearing first keeps old rows from mixing with the fresh page 1.
					// GetApprovalInfoArray also resets index to 1.
					if (infoArray.size()>0) {
						infoArray.clear();
						approvalListInfoAdapter.notifyDataSetChanged();
					}
					GetApprovalInfoArray(1,approvalType);
					break;
				case 100:
					// Moves to the next page. If that page is empty, index still stays advanced.
					index = index+1;
					GetApprovalInfoArray(index,approvalType);
					break;
				case 911:
					loadingDialog.dismiss();
					Toast.makeText(ctx,msg.obj.toString(),Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.approvalmain_layout);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载审批列表信息...");
		
		top_bar = (RelativeLayout)findViewById(R.id.top_bar);
		
		page_title = (TextView)findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("审批列表");
		
		img_back = (ImageView)findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		
		menu_image_bt = (ImageView)findViewById(R.id.menu_image_bt);
		menu_image_bt.setVisibility(View.VISIBLE);
		menu_image_bt.setOnClickListener(this);
		
		recycleview = (PFRecyclerView)findViewById(R.id.recycleview);
		recycleview.setLoadMore(true);
		recycleview.setRefresh(true);
		recycleview.setNoDateShow();
		recycleview.setAutoLoadMore(true);
		recycleview.setOnItemClickListener(this);
		recycleview.setPFRecyclerViewListener(this);
		recycleview.setScrollChangeListener(this);
		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		recycleview.setItemAnimator(itemAnimator);
		approvalListInfoAdapter = new ApprovalListInfoAdapter(ctx);
		approvalListInfoAdapter.setItems(infoArray);
		recycleview.setAdapter(approvalListInfoAdapter);
		// The first load asks for page 1 with type 0.
		GetApprovalInfoArray(index,approvalType);
	}
	
	//刷新需要显示的数据，相关审批显示在最前列
	private void RefreshAllInfoArray(ArrayList<BeanApprovalResultInfo> allInfoArray){
		// Only an isHandle of exactly "true" counts as handled; any other value goes to the
		// unhandled group. Both groups are sorted newest first by sendTime, and unhandled rows are
		// placed ahead of handled ones.
		ArrayList<BeanApprovalResultInfo> isHandleYesInfoArray = new ArrayList<>();
		ArrayList<BeanApprovalResultInfo> isHandleNoInfoArray = new ArrayList<>();
		for (int i = 0; i < allInfoArray.size(); i++) {
			BeanApprovalResultInfo resultInfo = allInfoArray.get(i);
			if (resultInfo.getIsHandle().equals("true")) {
				isHandleYesInfoArray.add(resultInfo);
			}else {
				isHandleNoInfoArray.add(resultInfo);
			}
		}
		//排序
		Collections.sort(isHandleYesInfoArray,  new Comparator<BeanApprovalResultInfo>() {
			@Override
			public int compare(BeanApprovalResultInfo o1, BeanApprovalResultInfo o2) {
				long l1 = ToolUtil.getDateTtimeToLong(o1.getSendTime());
				long l2 = ToolUtil.getDateTtimeToLong(o2.getSendTime());
				// Descending order: with l1=5 and l2=9 it returns 1, so o1 (older) sorts after o2.
				return l1 < l2 ? 1 : ((l1 == l2) ? 0 : -1);
			}
		});
		Collections.sort(isHandleNoInfoArray, new Comparator<BeanApprovalResultInfo>() {
			@Override
			public int compare(BeanApprovalResultInfo o1, BeanApprovalResultInfo o2) {
				long l1 = ToolUtil.getDateTtimeToLong(o1.getSendTime());
				long l2 = ToolUtil.getDateTtimeToLong(o2.getSendTime());
				return l1 < l2 ? 1 : ((l1 == l2) ? 0 : -1);
			}
		});
		// When called from the handler, allInfoArray is the same object as infoArray. That is why
		// both groups are copied out before this clear; otherwise the items would be lost.
		if (infoArray.size() > 0) {
			infoArray.clear();
		}
		infoArray.addAll(isHandleNoInfoArray);
		infoArray.addAll(isHandleYesInfoArray);
	}
	
	//获取服务器审批列表
	private void GetApprovalInfoArray(int index,int approvalType) {
		// The arguments are stored so that refresh (99) and load-more (100) reuse the current
		// category.
		this.index = index;
		this.approvalType = approvalType;
		if (loadingDialog!=null) {
			loadingDialog.show();
		}
		String  userId = configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<>(); 
		headersParams.put("token", configEntity.token); 
		HashMap<String, String> bodyParams = new HashMap<>(); 
		// Page size is fixed at 30. MessageFormat fills {0} with the user id, {1} with the page
		// and {2} with the module type.
		String loadingBuMenUserUrl = "http://203.0.113.63:7003".concat("/api/Approval/GetApprovalList?userID={0}&pageIndex={1}&pageSize=30&moduleType={2}");
		loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, userId,index,approvalType);
		// Neither callback touches views. Both hand their result to the handler, and the UI is
		// updated in handleMessage.
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams,bodyParams, new NetCallback() {   
			@Override
			public void onSuccess(int code, String content) {
				// The body arrives as a quoted, escaped JSON string. First, a pair of backslashes
				// followed by a quote (a quote escaped twice inside a value) becomes &quot. This
				// keeps it from ending a string once the backslashes are removed. Angle brackets
				// become entities.
				String replaceStr1 = content.replaceAll("\\\\\\\\\\\"", "&quot");
				String replaceStr2 = replaceStr1.replaceAll(">", "&gt;");
				String replaceStr3 = replaceStr2.replaceAll("<", "&lt;");
				// This drops the surrounding quotes, so content must be at least 2 characters or
				// substring throws. Example: "{\"a\":1}" becomes {\"a\":1}, and the next line then
				// yields {"a":1}.
				String reCaStr = replaceStr3.substring(1,replaceStr3.length()-1);
				// One or more backslashes followed by r, then one or more backslashes followed by
				// n, become a real CRLF. All remaining backslashes are then removed.
				String reReStr = reCaStr.replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
				Log.v("zpf", "approvalInfo:"+reReStr);
				Message message = new Message();
				message.what=1;
				message.obj=reReStr;
				handler.sendMessage(message);
			}
				
			@Override
			public void onFailure(int code, String msg) {
				Log.v("zpf", msg);
				Message message = new Message();
				message.what=911;
				message.obj=msg;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bm) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.menu_image_bt:
				// The selected icon is restored by poponDismissListener when the popup closes.
				menu_image_bt.setBackgroundResource(R.drawable.pop_menu_select);
				setMyPop();
				break;
			default:
				break;
		}
	}
	
	//审批分类POP窗体
	private void setMyPop() {
		// A new popup is built on each tap. Being focusable and outside-touchable, with a
		// transparent background, lets a touch outside close it.
		mPopTop = new PopupWindow(ctx); 
		mPopTop.setWidth(LayoutParams.WRAP_CONTENT);
		mPopTop.setHeight(LayoutParams.WRAP_CONTENT);
		mPopTop.setFocusable(true);
		mPopTop.setTouchable(true);
		mPopTop.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopTop.setBackgroundDrawable(dw);
		mPopTop.setAnimationStyle(R.style.AnimationPreview);
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.pop_approval_menu,null);
		
		LinearLayout linear_funds = (LinearLayout) conentView.findViewById(R.id.linear_funds);
		linear_funds.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each menu item clears the list, retitles the page and loads page 1 of its type:
				// funds 4, seal 5, notice 1.
				if (infoArray.size() > 0) {
					infoArray.clear();
					approvalListInfoAdapter.notifyDataSetChanged();
				}
				page_title.setText("经费审批列表");
				GetApprovalInfoArray(1,4);
				mPopTop.dismiss();
			}
			
		});
		LinearLayout linear_seal = (LinearLayout) conentView.findViewById(R.id.linear_seal);
		linear_seal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (infoArray.size() > 0) {
					infoArray.clear();
					approvalListInfoAdapter.notifyDataSetChanged();
				}
				page_title.setText("公章审批列表");
				GetApprovalInfoArray(1,5);
				mPopTop.dismiss();
			}
			
		});
		LinearLayout linear_notice = (LinearLayout) conentView.findViewById(R.id.linear_notice);
		linear_notice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (infoArray.size() > 0) {
					infoArray.clear();
					approvalListInfoAdapter.notifyDataSetChanged();
				}
				page_title.setText("通知审批列表");
				GetApprovalInfoArray(1,1);
				mPopTop.dismiss();
			}
			
		});
		
		// Dims the activity window to 70% while the popup is open.
		backgroundAlpha(0.7f);
		mPopTop.setContentView(conentView);
		mPopTop.setOnDismissListener(new poponDismissListener());
		// Shown in the top bar's window at the right-top corner, 140 px down.
		mPopTop.showAtLocation(top_bar, Gravity.RIGHT | Gravity.TOP, 0, 140);
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Setting alpha on the window attributes fades the whole activity window, not a single
		// view.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	class poponDismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
			menu_image_bt.setBackgroundResource(R.drawable.pop_menu);
		}
	}
	
	@Override
	public void onPFRecyclerClick(int position) {
		// position indexes infoArray directly. The adapter shows this same list, so the sorted
		// order matches the rows. WFID picks the screen: 6 notice, 18 seal, 9 or 17 funds. Any
		// other id opens nothing.
		BeanApprovalResultInfo annInfo = infoArray.get(position);
		if (Integer.parseInt(annInfo.getWFID()) == 6) {
			Intent intent = new Intent(ctx,ApprovalNoticeShowActivity.class);
			intent.putExtra("AnnInfo", annInfo);
			startActivity(intent);
		}else if(Integer.parseInt(annInfo.getWFID()) == 18){
			Intent intent = new Intent(ctx,ApprovalSealShowActivity.class);
			intent.putExtra("AnnInfo", annInfo);
			startActivity(intent);
		}else if(Integer.parseInt(annInfo.getWFID()) == 9||Integer.parseInt(annInfo.getWFID()) == 17){
			Intent intent = new Intent(ctx,ApprovalFundsShowActivity.class);
			intent.putExtra("AnnInfo", annInfo);
			startActivity(intent);
		}
	}
			
	@Override
	public void onPFRecyclerLongClick(int position) {
	}
		
	@Override
	public void onRefresh() {
		// After 2 seconds, ends the refresh animation and posts 99 to reload page 1.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshToggle = !refreshToggle;
				recycleview.stopRefresh(refreshToggle);
				Message message = new Message();
				message.what=99;
				handler.sendMessage(message);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// After 2 seconds, ends the load-more indicator and posts 100 to fetch the
						// next page.
						recycleview.stopLoadMore();
						Message message = new Message();
						message.what=100;
						handler.sendMessage(message);
					}
				}, 2000);
	}

	@Override
	public void onRecyclerViewScrollChange(View view, int dx, int dy) {
	}
	
	/**
	 * onCreate has already loaded page 1, so the first onResume is skipped. Later resumes, such as
	 * returning from a detail screen, reload page 1.
	 */
	private boolean isFirst =true;
	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst==false) {
			Message message = new Message();
			message.what = 99;
			handler.sendMessage(message);
		}else {
			isFirst = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending delayed runnables and messages so none of them run after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

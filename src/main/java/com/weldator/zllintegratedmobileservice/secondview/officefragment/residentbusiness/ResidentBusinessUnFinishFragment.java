/*
 * Shows the unfinished resident business list in a recycler view with pull-to-refresh and
 * automatic load-more. It fetches pages of ten from GetApplyLis, using the user id, department id
 * and token from the stored config together with the current sort order and page index. Network
 * callbacks and delayed runnables post codes to one Handler: 1 appends the parsed results, 911
 * shows the failure text, 99 clears the list and reloads page 1, and 100 moves to the next page.
 * The page index and sort order are kept in fields, so later refresh and load-more calls reuse the
 * last sort chosen. Tapping an item opens a booking or report screen, depending on the item's
 * service type.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.adapter.ResidentBusinessItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessResultInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.OnPFRecyclerItemClickListener;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ResidentBusinessUnFinishFragment extends Fragment implements OnPFRecyclerItemClickListener, PFRecyclerView.PFRecyclerViewListener, PFRecyclerView.PFRecyclerViewScrollChange {

	/**
	 * This field is set only by getInstance; the hosting activity creates its own instance with
	 * new, which leaves this field untouched.
	 */
	public static ResidentBusinessUnFinishFragment residentBusinessUnFinishFragment;
	private Context ctx;
	private View layout;
	private Dialog loadingDialog;
	
	private ConfigEntity configEntity;
	
	private PFRecyclerView recycleview;
	private ResidentBusinessItemAdapter rbia;
	private boolean refreshToggle;
	
	/**
	 * index is the 1-based page number sent as PageIndex, and pageSize is appended to every
	 * request URL.
	 */
	private int index = 1, pageSize =10;
	/**
	 * The adapter is given this same list in onCreateView, so clearing or appending here shows up
	 * after notifyDataSetChanged.
	 */
	private ArrayList<ResidentBusinessResultInfo> infoArray = new ArrayList<ResidentBusinessResultInfo>();
	
	//类单例
	public static ResidentBusinessUnFinishFragment getInstance()
	{
		if (residentBusinessUnFinishFragment == null)
		{
			residentBusinessUnFinishFragment = new ResidentBusinessUnFinishFragment();
		}
		return residentBusinessUnFinishFragment;
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ctx = getActivity();
        
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
    	layout = inflater.inflate(R.layout.emailcompletefragment_layout, null);
    	loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载信息...");
    	
        recycleview = (PFRecyclerView) layout.findViewById(R.id.recycleview);
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);             //设置自动加载更多
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        
        rbia = new ResidentBusinessItemAdapter(ctx);
        rbia.setItems(infoArray);
        recycleview.setAdapter(rbia);
		
        // The first load asks for page 1 with SortStr's initial value of "desc"; field
        // initializers run before onCreateView, even though SortStr is declared further down.
        GetResidentBusinessArray(index,SortStr);
        
        return layout;
	}
	@Override
	public void onPFRecyclerClick(int position) {
		// The position indexes infoArray directly, matching the list the adapter displays.
		ResidentBusinessResultInfo rbri = infoArray.get(position);
		// Service type "1" opens the booking screen, and "2" or "3" opens the report screen; any
		// other value does nothing on tap.
		if(rbri.getServiceType().equals("1"))
		{
			Intent rbIntent = new Intent(ctx,ResidentBookingActivity.class);
        	rbIntent.putExtra("ResultItem",(ResidentBusinessResultInfo) rbri);
        	startActivity(rbIntent);
		}else if(rbri.getServiceType().equals("2") || rbri.getServiceType().equals("3"))
		{
			Intent rrIntent = new Intent(ctx,ResidentReportActivity.class);
        	rrIntent.putExtra("ResultItem",(ResidentBusinessResultInfo) rbri);
        	startActivity(rrIntent);
		}
	}
	@Override
	public void onPFRecyclerLongClick(int position) {
		
	}
	@Override
	public void onRefresh() {
		//刷新数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Alternates between true and false on successive refreshes before it is passed to
				// stopRefresh.
				refreshToggle = !refreshToggle;
				recycleview.stopRefresh(refreshToggle);
				Message message = new Message();
				message.what = 99;
				handler.sendMessage(message);
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		//加载数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Posts 100, which increments index and fetches that page to append to the list.
				recycleview.stopLoadMore();
				Message message = new Message();
				message.what = 100;
				handler.sendMessage(message);
				
			}
		}, 2000);
	}
	@Override
	public void onRecyclerViewScrollChange(View view, int dx, int dy) {
		
	}
	/**
	 * The network callbacks hand their results over as messages, so the list, adapter and dialog
	 * updates all run in handleMessage on this handler's thread.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what)
			{
			case 1:
				 try 
		         {
					 JSONObject jsonObject=new JSONObject(msg.obj.toString());
					 
					 ResidentBusinessInfo residentBusinessInfo = (ResidentBusinessInfo) JsonUitl.stringToObject(jsonObject.toString(), ResidentBusinessInfo.class);
						// A status of 1 appends the results, and any other status only logs the
						// message. A non-numeric status throws and lands in the parse-failure
						// toast.
						int statusInt = Integer.parseInt(residentBusinessInfo.getStatus());
						if(statusInt == 1)
						{
							ArrayList<ResidentBusinessResultInfo> allInfo = residentBusinessInfo.getResult();
							// Results are appended rather than replacing the list, so every reload
							// from page 1 clears infoArray first, as case 99 and
							// RefreshUnfinishSortFragment both do.
							if(allInfo.size()>0)
							{
								infoArray.addAll(allInfo);
							}
						}else{
							Log.v("zpf", residentBusinessInfo.getMsg());
						}
		         }catch(Exception e)
		         {
		        	 e.printStackTrace();
		        	 Toast.makeText(ctx, "数据解析失败", Toast.LENGTH_SHORT).show();
		         }
				 
				 // These run after the try, whether or not parsing failed, so the loading dialog
				 // is closed even on a parse failure.
				 rbia.notifyDataSetChanged();
				 
				 if(loadingDialog!= null)
				{
					loadingDialog.dismiss();
				}
				
				break;
			case 911:
				//加载信息失败
				if(loadingDialog != null)
				{
					loadingDialog.dismiss();
				}
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
				
			case 99:				//刷新
				if(infoArray.size()>0)
				{
					infoArray.clear();
					rbia.notifyDataSetChanged();
				}
				// Reloading through GetResidentBusinessArray resets index to 1, so the next
				// load-more asks for page 2.
				GetResidentBusinessArray(1,SortStr);
				break;
			case 100:			//加载更多
				// For example, with index at 2, this becomes 3, and page 3 is fetched and appended
				// to the first twenty items.
				index++;
				GetResidentBusinessArray(index,SortStr);
			
				break;
			}
		};
	};
	
	//设置加载数据排序类型
	private String SortStr = "desc";
	//获取居民事务列表
	private void GetResidentBusinessArray(int Index, String sortType)
     {
    	// Storing both arguments makes them the current page and sort for later 99 and 100
    	// messages.
    	this.index = Index;
    	this.SortStr = sortType;
    	
    	if(loadingDialog != null)
		{
			loadingDialog.show();
		}
    	String userId = configEntity.userId;
        String deptId = configEntity.userBuMenId;
        
        final HashMap<String, String> headersParams = new HashMap<String, String>();//头信息
    	headersParams.put("token", configEntity.token);
    	HashMap<String, String> bodyParams = new HashMap<String, String>();//内容信息
    	
        // MessageFormat fills {0} to {3} with the user id, department id, sort type and page
        // index, and pageSize is joined on directly. For example, "asc" and 2 end the URL in
        // SortType=asc&PageIndex=2&PageSize=10.
        String loadingBuMenUserUrl="http://203.0.113.10:7003".concat("/api/Order/GetApplyLis?UserID={0}&Type=1&DeptId={1}&SortType={2}&PageIndex={3}&PageSize=" + pageSize);
		loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl,userId,deptId,sortType,index);
		
		
		 OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback()	
		 {
			
			@Override
			public void onSuccess(int code, String content) 
			{
				String json = JsonUitl.unquoteOrStrip(content);
				Log.v("zpf","ResidentBusinessInfo:"+json);
				Message message = new Message();
				// The cleaned JSON goes to case 1 for parsing; failures go to case 911, carrying
				// the callback's message text.
				message.what = 1;
				message.obj = json;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int code, String msg) 
			{
				Log.v("zpf",msg);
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
	
	//刷新未完成列表
	public void RefreshUnFinishCompleteRB()
	{
		if(infoArray != null)
		{
			Message message = new Message();
			message.what = 99;
			handler.sendMessage(message);
		}
	}
	
	
	//按排序类型刷新列表
	public void RefreshUnfinishSortFragment(String sortStr)
    {
      if(infoArray.size() > 0 )
      {
    	  infoArray.clear();
    	  rbia.notifyDataSetChanged();
      }
      GetResidentBusinessArray(1,sortStr);
    } 
}

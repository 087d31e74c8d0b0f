/*
 * Shows a paged, pull-to-refresh list of records fetched from the GetApplyLis endpoint with
 * Type=2. From this list the user can open a record, mark it finished (State=3) or send a press
 * request for it. Network callbacks never touch views directly: they post coded messages to the
 * handler, which parses the JSON, updates infoArray, notifies the adapter, dismisses the progress
 * dialogs and shows toasts. The fields index and SortStr hold the current page and sort order.
 * Every fetch overwrites them, a refresh clears the list and reloads page 1, and load-more asks
 * for the next page. A successful finish or press broadcasts the "RefreshRBFragment" action
 * instead of editing the list in place.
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
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.adapter.ResidentBusinessFinishAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ResidentBusinessFinishFragment extends Fragment implements
        OnPFRecyclerItemClickListener,
        PFRecyclerView.PFRecyclerViewListener,
        PFRecyclerView.PFRecyclerViewScrollChange{
    /**
     * Set from getActivity() in onCreateView and used for dialogs, toasts, intents and broadcasts
     * afterwards, so those calls assume the view has been created.
     */
    private Context ctx;
    private View layout;
    private PFRecyclerView recycleview;
    private ResidentBusinessFinishAdapter rbfa;
    private Dialog loadingDialog,overDialog,cbDialog;
    /**
     * 1-based page number sent as PageIndex. GetResidentBusinessArray overwrites it with its
     * argument, and message 100 increments it.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * The same list is given to the adapter. Page loads append to it and refreshes clear it, and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ResidentBusinessResultInfo> infoArray = new ArrayList<>();
    private ConfigEntity configEntity;
    /**
     * Flipped on every refresh, and the new value is passed to stopRefresh.
     */
    private boolean refreshToggle;
    /**
     * Sort order sent as SortType, starting at "desc". Each fetch stores the order it used here,
     * so later refreshes and load-mores keep it.
     */
    private String SortStr = "desc";
    public static ResidentBusinessFinishFragment residentBusinessFinishFragment;
    /**
     * Creates the shared instance lazily and returns it. Every later call returns the same
     * fragment until the static field is reassigned.
     */
    public static ResidentBusinessFinishFragment getInstance() {
        if (residentBusinessFinishFragment == null) {
            residentBusinessFinishFragment = new ResidentBusinessFinishFragment();
        }
        return residentBusinessFinishFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The config must be loaded and the dialogs created before the first fetch below, because
        // GetResidentBusinessArray reads configEntity and shows loadingDialog.
        ctx = getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        layout = inflater.inflate(R.layout.emailcompletefragment_layout, null);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载信息...");
        cbDialog = MyDialogUtil.NewAlertDialog(ctx, "催办信息提交中...");
        overDialog = MyDialogUtil.NewAlertDialog(ctx, "办结信息提交中...");

        recycleview = (PFRecyclerView) layout.findViewById(R.id.recycleview);
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview.setNoDateShow();

        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());       //设置加载动画
        rbfa = new ResidentBusinessFinishAdapter(ctx);
        // The adapter is attached before any data arrives, so rows appear when message 1 appends
        // to infoArray and notifies.
        rbfa.setItems(infoArray);
        recycleview.setAdapter(rbfa);
        rbfa.setOnItemOverListener(new MyRBItemOverListener());
        rbfa.setOnItemCBListener(new MyRRItemCBListener());
        // Requests the page currently held in index with the current sort, which is page 1 and
        // "desc" on a fresh instance.
        GetResidentBusinessArray(index,SortStr);
        return layout;
    }
    @Override
    public void onPFRecyclerClick(int position) {
        // Opens a detail screen for the tapped row. Service type "1" goes to the booking view, "2"
        // or "3" go to the report view, and any other type does nothing. The row object travels as
        // the "ResultItem" extra.
        ResidentBusinessResultInfo rbri = infoArray.get(position);
        if(rbri.getServiceType().equals("1")){
            Intent rbShowIntent = new Intent(ctx, ResidentBookingShowActivity.class);
            rbShowIntent.putExtra("ResultItem",rbri);
            startActivity(rbShowIntent);
        }else if(rbri.getServiceType().equals("2") || rbri.getServiceType().equals("3")){
            Intent rrShowIntent = new Intent(ctx, ResidentReportShowActivity.class);
            rrShowIntent.putExtra("ResultItem",rbri);
            startActivity(rrShowIntent);
        }
    }
    @Override
    public void onPFRecyclerLongClick(int position) {

    }
    /**
     * Created with no looper argument, so it runs messages on the looper of the thread that
     * constructs the fragment. Codes: 1 is page JSON, 911 is a network error text, 99 reloads page
     * 1, 100 loads the next page, 120 is a finish result and 121 is a press result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Parsing into a JSONObject and back to text rejects anything that is not
                        // a JSON object before mapping. A bare array or plain text throws and
                        // reaches the toast below.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ResidentBusinessInfo residentBusinessInfo = (ResidentBusinessInfo) JsonUitl.stringToObject(jsonObject.toString(),ResidentBusinessInfo.class);
                        // The status arrives as a string. A missing or non-numeric value throws
                        // and is caught below, like a null result list.
                        if(Integer.parseInt(residentBusinessInfo.getStatus())==1){
                            ArrayList<ResidentBusinessResultInfo>allInfo = residentBusinessInfo.getResult();
                            if(allInfo.size() > 0){
                                infoArray.addAll(allInfo);
                            }
                        }else{
                            Log.v("zpf",residentBusinessInfo.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ctx,"数据解析失败",Toast.LENGTH_SHORT).show();
                    }
                    // Runs whether parsing succeeded or not, so the loading dialog is always
                    // dismissed and the list redrawn after a page response.
                    rbfa.notifyDataSetChanged();
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    break;
                // A failure can come from any of the three requests, so all three dialogs are
                // dismissed and the error text is shown.
                case 911:
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    if(overDialog!=null){
                        overDialog.dismiss();
                    }
                    if(cbDialog!=null){
                        cbDialog.dismiss();
                    }
                    Toast.makeText(ctx,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
                case 99:
                    // The list is cleared before page 1 is requested, so the reload replaces the
                    // rows instead of appending to them.
                    if(infoArray.size()>0){
                        infoArray.clear();
                        rbfa.notifyDataSetChanged();
                    }
                    GetResidentBusinessArray(1,SortStr);
                    break;
                case 100:
                    // Example: after page 2 has loaded, index becomes 3 and PageIndex=3 is
                    // requested. Its rows are appended under the existing ones.
                    index = index +1;
                    GetResidentBusinessArray(index,SortStr);
                    break;
                case 120:
                    String reportInfoJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        // A missing "status" or "msg" key throws JSONException and shows the
                        // parse-failure toast. In every case the server's msg is toasted when it
                        // is present.
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if(status == 1){
                            // On success the list is not edited here. Components registered for
                            // this broadcast action are left to reload.
                            Intent intent = new Intent("RefreshRBFragment");
                            ctx.sendBroadcast(intent);
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx,"数据解析失败",Toast.LENGTH_SHORT).show();
                    }
                    if(overDialog!=null){
                        overDialog.dismiss();
                    }
                    break;
                case 121:
                    String reportJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportJson);
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if(status == 1){
                            Intent intent = new Intent("RefreshRBFragment");
                            ctx.sendBroadcast(intent);
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx,"数据解析失败",Toast.LENGTH_SHORT).show();
                    }
                    // The press request shows cbDialog, so only that dialog is closed here.
                    // Finishing uses overDialog in case 120.
                    if(cbDialog!=null){
                        cbDialog.dismiss();
                    }
                    break;
            }
        }

    };
    @Override
    public void onRefresh() {
        // Waits 2000 ms, stops the refresh indicator, then posts 99 so the list is cleared and
        // page 1 is fetched on the handler's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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
        // Waits 2000 ms, stops the load-more footer, then posts 100 to fetch index + 1 with the
        // current sort.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recycleview.stopLoadMore();
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    private void GetResidentBusinessArray(int i,String sortType) {
        // Storing the page and sort first means later refresh and load-more calls continue from
        // this request.
        index = i;
        SortStr = sortType;
        if(loadingDialog!=null){
            loadingDialog.show();
        }
        String userId = configEntity.userId;
        String deptId = configEntity.userBuMenId;
        final HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        // MessageFormat fills the placeholders in order: user, department, sort, page. The page is
        // passed as a number, so it is formatted with locale grouping: page 5 becomes "5", while
        // page 1234 would become "1,234" in an English locale. The page size is fixed at 10 in the
        // query.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.63:7003".concat("/api/Order/GetApplyLis?UserID={0}&Type=2&DeptId={1}&SortType={2}&PageIndex={3}&PageSize=10"), userId,deptId,sortType,Integer.valueOf(index));
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Errors are reported as message 911, which closes the dialogs and toasts the
                // error text.
                Log.v("zpf",error_msg);
                Message message = new Message();
                message.what = 911;
                message.obj = error_msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, String responseData) {
                // The response is a quoted, escaped JSON string: decode it to the inner JSON text
                String json = JsonUitl.unquoteOrStrip(responseData);
                Log.v("zpf","ResidentBusinessInfo:"+json);
                // Only the decoded text crosses to the handler. Parsing and list changes happen
                // there.
                Message message = new Message();
                message.what = 1;
                message.obj =json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    class MyRBItemOverListener implements ResidentBusinessFinishAdapter.onItemOverListener {

        @Override
        public void onItemOverClick(final int position) {

            // The position is captured now, but the row is looked up only when the user confirms.
            // Declining does nothing.
            MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否办结该事务!", new MyDialogUtil.OnClickYesListener() {

                        @Override
                        public void onClickYes() {
                            ResidentBusinessResultInfo rbri = infoArray.get(position);
                            // ArrayList.get returns null only for a stored null element. An
                            // out-of-range position throws instead of reaching this check.
                            if(rbri!=null){
                                RBItemOverAction(rbri);
                            }
                        }
                    },
                    null);
        }
    }
    private void RBItemOverAction(ResidentBusinessResultInfo selectInfo) {
        if(overDialog!=null){
            overDialog.show();
        }
        String userId = configEntity.userId;
        String deptId = configEntity.userBuMenId;
        final HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        // Sends State=3 for the selected record's ID along with the current user and department.
        // The reply is routed as message 120.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.63:7003".concat("/api/Order/UpdateOrderApplyState?ID={0}&State={1}&UserID={2}&DeptID={3}"),selectInfo.getId(),"3",userId,deptId);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.v("UpdateOrderApplyState",error_msg);
                Message message = new Message();
                message.what = 911;
                message.obj = error_msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, String responseData) {
                String json = JsonUitl.unquoteOrStrip(responseData);
                Log.v("zpf","UpdateOrderApplyState:"+json);
                Message message = new Message();
                message.what = 120;
                message.obj =json;
                handler.sendMessage(message);
            }
            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    class MyRRItemCBListener implements ResidentBusinessFinishAdapter.onItemCBListener{

        @Override
        public void onItemCBClick(final int position) {
            // Same confirm-then-lookup flow as finishing, but it calls RRItemCBAction.
            MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否催办该事务!", new MyDialogUtil.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            ResidentBusinessResultInfo rbri = infoArray.get(position);
                            if(rbri!=null){
                                RRItemCBAction(rbri);
                            }
                        }
                    },
                    null);
        }
    }
    private void RRItemCBAction(ResidentBusinessResultInfo selectInfo) {

        if(cbDialog!=null){
            cbDialog.show();
        }
        String userId = configEntity.userId;
        final HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        // Sends only the record ID and user ID. The reply is routed as message 121, which closes
        // cbDialog.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.63:7003".concat("/api/Report/ReportPress?ID={0}&UserID={1}"),selectInfo.getId(),userId);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.v("ReportPress",error_msg);
                Message message = new Message();
                message.what = 911;
                message.obj = error_msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, String responseData) {
                String json = JsonUitl.unquoteOrStrip(responseData);
                Log.v("zpf","ReportPress:"+json);
                Message message = new Message();
                message.what = 121;
                message.obj =json;
                handler.sendMessage(message);
            }
            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }
    public void RefreshCompleteRB(){
        // infoArray is set at declaration and never reassigned, so this check always passes.
        // Posting 99 lets callers on any thread trigger the clear-and-reload on the handler's
        // thread.
        if(infoArray!=null){
            Message message = new Message();
            message.what = 99;
            handler.sendMessage(message);
        }
    }

    /**
     * Unlike RefreshCompleteRB, this clears the list immediately on the calling thread and then
     * requests page 1 with the new order. GetResidentBusinessArray stores the order, so later
     * refreshes and load-mores keep using it.
     */
    public void RefreshfinishSortFragment(String sortStr) {
        if(infoArray.size()>0){
            infoArray.clear();
            rbfa.notifyDataSetChanged();
        }
        GetResidentBusinessArray(1,sortStr);
    }
}

/*
 * Shows handled approvals for one module type as a paged list with pull-to-refresh.
 * GetApprovalInfoArray sends a GET with handleState=1, the user id, page index, a page size of 30
 * and the module type, cleans the response text and posts it to handler. handleMessage parses it,
 * appends entries whose isHandle is "true" to infoArray, reorders that list newest first and
 * notifies the adapter. Pull-to-refresh (message 99) clears both lists and refetches page 1, and
 * load-more (message 100) fetches the next page. Tapping a row opens a detail screen chosen by the
 * entry's WFID.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.fragment;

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
import com.weldator.zllintegratedmobileservice.adapter.ApprovalListInfoAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalFundsShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalNoticeShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalSealShowActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.OnPFRecyclerItemClickListener;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONObject;

public class ApprovalListFragment extends Fragment implements OnPFRecyclerItemClickListener, PFRecyclerView.PFRecyclerViewListener, PFRecyclerView.PFRecyclerViewScrollChange {
    /**
     * Created lazily by getInstance and returned unchanged on every later call.
     */
    public static ApprovalListFragment approvalListFragment;
    private View layout;
    private Context ctx;
    private Dialog loadingDialog;
    private PFRecyclerView recycleview;
    private ConfigEntity configEntity;
    /**
     * Flipped on each pull-to-refresh and passed to recycleview.stopRefresh.
     */
    private boolean refreshToggle;
    /**
     * Current page number, starting at 1. GetApprovalInfoArray sets it and load-more increments
     * it.
     */
    private int index = 1;
    private int pageSize = 30;
    /**
     * Module type sent as moduleType. It is 0 until RefreshCompleteEmail sets another value.
     */
    private int approvalType = 0;
    /**
     * Every entry received since the last refresh, handled or not. Its size is compared with the
     * server's record count to end paging.
     */
    private ArrayList<BeanApprovalResultInfo> allFinishArray = new ArrayList<BeanApprovalResultInfo>();
    /**
     * Rows given to the adapter through setItems. It is changed in place with add, clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private ArrayList<BeanApprovalResultInfo> infoArray = new ArrayList<BeanApprovalResultInfo>();
    private ApprovalListInfoAdapter approvalListInfoAdapter;
    public static ApprovalListFragment getInstance(){
        if (approvalListFragment == null){
            approvalListFragment = new ApprovalListFragment();

            }
        return approvalListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        layout = inflater.inflate(R.layout.emailcompletefragment_layout,null);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载邮件信息...");
        recycleview = (PFRecyclerView) layout.findViewById(R.id.recycleview);
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        approvalListInfoAdapter = new ApprovalListInfoAdapter(ctx);
        approvalListInfoAdapter.setItems(infoArray);
        recycleview.setAdapter(approvalListInfoAdapter);
        // The initial load uses the current index and approvalType fields.
        GetApprovalInfoArray(index,approvalType);
        return layout;
    }

    /**
     * Rebuilds infoArray from the given list. It splits entries into those whose isHandle is
     * "true" and the rest, sorts each group newest first by send time, then refills infoArray with
     * the unhandled group followed by the handled group. It is called with infoArray itself, which
     * works because both groups are copied out before infoArray is cleared.
     */
    private void RefreshAllInfoArray(ArrayList<BeanApprovalResultInfo> allInfoArray) {
        ArrayList<BeanApprovalResultInfo> isHandleYesInfoArray = new ArrayList<BeanApprovalResultInfo>();

        ArrayList<BeanApprovalResultInfo> isHandleNoInfoArray = new ArrayList<BeanApprovalResultInfo>();

        for (int i = 0; i < allInfoArray.size(); i++) {
            BeanApprovalResultInfo resultInfo = allInfoArray.get(i);

            // Any value other than the exact string "true" goes into the unhandled group.
            if(resultInfo.getIsHandle().equals("true")){
                isHandleYesInfoArray.add(resultInfo);
            }else{
                isHandleNoInfoArray.add(resultInfo);
            }

        }

        //已处理邮件 按时间排序
        Collections.sort(isHandleYesInfoArray, new Comparator<BeanApprovalResultInfo>() {
            @Override
            public int compare(BeanApprovalResultInfo a1, BeanApprovalResultInfo a2) {
                long l1=ToolUtil.getDateTtimeToLong(a1.getSendTime());
                long l2=ToolUtil.getDateTtimeToLong(a2.getSendTime());
                // Descending order: if a1 was sent at 100 and a2 at 200, then l1 < l2 returns 1,
                // so a1 sorts after a2 and the newer entry comes first.
                return l1 < l2 ? 1 : (l1==l2 ? 0 : -1);
            }
        });

        //未处理邮件 按时间排序
        Collections.sort(isHandleNoInfoArray, new Comparator<BeanApprovalResultInfo>() {
            @Override
            public int compare(BeanApprovalResultInfo a1, BeanApprovalResultInfo a2) {
                long l1=ToolUtil.getDateTtimeToLong(a1.getSendTime());
                long l2=ToolUtil.getDateTtimeToLong(a2.getSendTime());
                return l1 < l2 ? 1 : (l1==l2 ? 0 : -1);
            }
        });

        if(infoArray.size()>0){
            infoArray.clear();
        }
        infoArray.addAll(isHandleNoInfoArray);
        infoArray.addAll(isHandleYesInfoArray);
    }



    private void GetApprovalInfoArray(int index, int approvalType) {

        // Stores the requested page and type so that later load-more and refresh calls continue
        // from them.
        this.index = index;
        this.approvalType = approvalType;

        if (null != loadingDialog) {
            // The dialog is shown for each request and dismissed in both the success and failure
            // branches of handleMessage.
            loadingDialog.show();
        }

        String userId = configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.10:7003".concat("/api/Approval/GetApprovalList?handleState=1&userID={0}&pageIndex={1}&pageSize={2}&moduleType={3}");
        // Fills {0} to {3} with the user id, page index, page size and module type. For example,
        // page 2 of the funds type gives pageIndex=2&pageSize=30&moduleType=4.
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, userId, index, pageSize ,approvalType);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,
                new NetCallback() {

                    @Override
                    public void onFailure(int code, String msg) {

                        Log.v("zpf", msg);

                        // The failure text goes to the handler as message 911, so the toast and
                        // the dialog dismissal run in handleMessage.
                        Message message = new Message();
                        message.what = 911;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int code, String content) {

                        // Cleans the raw body before parsing: two backslashes followed by a quote
                        // become &quot, and angle brackets become &gt; and &lt;.
                        String s = content.replaceAll("\\\\\\\\\\\"", "&quot")
                                .replaceAll(">", "&gt;").replaceAll("<", "&lt;");
                        // Drops the first and last character of the body, turns backslash-escaped
                        // r/n pairs into real line breaks and removes all remaining backslashes.
                        // The resulting text is what JSONObject parses in handleMessage.
                        String approvalInfo = s.substring(1, s.length() - 1)
                                .replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
                        Log.v("zpf", "approvalInfo:" + approvalInfo);

                        Message message = new Message();
                        message.what = 1;
                        message.obj = approvalInfo;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void loadImage(Bitmap bitmap) {

                    }
                });
    }


    /**
     * Network results, refresh and load-more all pass through this one queue. Message codes: 1 is
     * page data, 911 is a request failure, 99 resets and refetches page 1, 100 fetches the next
     * page.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 邮件数据
                case 1:


                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        BeanApprovalListInfo approvalListInfo = (BeanApprovalListInfo) JsonUitl.stringToObject(
                                jsonObject.toString(), BeanApprovalListInfo.class);
                        // Status "1" means success; any other value shows the server's msg. A
                        // non-numeric status or a parse error lands in the catch block and shows a
                        // generic failure toast.
                        int statusInt = Integer.parseInt(approvalListInfo.getStatus());
                        if (statusInt == 1) {
                            ArrayList<BeanApprovalResultInfo> allInfo = approvalListInfo.getResult();

                            // An empty page leaves the lists and the load-more state unchanged.
                            if (allInfo.size() > 0) {
                                allFinishArray.addAll(allInfo);

                                //把已处理的重新组装
                                for (int i = 0; i < allInfo.size(); i++) {
                                    BeanApprovalResultInfo approvalResultInfo = allInfo.get(i);
                                    if(approvalResultInfo.getIsHandle().equals("true")){
                                        infoArray.add(approvalResultInfo);
                                    }
                                }

                                // 重新组装处理邮件
                                RefreshAllInfoArray(infoArray);
                                approvalListInfoAdapter.notifyDataSetChanged();

                                //判断流程是否显示完毕
                                int recorderCount =  Integer.parseInt(approvalListInfo.getRecordCount());
                                // Paging ends when the total received equals recordCount. For
                                // example, with 45 records, pages of 30 and 15 bring the count to
                                // 45 and load-more is turned off. The count uses allFinishArray
                                // rather than infoArray, so unhandled entries are included in the
                                // total.
                                if(allFinishArray.size() == recorderCount){
                                    recycleview.setLoadMore(false);
                                }

                            }

                        } else {
                            Toast.makeText(ctx, approvalListInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "获取审批信息失败", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed whether parsing succeeded or failed.
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    break;
                // 加载失败
                case 911:
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 99:// 下拉刷新
                    // Both lists are emptied and load-more is re-enabled before the refetch, so
                    // the new page 1 is not appended to old rows.
                    if (infoArray.size() > 0) {
                        infoArray.clear();
                    }
                    allFinishArray.clear();
                    recycleview.setLoadMore(true);
                    approvalListInfoAdapter.notifyDataSetChanged();
                    GetApprovalInfoArray(1,approvalType);
                    break;
                case 100:// 上拉加载
                    // index advances before the request is sent, so the following load-more asks
                    // for the page after this one.
                    index += 1;
                    GetApprovalInfoArray(index,approvalType);
                    break;
            }
        }
    };




    @Override
    public void onPFRecyclerClick(int position) {

        // position indexes infoArray, the list the adapter shows. WFID 6 opens the notice view, 18
        // the seal view, and 9 or 17 the funds view, each passing the entry as the extra
        // "AnnInfo". Any other WFID does nothing.
        BeanApprovalResultInfo annInfo = infoArray.get(position);
        if(Integer.parseInt(annInfo.getWFID())==6){
            Intent intent = new Intent(ctx, ApprovalNoticeShowActivity.class);
            intent.putExtra("AnnInfo", annInfo);
            startActivity(intent);
        }else  if(Integer.parseInt(annInfo.getWFID())==18){
            Intent intent = new Intent(ctx, ApprovalSealShowActivity.class);
            intent.putExtra("AnnInfo", annInfo);
            startActivity(intent);
        }else  if(Integer.parseInt(annInfo.getWFID())==9 || Integer.parseInt(annInfo.getWFID())==17){
            Intent intent = new Intent(ctx, ApprovalFundsShowActivity.class);
            intent.putExtra("AnnInfo", annInfo);
            startActivity(intent);
        }


    }

    @Override
    public void onPFRecyclerLongClick(int position) {

    }

    @Override
    public void onRefresh() {
        // Waits 2 seconds, ends the refresh indicator, then queues message 99 so the reset and
        // reload run through handleMessage.
        handler.postDelayed(new Runnable() {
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
        // Same delay pattern for load-more: it stops the footer indicator and queues message 100
        // for the next page.
        handler.postDelayed(new Runnable() {
            public void run() {
                recycleview.stopLoadMore();
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        // Drops pending delayed runnables and messages so that none of them touch recycleview or
        // the dialog after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }


    /**
     * 刷新
     * @param approvalType
     */
    public void RefreshCompleteEmail(int approvalType) {
        // Stores the new type and queues message 99, which clears the lists and reloads page 1
        // with that type. The activity calls this from its popup menu and its RefreshFragment
        // receiver.
        this.approvalType = approvalType;
        if(infoArray!=null){
            Message message = new Message();
            message.what = 99;
            handler.sendMessage(message);
        }

    }

}

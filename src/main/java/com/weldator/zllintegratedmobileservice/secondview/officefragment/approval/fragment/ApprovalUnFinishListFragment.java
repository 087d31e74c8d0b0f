/*
 * Shows a paged list of approval entries that are not yet handled, loaded from a remote HTTP
 * endpoint. onCreateView sets up the recycler view and requests page 1. GetApprovalInfoArray
 * builds the query, shows the loading dialog and sends the request, and its callback posts a
 * Message to the handler. The handler parses successful replies into infoArray, drops handled
 * entries, re-sorts the list and notifies the adapter. Refresh and load-more gestures also reach
 * the handler after a two-second delay, as codes 99 and 100, and every request updates the shared
 * index and approvalType fields.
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

/**
 * 未办理审批列表页面
 *
 */
public class ApprovalUnFinishListFragment extends Fragment implements
        OnPFRecyclerItemClickListener , PFRecyclerView.PFRecyclerViewListener,
        PFRecyclerView.PFRecyclerViewScrollChange{
    /**
     * Backing field for getInstance; once set it holds one shared instance for the process.
     */
    public static ApprovalUnFinishListFragment approvalUnFinishListFragment;
    private View layout;
    private Dialog loadingDialog;
    private Context ctx;
    private PFRecyclerView recycleview;
    private ApprovalListInfoAdapter approvalListInfoAdapter;
    /**
     * Starts false and is flipped on each refresh completion before being passed to stopRefresh.
     */
    private boolean isRefreshing;
    private ConfigEntity configEntity;
    /**
     * Page number of the last request, starting at 1; load-more increments it and refresh resets
     * it to 1.
     */
    private int index = 1;
    /**
     * Rows per page sent in the query; also used with index to decide whether more pages remain.
     */
    private int pageSize = 30;
    /**
     * Sent as moduleType in the query; set by RefreshCompleteEmail and by each request.
     */
    private int approvalType = 0;

    /**
     * 所有的
     */
    private ArrayList<BeanApprovalResultInfo> infoArray = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards, so infoArray
     * and index persist between callers.
     */
    public static ApprovalUnFinishListFragment getInstance() {
        if (approvalUnFinishListFragment == null) {
            approvalUnFinishListFragment = new ApprovalUnFinishListFragment();
        }
        return approvalUnFinishListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and config must be set before GetApprovalInfoArray runs below, because it reads
        // the userId and token from configEntity.
        ctx = getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        layout = inflater.inflate(R.layout.emailcompletefragment_layout, null);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,
                "加载邮件信息...");
        recycleview = (PFRecyclerView) layout.findViewById(R.id.recycleview);
        // Enables the load-more and refresh gestures; the listeners registered below route them to
        // onLoadMore and onRefresh.
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        approvalListInfoAdapter = new ApprovalListInfoAdapter(ctx);
        // The adapter is given infoArray itself, and handler case 1 calls notifyDataSetChanged
        // after changing that list.
        approvalListInfoAdapter.setItems(infoArray);
        recycleview.setAdapter(approvalListInfoAdapter);
        // Requests the first page with the current index and approvalType as soon as the view
        // exists.
        GetApprovalInfoArray(index , approvalType);
        return layout;
    }

    /**
     * 重新排序 把没有提交的放上面
     * @param allInfoArray
     */
    private void RefreshAllInfoArray(ArrayList<BeanApprovalResultInfo> allInfoArray){

        // The entries are split into these lists before infoArray is touched, because the handler
        // passes infoArray itself as allInfoArray and the clear below would otherwise erase the
        // input.
        ArrayList<BeanApprovalResultInfo> isHandleYesInfoArray = new ArrayList<>();
        ArrayList<BeanApprovalResultInfo> isHandleNoInfoArray = new ArrayList<>();

        for (int i = 0; i < allInfoArray.size() ; i++) {
            BeanApprovalResultInfo resultInfo = allInfoArray.get(i);
            // Anything other than the exact text "true" goes to the unhandled list; a null
            // isHandle throws here.
            if(resultInfo.getIsHandle().equals("true")){
                isHandleYesInfoArray.add(resultInfo);
            }else{
                isHandleNoInfoArray.add(resultInfo);
            }
        }

        Collections.sort(isHandleYesInfoArray, new Comparator<BeanApprovalResultInfo>() {
            @Override
            public int compare(BeanApprovalResultInfo o1, BeanApprovalResultInfo o2) {
                long l1 = ToolUtil.getDateTtimeToLong(o1.getSendTime());
                long l2 = ToolUtil.getDateTtimeToLong(o2.getSendTime());
                // Sorts in descending order: for send times 100 and 200 this returns 1, so the 200
                // entry comes first and the newest is on top.
                return (l1 < l2) ? 1 : (l1 == l2) ? 0 : -1;
            }
        });

        Collections.sort(isHandleNoInfoArray, new Comparator<BeanApprovalResultInfo>() {
            @Override
            public int compare(BeanApprovalResultInfo o1, BeanApprovalResultInfo o2) {
                long l1 = ToolUtil.getDateTtimeToLong(o1.getSendTime());
                long l2 = ToolUtil.getDateTtimeToLong(o2.getSendTime());
                return (l1 < l2) ? 1 : (l1 == l2) ? 0 : -1;
            }
        });

        // Rebuilds infoArray with unhandled entries first and handled ones after; when called from
        // the handler the handled list is empty, since case 1 has already filtered those out.
        if(infoArray.size() > 0){
            infoArray.clear();
        }
        infoArray.addAll(isHandleNoInfoArray);
        infoArray.addAll(isHandleYesInfoArray);

    }
    /**
     * 获取审批信息列表
     * @param index 索引
     */
    private void GetApprovalInfoArray(int index ,int approvalType) {

        // Stores the page and type so load-more can compute the next page and case 1 can detect
        // the end of the data.
        this.index = index;
        this.approvalType = approvalType;

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        String userId = configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token" , configEntity.token);
        HashMap<String , String> bodyParams = new HashMap<>();

        // MessageFormat fills {0} to {3} with the user id, page, page size and module type;
        // handleState=0 is fixed in the query.
        final String loadingBuMenUserUrl = MessageFormat.format(
                "http://203.0.113.10:7003".concat(
                        "/api/Approval/GetApprovalList?handleState=0&userID={0}&pageIndex={1}&pageSize={2}&moduleType={3}"),
                userId, index , pageSize, approvalType);

        // Both callbacks post a Message instead of touching views, so the dialog, toasts and list
        // are updated on the handler's thread.
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams
                , bodyParams, new NetCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure text becomes message code 911 and is shown as a toast.
                        Log.v("zpf" , msg);
                        Message message = new Message();
                        message.what = 911;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        // Unwraps a reply that arrives as an escaped JSON string: escaped quotes
                        // become &quot text and angle brackets become entities, so they survive
                        // the backslash removal below.
                        String s = content.replaceAll("\\\\\\\\\\\"", "&quot") // 去除单个转移字符
                                .replaceAll(">", "&gt;").replaceAll("<", "&lt;");
                        // substring drops the enclosing first and last characters, escaped CR LF
                        // pairs become real line breaks and the remaining backslashes are deleted,
                        // leaving plain JSON for case 1; content shorter than two characters makes
                        // substring throw.
                        String json = s.substring(1, s.length() - 1)
                                .replaceAll("\\\\+r\\\\+n", "\r\n")
                                .replaceAll("\\\\", "");
                        Log.v("zpf", "approvalInfo:" + json);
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
     * item 点击事件
     * @param position
     */
    @Override
    public void onPFRecyclerClick(int position) {

        // position indexes infoArray directly, so it must match the adapter's current order.
        BeanApprovalResultInfo annInfo = infoArray.get(position);
        // WFID must parse as an integer or this throws NumberFormatException. Values 6, 18, and 9
        // or 17 open the notice, seal and funds screens respectively, each receiving the whole
        // entry as "AnnInfo"; any other value does nothing.
        if (Integer.parseInt(annInfo.getWFID()) == 6) {
            Intent intent = new Intent(ctx,
                    ApprovalNoticeShowActivity.class);
            intent.putExtra("AnnInfo", annInfo);
            startActivity(intent);
        } else if (Integer.parseInt(annInfo.getWFID()) == 18) {
            Intent intent = new Intent(ctx,
                    ApprovalSealShowActivity.class);
            intent.putExtra("AnnInfo", annInfo);
            startActivity(intent);
        } else if (Integer.parseInt(annInfo.getWFID()) == 9
                || Integer.parseInt(annInfo.getWFID()) == 17) {
            Intent intent = new Intent(ctx,
                    ApprovalFundsShowActivity.class);
            intent.putExtra("AnnInfo", annInfo);
            startActivity(intent);
        }


    }

    @Override
    public void onPFRecyclerLongClick(int position) {

    }

    /**
     * 刷新接口
     */
    @Override
    public void onRefresh() {
        // Waits two seconds, ends the refresh animation, then posts code 99, which clears the list
        // and requests page 1.
        handler.postDelayed(new Runnable() {
            public void run() {
                // The flag flips on every refresh, so stopRefresh receives true and false on
                // alternate calls.
                isRefreshing = !isRefreshing;
                recycleview.stopRefresh(isRefreshing);
                Message message = new Message();
                message.what = 99;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    /**
     * 加载更多接口
     */
    @Override
    public void onLoadMore() {
        // After two seconds, stops the load-more indicator and posts code 100 to fetch the next
        // page.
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
        // Drops pending messages and the delayed refresh and load-more runnables so they cannot
        // reach views of a destroyed layout.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * recyclerView 滚动监听方法
     * @param view
     * @param dx
     * @param dy
     */
    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    /**
     * Switches the module type and posts code 99, which clears the list and reloads page 1 with
     * the new type.
     */
    public void RefreshCompleteEmail(int approvalType) {
        this.approvalType = approvalType;
        if (infoArray != null) {
            Message message = new Message();
            message.what = 99;
            handler.sendMessage(message);
        }
    }

    /**
     * Created at field initialization, so it is bound to the looper of the thread that constructs
     * the fragment; all list changes and UI calls run here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 获取审批信息列表 成功
                    try {
                        // The text is parsed as JSON, then serialized again before mapping to
                        // BeanApprovalListInfo; any parse or null error falls to the catch block
                        // and shows a generic toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        BeanApprovalListInfo approvalListInfo = (BeanApprovalListInfo) JsonUitl.stringToObject(jsonObject
                                        .toString(),
                                BeanApprovalListInfo.class);
                        int statusInt = Integer.parseInt(approvalListInfo.getStatus());
                        // Status 1 means a usable result; any other status shows the server's msg
                        // text.
                        if (statusInt == 1) {
                            ArrayList<BeanApprovalResultInfo> allInfo = approvalListInfo.getResult();
                            // An empty result adds nothing and leaves load-more enabled.
                            if(allInfo.size() > 0){
                                for (int i = 0; i < allInfo.size(); i++) {
                                    BeanApprovalResultInfo approvalResultInfo = allInfo.get(i);
                                    // Only entries whose isHandle is not "true" are appended, so
                                    // each new page adds to the earlier ones instead of replacing
                                    // them.
                                    if(!approvalResultInfo.getIsHandle().equals("true")){
                                        infoArray.add(approvalResultInfo);
                                    }
                                }
                                RefreshAllInfoArray(infoArray);
                                // End-of-data check: on page 2 with pageSize 30, fewer than 60
                                // kept entries turns load-more off. Because handled entries are
                                // dropped, a full page that contained some of them also counts as
                                // short.
                                if(infoArray.size() < index * pageSize){
                                    recycleview.setLoadMore(false);
                                }
                            }
                        } else {
                            Toast.makeText(ctx,
                                    approvalListInfo.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "获取审批信息失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after a success, a server error or an exception alike, so the list
                    // refreshes and the dialog closes on every reply.
                    approvalListInfoAdapter.notifyDataSetChanged();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 911: // 获取审批信息列表 失败
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 99: // 刷新
                    // Refresh clears the accumulated entries, re-enables load-more and restarts
                    // from page 1; GetApprovalInfoArray resets index to 1.
                    if (infoArray.size() > 0) {
                        infoArray.clear();
                    }
                    recycleview.setLoadMore(true);
                    GetApprovalInfoArray(1 , approvalType);
                    break;
                case 100: // 加载更多
                    // Advances index before the request, so the end check in case 1 uses the new
                    // page number.
                    index = index + 1;
                    GetApprovalInfoArray(index , approvalType);
                    break;
            }
        }
    };

}

/*
 * Shows a paged list of emails fetched from a remote email service. From that list the user can
 * open, reply to, forward or delete an item, and outside callers can switch the list into a
 * multi-select mode. Each of the three network requests builds its URL with MessageFormat, sends
 * the stored token as a header, and passes the reworked response body to the single Handler as a
 * Message. The what code picks the step: 1 list page, 2 detail, 3 delete result, 99 reload from
 * page 1, 100 next page, 911 and 912 failures. A static instance is cached by getInstance and
 * cleared when that same instance is destroyed.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email.emailfragment;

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
import com.weldator.zllintegratedmobileservice.adapter.EmailListItemInfoAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemInfo;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailEditAddActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailInfoShowActivity;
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

public class EmailCompleteFragment  extends Fragment implements OnPFRecyclerItemClickListener, PFRecyclerView.PFRecyclerViewListener,
        PFRecyclerView.PFRecyclerViewScrollChange {
    /**
     * Cached instance returned by getInstance; it is public and static, so it stays set until
     * onDestroy of that same instance resets it.
     */
    public static EmailCompleteFragment emailCompleteFragment;
    private Context ctx;
    private Dialog loadingDialog;
    private Dialog deletePushDialog;
    private ConfigEntity configEntity;
    private PFRecyclerView recycleview;
    /**
     * 1-based page number of the last page requested; GetEmailInfoArray stores its argument here
     * and load-more asks for index + 1, so after pages 1 and 2 the next request is page 3.
     */
    private int index=1;//当前页码
    /**
     * Rows shown by the adapter; pages are appended in arrival order and the whole list is cleared
     * whenever page 1 is requested. The whole list is also handed to the detail screen on a tap.
     */
    public ArrayList<BeanEmailItemResultInfo> infoArray=new ArrayList<BeanEmailItemResultInfo>();//消息列表
    private EmailListItemInfoAdapter emailListItemInfoAdapter;
    /**
     * Flipped on every refresh and passed to stopRefresh, so it alternates true, false, true
     * across successive pulls.
     */
    private boolean refreshing;
    private View layout;
    /**
     * Holds the detail fetched for the item chosen in the long-press menu; it is replaced on each
     * successful detail response.
     */
    private  BeanEmailItemResultInfo longSelectEmailInfo;
    /**
     * Set by the long-press menu before the detail request; 1 opens the edit screen with EmailType
     * 1, 2 opens it with EmailType 2, and any other value opens nothing when the detail arrives.
     */
    private int downType=0;//下载类型回复转发

    public static EmailCompleteFragment getInstance() {
        if (emailCompleteFragment == null) {
            emailCompleteFragment = new  EmailCompleteFragment();
        }
        return  emailCompleteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and config are read again each time the view is created, so the token and user
        // id used by requests come from preferences as they were at that moment.
        ctx=getActivity();
        configEntity= SharedPreferencesUtil.LoadConfig(ctx);
        layout  = inflater.inflate(R.layout.emailcompletefragment_layout, null);
        loadingDialog= MyDialogUtil.NewAlertDialog(ctx, "加载邮件信息...");
        deletePushDialog=MyDialogUtil.NewAlertDialog(ctx, "邮件删除中...");
        recycleview = (PFRecyclerView)layout. findViewById(R.id.recycleview);
        // Refresh and load-more start enabled; entering delete mode turns both off and leaving it
        // turns them back on.
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview. setNoDateShow();
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        emailListItemInfoAdapter=new EmailListItemInfoAdapter(ctx);
        // The list given to the adapter here is the same field the handler later fills or clears
        // before calling notifyDataSetChanged.
        emailListItemInfoAdapter.setItems(infoArray);
        recycleview.setAdapter(emailListItemInfoAdapter);
        // Each new view starts from page 1, which also clears rows kept in infoArray from an
        // earlier view.
        GetEmailInfoArray(1);
        return layout;
    }

    @Override
    public void onDestroy() {
        // Pending delayed refresh and load-more runnables and undelivered response messages are
        // dropped first, so none of them runs for this fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The cache is cleared only when it still points to this instance, so a newer instance
        // made by getInstance is kept.
        if (emailCompleteFragment == this) {
            emailCompleteFragment = null;
        }
    }
    /**
     * Network callbacks never touch views; they send Messages here, and handleMessage does the
     * list, dialog and toast updates for every response.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        BeanEmailItemInfo beanEmailItemInfo = (BeanEmailItemInfo) JsonUitl.stringToObject(jsonObject.toString(), BeanEmailItemInfo.class);
                        // The status arrives as a string; a missing or non-numeric value throws
                        // here and falls to the catch, which shows the load failure toast.
                        int messageStatus = Integer.parseInt(beanEmailItemInfo.getStatus());
                        if (messageStatus == 1) {
                            ArrayList<BeanEmailItemResultInfo> allInfo = beanEmailItemInfo.getResult();
                            // New rows are only appended; an empty page leaves the list as it was
                            // and the adapter is still notified. A null result throws and is
                            // reported by the catch as a failed load.
                            if (allInfo.size() > 0) {
                                infoArray.addAll(allInfo);
                            }
                            emailListItemInfoAdapter.notifyDataSetChanged();
                        } else {
                            // Any status other than 1 shows the server's msg text and keeps the
                            // list unchanged.
                            String messageMsg = beanEmailItemInfo.getMsg();
                            Toast.makeText(ctx, messageMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(ctx, "加载邮件信息失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    try {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // msg is read before status, so a response without msg fails even when
                        // status is 1; failures in this case only dismiss the dialog and log, with
                        // no toast.
                        String msgStr = jsonObject.getString("msg");
                        int msgStatus = jsonObject.getInt("status");
                        if (msgStatus == 1) {
                            // Result holds the detail object as a nested string, mapped on its own
                            // to the item bean.
                            String resultStr = jsonObject.getString("Result");
                            longSelectEmailInfo = (BeanEmailItemResultInfo) JsonUitl.stringToObject(resultStr, BeanEmailItemResultInfo.class);
                            // downType was set by the long-press menu just before GetEmailInfo; it
                            // picks the EmailType extra, 1 or 2, that the edit screen gets along
                            // with the full detail.
                            switch (downType) {
                                case 1:
                                    Intent hfIntent=new Intent(ctx, EmailEditAddActivity.class);
                                    hfIntent.putExtra("EmailInfo",longSelectEmailInfo);
                                    hfIntent.putExtra("EmailType", 1);
                                    startActivity(hfIntent);
                                    break;
                                case 2:
                                    Intent zfIntent=new Intent(ctx, EmailEditAddActivity.class);
                                    zfIntent.putExtra("EmailInfo",longSelectEmailInfo);
                                    zfIntent.putExtra("EmailType", 2);
                                    startActivity(zfIntent);
                                    break;
                            }
                        } else {
                            Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Delete response: on status 1 the server message is shown and the list is
                    // reloaded from page 1; otherwise only the message is shown.
                    String reportInfoJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status=reportResult.getInt("status");
                        String reportMsg=reportResult.getString("msg");
                        if (status==1){
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                            RefreshCompleteEmail();
                        }else {
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "邮件删除失败", Toast.LENGTH_SHORT).show();
                    }
                    if (deletePushDialog!=null){
                        deletePushDialog.dismiss();
                    }
                    break;
                // Reload: clear the rows and fetch page 1. This is sent by refresh, by
                // RefreshCompleteEmail and so also after a successful delete.
                case 99:
                    if (infoArray.size() > 0) {
                        infoArray.clear();
                    }
                    GetEmailInfoArray(1);
                    break;
                // Next-page request sent by load-more; with index 3 this fetches page 4.
                case 100:
                    GetEmailInfoArray(index + 1);
                    break;
                // 911 reports a failed list or detail request and dismisses the loading dialog;
                // 912 reports a failed delete and dismisses the delete dialog; other codes are
                // ignored.
                default:
                    switch (msg.what) {
                        case 911:
                            loadingDialog.dismiss();
                            Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case 912:
                            if (deletePushDialog != null) {
                                deletePushDialog.dismiss();
                            }
                            Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Requests one page of the list for the stored user. Page 1 empties the list first so a reload
     * never mixes old and new rows, while later pages append. The page is stored into index before
     * the request, so if page 3 fails the next load-more asks for page 4.
     */
    private void GetEmailInfoArray(int index) {
        if (index==1&&infoArray.size()>0){
            infoArray.clear();
        }
        this.index=index;
        if (loadingDialog!=null){
            loadingDialog.show();
        }
        String Url = "http://203.0.113.10:7003";
        String userId=configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        //邮件列表接口
        String loadingBuMenUserUrlApi = Url+ "/api/Email/GetEmailList?userID={0}&type=1&readState=1&pageIndex={1}&pageSize=10";
        // MessageFormat fills {0} with the user id and {1} with the page; type, readState and the
        // page size of 10 are fixed in the template.
        final String loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrlApi,userId,index);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int statuesCode, String msg) {
                Log.v("jdoe",msg);
                Message message=new Message();
                message.what=911;
                message.obj=msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statuesCode, String body) {
                // The body arrives as a quoted, escaped string. Doubly escaped quotes are first
                // turned into an entity-like marker and angle brackets into entities, so they
                // survive the later removal of backslashes and do not end a JSON string early.
                String bodyinfo1=body.replaceAll("\\\\\\\\\\\"","&quot").replaceAll(">","&gt;").replaceAll("<","&lt;");
                // Drops the first and last characters, the outer quotes, then removes every
                // remaining backslash so the text parses as JSON; a body shorter than two
                // characters makes substring throw.
                String bodyinfo2=bodyinfo1.substring(1,bodyinfo1.length()-1).replaceAll("\\\\","");
                Log.v("jdoe","emailinfo:"+bodyinfo2);
                Message message=new Message();
                message.what=1;
                message.obj=bodyinfo2;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    @Override
    public void onPFRecyclerClick(int position) {//单击
        // The item is read before the mode check, so a position outside the list throws in both
        // modes.
        BeanEmailItemResultInfo selectEmailItem=infoArray.get(position);
        // Outside delete mode a tap opens the detail screen with the whole list, the tapped
        // position and EmailType 1; in delete mode it only flips that row's selection and redraws.
        if (isDeleteShow==false){
            Intent intent=new Intent(ctx,EmailInfoShowActivity.class);
            intent.putExtra("EmailArray",infoArray);
            intent.putExtra("SelectPosition",position);
            intent.putExtra("EmailType", 1);
            startActivity(intent);
        }else {
            if (selectEmailItem.isSelect()){
                selectEmailItem.setIsSelect(false);
            }else {
                selectEmailItem.setIsSelect(true);
            }
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onPFRecyclerLongClick(int position) {
        // A long press does nothing in delete mode; otherwise it offers three actions for the
        // pressed item, and the first two fetch its detail after setting downType.
        if (isDeleteShow==false){
            final BeanEmailItemResultInfo selectEmailItem =infoArray.get(position);
            // The item is captured as a final local, so the dialog callbacks still use it even if
            // the list is reloaded before the user chooses.
            MyDialogUtil.ShowHuiFuAndZhuanFaAndDeleteDialog(ctx, 0, new MyDialogUtil.OnClickEmailHuiFuListener() {
                @Override
                public void onClickEmailHuiFu() {
                    downType=1;
                    GetEmailInfo(selectEmailItem);
                }
            }, new MyDialogUtil.OnClickEmailFanKuiListener() {
                @Override
                public void onClickEmailFanKui() {
                    downType=2;
                    GetEmailInfo(selectEmailItem);
                }
            }, new MyDialogUtil.OnClickEmailDeleteListener() {
                @Override
                public void onClickEmailDelete() {
                    ShowDeleteEmailDialog(selectEmailItem.getEmailID());
                }
            });
        }
    }
    /**
     * Asks for confirmation first; only the yes action sends the delete, and no action is attached
     * to the other button.
     */
    private void ShowDeleteEmailDialog(final String selectEmailId) {
        MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否确认删除!", new MyDialogUtil.OnClickYesListener() {
            @Override
            public void onClickYes() {
                DeleteSelectEmailInfo(selectEmailId);
            }
        },null);
    }

    @Override
    public void onRefresh() {
        // The reload is delayed by two seconds; the runnable stops the refresh indicator and then
        // sends message 99, so the fetch itself starts only after that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = !refreshing;
                recycleview.stopRefresh(refreshing);
                Message message=new Message();
                message.what=99;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Uses the same two-second delay as refresh; the footer is stopped, then message 100
        // requests the page after index.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycleview.stopLoadMore();
                Message message=new Message();
                message.what=100;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * True while multi-select mode is on; it changes what taps and long presses do.
     */
    private boolean isDeleteShow=false;
    /**
     * Entering or leaving delete mode clears every selection and tells the adapter the mode, so no
     * checked rows carry over; pull-to-refresh and load-more are off while the mode is on.
     */
    public void  RefreshCompleteDeleteEmail(boolean isDelete) {
        if (isDelete){
            recycleview.setLoadMore(false);
            recycleview.setRefresh(false);
        }else {
            recycleview.setLoadMore(true);
            recycleview.setRefresh(true);
        }
        isDeleteShow=isDelete;
        if (infoArray!=null){
            for (int i=0;i<infoArray.size();i++){
                BeanEmailItemResultInfo resultInfo= infoArray.get(i);
                resultInfo.setIsSelect(false);
            }
            emailListItemInfoAdapter.setIsDelete(isDelete);
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Selects or deselects every loaded row; rows not yet loaded are not affected, and the adapter
     * is put into delete mode whatever the argument is.
     */
    public void RefreshSelectAllEmail(boolean isSelectAll) {
        if (infoArray!=null){
            for (int i=0;i<infoArray.size();i++){
                BeanEmailItemResultInfo resultInfo= infoArray.get(i);
                resultInfo.setIsSelect(isSelectAll);
            }
            emailListItemInfoAdapter.setIsDelete(true);
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }

    private void RefreshMainSelectAllBtStatus() {
        if (infoArray!=null){
            for (int i=0;i<infoArray.size();i++){
                BeanEmailItemResultInfo resultInfo= infoArray.get(i);
                if (resultInfo.isSelect()){

                }else{
                    return;
                }
            }
        }
    }

    /**
     * Sends message 99 instead of fetching directly, so the reload runs on the handler after the
     * current message finishes, which lets handleMessage call it after a delete.
     */
    public void RefreshCompleteEmail() {//刷新当前列表
        if (infoArray!=null){
            Message message = new Message();
            message.what = 99;
            handler.sendMessage(message);
        }
    }
    /**
     * Fetches the full detail of one item by its id and sends it as message 2; a failure uses code
     * 911, the same as the list request.
     */
    private void GetEmailInfo(final BeanEmailItemResultInfo selectInfo) {
        if (loadingDialog!=null){
            loadingDialog.show();
        }
        String Url = "http://203.0.113.10:7003";
        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        //邮件详情接口
        String loadingBuMenUserUrlApi = Url+ "/api/Email/GetEmailDetail?EmailID={0}";
        final String loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrlApi,selectInfo.getEmailID());
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int statuesCode, String msg) {
                Log.v("jdoe",msg);
                Message message=new Message();
                message.what=911;
                message.obj=msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statuesCode, String body) {
                String bodyinfo1=body.replaceAll("\\\\\\\\\\\"","&quot").replaceAll(">","&gt;").replaceAll("<","&lt;");
                // Uses the same unwrapping as the list response, and also turns literal
                // backslash-r backslash-n sequences, with any number of backslashes before each
                // letter, into real CRLF line breaks before the remaining backslashes are
                // stripped.
                String bodyinfo2=bodyinfo1.substring(1,bodyinfo1.length()-1).replaceAll("\\\\+r\\\\+n","\r\n").replaceAll("\\\\","");
                Log.v("jdoe","selectemailinfo:"+bodyinfo2);
                Message message=new Message();
                message.what=2;
                message.obj=bodyinfo2;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    /**
     * Deletes one item for the current user; a null id does nothing, not even show the dialog. The
     * literal "1" is sent as emailType, success goes to message 3 and failure to 912.
     */
    private void DeleteSelectEmailInfo(final String EmailId) {
        if (EmailId!=null){
            if (deletePushDialog!=null){
                deletePushDialog.show();
            }
            String Url = "http://203.0.113.10:7003";
            String userId=configEntity.userId;
            HashMap<String, String> headersParams = new HashMap<>();
            headersParams.put("token",configEntity.token);
            HashMap<String, String> bodyParams = new HashMap<>();
            //删除邮件接口
            String loadingBuMenUserUrlApi = Url+ "/api/Email/DeleteEmails?EmailID={0}&UserID={1}&emailType={2}";
            final String loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrlApi,EmailId,userId,"1");
            OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
                @Override
                public void onFailure(int statuesCode, String msg) {
                    Log.v("jdoe",msg);
                    Message message=new Message();
                    message.what=912;
                    message.obj=msg;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(int statuesCode, String body) {
                    // Only the outer characters and the backslashes are removed for this response;
                    // no quote or angle bracket replacement is done.
                    String bodyinfo2=body.substring(1,body.length()-1).replaceAll("\\\\+r\\\\+n","\r\n").replaceAll("\\\\","");
                    Log.v("jdoe","deletePushinfo:"+bodyinfo2);
                    Message message=new Message();
                    message.what=3;
                    message.obj=bodyinfo2;
                    handler.sendMessage(message);
                }

                @Override
                public void loadImage(Bitmap bitmap) {

                }
            });
        }
    }
}

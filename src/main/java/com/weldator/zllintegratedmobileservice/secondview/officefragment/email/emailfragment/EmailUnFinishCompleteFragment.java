/*
 * Shows a paged list of emails fetched from a remote HTTP API and lets the user open them, act on
 * them from a long-press menu, or delete them. The list fetch, the single-email detail fetch and
 * the delete request each post their result or error text to the shared handler as a Message. The
 * Message's what code picks the branch, so parsing, dialog dismissal, toasts and list updates all
 * happen in handleMessage. infoArray is the one list used by the adapter, the click handlers and
 * the paging code; page 1 clears it and later pages append to it. Pull-to-refresh and load-more
 * wait two seconds, then send codes 99 and 100 to reload page 1 or fetch the next page, while a
 * delete mode set through RefreshCompleteDeleteEmail turns taps into selection toggles.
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

/**
 * Serves as the recycler's item-click listener, refresh/load-more listener and scroll listener;
 * all three are registered on the view in onCreateView.
 */
public class EmailUnFinishCompleteFragment extends Fragment implements OnPFRecyclerItemClickListener,PFRecyclerView.PFRecyclerViewListener,PFRecyclerView.PFRecyclerViewScrollChange{

    /**
     * getInstance creates one instance lazily and keeps it here, so every later call returns that
     * same fragment together with its list and page state.
     */
    public static EmailUnFinishCompleteFragment emailUnFinishCompleteFragment;
    public static EmailUnFinishCompleteFragment getInstance() {
        if (emailUnFinishCompleteFragment == null) {
            emailUnFinishCompleteFragment = new EmailUnFinishCompleteFragment();
        }
        return emailUnFinishCompleteFragment;
    }
    /**
     * Starts false, is flipped on each delayed refresh and is then passed to stopRefresh.
     */
    private boolean refreshing;
    private PFRecyclerView recycleview;
    private View layout;
    private Context ctx;
    private ConfigEntity configEntity;
    private EmailListItemInfoAdapter emailListItemInfoAdapter;
    private Dialog loadingDialog;
    private Dialog deletePushDialog;
    /**
     * 1-based page number of the last list request; GetEmailInfoArray stores its argument here and
     * load-more increments it.
     */
    private int index=1;
    /**
     * Holds every loaded page in order; the adapter, click handlers and selection methods all
     * index into it by list position.
     */
    public ArrayList<BeanEmailItemResultInfo> infoArray = new ArrayList<BeanEmailItemResultInfo>();
    /**
     * Detail of the email last fetched by GetEmailInfo, set in handler case 2 and then passed to
     * the edit screen.
     */
    private BeanEmailItemResultInfo longSelectEmailInfo;
    /**
     * Set by the long-press dialog before a detail fetch: 1 or 2 picks the EmailType extra in case
     * 2, while the start value 0 opens nothing.
     */
    private int downType = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and saved config must be set before GetEmailInfoArray below, which reads
        // userId and token from configEntity.
        ctx = getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        layout = inflater.inflate(R.layout.emailcompletefragment_layout, null);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载邮件信息...");
        deletePushDialog = MyDialogUtil.NewAlertDialog(ctx,"邮件删除中...");
        recycleview = (PFRecyclerView) layout.findViewById(R.id.recycleview);
        // Load-more and pull-refresh start switched on; RefreshCompleteDeleteEmail switches them
        // off and on together with delete mode.
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        emailListItemInfoAdapter = new EmailListItemInfoAdapter(ctx);
        // The adapter is handed infoArray here, and every later change to infoArray is followed by
        // a notifyDataSetChanged call.
        emailListItemInfoAdapter.setItems(infoArray);
        recycleview.setAdapter(emailListItemInfoAdapter);
        // Requests the page held in index, which is 1 on a fresh instance.
        GetEmailInfoArray(index);
        return layout;
    }

    /**
     * Clears the list and reloads from page 1; case 3 also calls this after a successful delete.
     */
    public void RefreshUnFinishCompleteEmail(){
        if (infoArray.size() > 0) {
            infoArray.clear();
        }
        GetEmailInfoArray(1);
    }

    private void GetEmailInfoArray(int index) {
        // Page 1 starts a new list, so old rows are dropped here; any later page keeps them for
        // case 1 to append to.
        if (index == 1&&infoArray.size()>0){
            infoArray.clear();
        }
        this.index = index;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String userId = configEntity.userId;

        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // Each page holds 10 items, so page n covers items 10(n-1)+1 to 10n; for example, index 3
        // asks for items 21 to 30.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003"+"/api/Email/GetEmailList?userID={0}&type=1&readState=2&pageIndex={1}&pageSize=10",userId,index);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // the response is a quoted, escaped JSON string: strip the quotes and escapes
                String s = content.replaceAll("\\\\\\\\\\\"", "&quot").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
                // Trace: a raw value say \\\"hi\\\" becomes say &quothi&quot, while a delimiting
                // \" becomes a plain quote. The first replaceAll must come before this backslash
                // strip, or inner quotes would end the JSON string early. substring cuts the first
                // and last characters.
                String json = s.substring(1, s.length() - 1).replaceAll("\\\\", "");
                Log.v("emaillog","emailinfo:"+ json);

                // The cleaned text goes to handler as code 1, so list and dialog updates run in
                // handleMessage on the handler's looper thread.
                Message message = new Message();
                message.what = 1;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("emaillog", msg);
                Message message = new Message();
                // Code 911 is shared with detail-fetch failures; it dismisses loadingDialog and
                // shows msg as a toast.
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    @Override
    public void onPFRecyclerClick(int position) {
        // The item is read before the mode check because the selection branch below toggles it.
        final BeanEmailItemResultInfo selectEmailItem = infoArray.get(position);
        if (!isDeleteShow) {
            Intent intent = new Intent(ctx, EmailInfoShowActivity.class);
            // The full list and the tapped position are sent together, with EmailType fixed at 2
            // for this list.
            intent.putExtra("EmailArray",infoArray);
            intent.putExtra("SelectPosition",position);
            intent.putExtra("EmailType",2);
            startActivity(intent);
        }else {
            // In delete mode a tap only flips the item's selection flag and redraws; no screen
            // opens.
            if(selectEmailItem.isSelect()){
                selectEmailItem.setIsSelect(false);
            }else {
                selectEmailItem.setIsSelect(true);
            }
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onPFRecyclerLongClick(int position) {
        // Long presses are ignored while delete mode is on.
        if (!isDeleteShow) {
            final BeanEmailItemResultInfo selectEmailItem = infoArray.get(position);
            MyDialogUtil.ShowHuiFuAndZhuanFaAndDeleteDialog(ctx, 0, new MyDialogUtil.OnClickEmailHuiFuListener() {
                @Override
                public void onClickEmailHuiFu() {
                    // downType must be set before GetEmailInfo, because case 2 reads it only when
                    // the detail response arrives.
                    downType = 1;
                    GetEmailInfo(selectEmailItem);
                }
            }, new MyDialogUtil.OnClickEmailFanKuiListener() {
                @Override
                public void onClickEmailFanKui() {
                    downType = 2;
                    GetEmailInfo(selectEmailItem);
                }
            }, new MyDialogUtil.OnClickEmailDeleteListener() {
                @Override
                public void onClickEmailDelete() {
                    // Deleting needs a confirmation step; only the yes listener in
                    // ShowDeleteEmailDialog sends the request.
                    ShowDeleteEmailDialog(selectEmailItem.getEmailID());
                }
            });

        }
    }

    private void ShowDeleteEmailDialog(final String selectEmailId) {
        MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否确认删除!", new MyDialogUtil.OnClickYesListener() {
            @Override
            public void onClickYes() {
                DeleteSelectEmailInfo(selectEmailId);
            }
        }, null);
    }

    @Override
    public void onRefresh() {
        // After 2000 ms this toggles refreshing, tells the view to stop, and sends code 99, which
        // clears the list and reloads page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = !refreshing;
                recycleview.stopRefresh(refreshing);
                Message message = new Message();
                message.what = 99;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // After 2000 ms this stops the load-more indicator and sends code 100, which requests the
        // next page.
        handler.postDelayed(new Runnable() {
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
    public void onDestroyView() {
        // Drops pending delayed runnables and messages, since they use recycleview and dialogs
        // that belong to the destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }
    /**
     * A Handler built with no Looper binds to the creating thread's looper. Codes: 1 list page, 2
     * email detail, 3 delete result, 99 refresh, 100 load more, 911 fetch failure, 912 delete
     * failure.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());

                        BeanEmailItemInfo beanEmailItemInfo = (BeanEmailItemInfo) JsonUitl.stringToObject(jsonObject.toString(),BeanEmailItemInfo.class);
                        // status arrives as a string; a non-numeric value throws
                        // NumberFormatException, which the catch below reports as a load failure.
                        if (Integer.parseInt(beanEmailItemInfo.getStatus()) == 1) {
                            ArrayList<BeanEmailItemResultInfo> allInfo = beanEmailItemInfo.getResult();
                            if (allInfo.size() > 0) {
                                // Rows are appended, so page 1 relies on GetEmailInfoArray having
                                // cleared the list; an empty page adds nothing but still redraws.
                                infoArray.addAll(allInfo);
                            }
                            emailListItemInfoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ctx, beanEmailItemInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception, whether from JSON parsing, status parsing or a null
                        // result list, dismisses the dialog and shows the failure toast.
                        loadingDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(ctx, "加载邮件信息失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    try {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // msg is read before status, so a response without msg throws and skips
                        // the status check entirely.
                        String msgStr = jsonObject.getString("msg");
                        if (jsonObject.getInt("status") == 1) {
                            String resultStr = jsonObject.getString("Result");
                            longSelectEmailInfo = (BeanEmailItemResultInfo) JsonUitl.stringToObject(resultStr,BeanEmailItemResultInfo.class);
                            // Values 1 and 2 both open EmailEditAddActivity with the detail and
                            // differ only in the EmailType extra; any other value opens nothing.
                            switch (downType) {
                                case 1:
                                    Intent hfIntent = new Intent(ctx, EmailEditAddActivity.class);
                                    hfIntent.putExtra("EmailInfo",longSelectEmailInfo);
                                    hfIntent.putExtra("EmailType",1);
                                    startActivity(hfIntent);
                                    break;
                                case 2:
                                    Intent zfIntent = new Intent(ctx, EmailEditAddActivity.class);
                                    zfIntent.putExtra("EmailInfo",longSelectEmailInfo);
                                    zfIntent.putExtra("EmailType",2);
                                    startActivity(zfIntent);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A failure here closes the dialog with no toast.
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    String info = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int status = jsonObject.getInt("status");
                        String msgStr = jsonObject.getString("msg");
                        if (status == 1) {
                            Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
                            // A successful delete reloads from page 1, so the deleted row
                            // disappears from the list.
                            RefreshUnFinishCompleteEmail();

                        } else {
                            Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "邮件删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both success and JSON failure, so deletePushDialog closes once
                    // any response arrives.
                    if (deletePushDialog != null) {
                        deletePushDialog.dismiss();
                    }
                    break;
                case 99:
                    if (infoArray.size() > 0) {
                        infoArray.clear();
                    }
                    GetEmailInfoArray(1);
                    break;
                case 100:
                    // load the next page
                    GetEmailInfoArray(++index);
                    break;
                case 911:
                    loadingDialog.dismiss();
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 912:
                    // Delete failures close deletePushDialog rather than loadingDialog, matching
                    // the dialog DeleteSelectEmailInfo showed.
                    if (deletePushDialog != null) {
                        deletePushDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True while delete mode is on; taps then toggle selection and long presses are ignored.
     */
    private boolean isDeleteShow = false;
    public void RefreshCompleteDeleteEmail(boolean isDelete){
        // In delete mode refresh and load-more are off, so those gestures can't clear or extend
        // infoArray while items are selected.
        if (isDelete){
            recycleview.setLoadMore(false);
            recycleview.setRefresh(false);
        }else {
            recycleview.setLoadMore(true);
            recycleview.setRefresh(true);
        }
        isDeleteShow = isDelete;
        if (infoArray != null) {
            // Selections are cleared both on entering and on leaving delete mode, so each mode
            // starts with nothing selected.
            for (int i = 0;i<infoArray.size();i++){
                BeanEmailItemResultInfo resultInfo = infoArray.get(i);
                resultInfo.setIsSelect(false);
            }
            emailListItemInfoAdapter.setIsDelete(isDelete);
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }

    public void RefreshSelectAllEmail(boolean isSelectAll) {
        if (infoArray != null) {
            for (int i = 0;i<infoArray.size();i++){
                BeanEmailItemResultInfo resultInfo = infoArray.get(i);
                // Every item gets the same flag, so passing false clears all selections.
                resultInfo.setIsSelect(isSelectAll);
            }
            // Puts the adapter into delete display, but isDeleteShow is left as it was, so tap
            // behaviour does not change here.
            emailListItemInfoAdapter.setIsDelete(true);
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }

    private void RefreshMainSelectAllBtStatus() {
        if (infoArray != null) {
            for (int i = 0;i<infoArray.size();i++){
                BeanEmailItemResultInfo resultInfo = infoArray.get(i);
                if (!resultInfo.isSelect()) {
                    return;
                }
            }

        }
    }
    /**
     * Shows loadingDialog, fetches one email's detail by its ID and hands the cleaned JSON to case
     * 2; a failure goes to code 911.
     */
    private void GetEmailInfo(BeanEmailItemResultInfo selectInfo) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token",configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003"+"/api/Email/GetEmailDetail?EmailID={0}",selectInfo.getEmailID());
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // the response is a quoted, escaped JSON string: strip the quotes and escapes
                String s = content.replaceAll("\\\\\\\\\\\"", "&quot").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
                // Runs of backslashes around r and n become real CRLF breaks before the last step
                // removes all backslashes; otherwise they would be left as the plain letters r and
                // n.
                String json = s.substring(1, s.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
                Log.v("emaillog","selectemailinfo:"+ json);

                Message message = new Message();
                message.what = 2;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("emaillog", msg);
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

    private void DeleteSelectEmailInfo(final String EmailId) {
        // A null ID does nothing, and the dialog is not shown.
        if (EmailId != null) {
            if (deletePushDialog != null) {
                deletePushDialog.show();
            }
            String userId = configEntity.userId;
            HashMap<String, String> headersParams = new HashMap<String, String>();
            headersParams.put("token",configEntity.token);
            HashMap<String, String> bodyParams = new HashMap<String, String>();
            // emailType is always "1" for deletes sent from this list.
            String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003"+"/api/Email/DeleteEmails?EmailID={0}&UserID={1}&emailType={2}",EmailId,userId,"1");
            OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
                @Override
                public void onSuccess(int code, String content) {
                    // Unlike the list and detail responses, this one gets no &quot or
                    // angle-bracket replacement; only the outer quotes, line breaks and
                    // backslashes are handled.
                    String json = content.substring(1, content.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
                    Log.v("emaillog","deletePushinfo:"+ json);
                    Message message = new Message();
                    message.what = 3;
                    message.obj = json;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.v("emaillog", msg);
                    Message message = new Message();
                    // Code 912 closes deletePushDialog and shows the error text as a toast.
                    message.what = 912;
                    message.obj = msg;
                    handler.sendMessage(message);
                }

                @Override
                public void loadImage(Bitmap bitmap) {

                }
            });
        }
    }
}

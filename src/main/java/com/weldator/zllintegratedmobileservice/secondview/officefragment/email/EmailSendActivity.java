/*
 * Shows the user's sent mailbox as a paged list that loads ten messages per page from an HTTP
 * email API, and lets the user open, compose or delete messages. Network callbacks reshape each
 * response body and post it as a numbered Message to a main-thread Handler, which updates the
 * shared infoArray and tells its adapter. infoArray is cleared and page 1 reloaded on every
 * resume, on pull-to-refresh and after a successful delete; load-more instead appends the next
 * page, tracked by the index field. The settings button switches to a delete mode in which item
 * clicks toggle selection, and the IDs of the selected items are joined with commas and sent to
 * the delete endpoint once the user confirms.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.SendEmailListItemInfoAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemInfo;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.OnPFRecyclerItemClickListener;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click, pull-refresh and scroll listener, so every UI callback lands
 * in this one class and works on the same fields.
 */
public class EmailSendActivity extends BaseActivity implements View.OnClickListener, OnPFRecyclerItemClickListener, PFRecyclerView.PFRecyclerViewListener, PFRecyclerView.PFRecyclerViewScrollChange {
    private Context ctx;
    private TextView page_title;
    private ImageView img_back;
    private LinearLayout linear_all_menu;
    private ImageView setting_image_bt;
    private ImageView add_image_bt;

    private PFRecyclerView recycleview;
    private TextView tv_edit;
    private Dialog loadingDialog;
    private ConfigEntity configEntity;

    /**
     * Page number of the most recent list request, starting at 1. Only GetEmailInfoArray assigns
     * it, and load-more asks for index + 1.
     */
    private int index = 1;
    /**
     * Flipped on every pull-to-refresh and passed to stopRefresh, so consecutive refreshes pass
     * alternating values.
     */
    private boolean refreshFlag;
    /**
     * Rows of the list, handed to the adapter through setItems in InitView. Code that changes it
     * calls notifyDataSetChanged afterwards.
     */
    private ArrayList<BeanEmailItemResultInfo> infoArray = new ArrayList<>();
    private SendEmailListItemInfoAdapter emailListItemInfoAdapter;
    private LinearLayout linear_email_select;
    public TextView email_select_all;
    private TextView email_select_close;
    private RelativeLayout relative_delete;
    /**
     * True while delete mode is on. Item clicks then toggle selection instead of opening the
     * message, and long-press does nothing.
     */
    private boolean isDeleteShow;
    /**
     * Decides whether the select-all control selects or clears every row. Only the two Refresh
     * methods change it; toggling a single row leaves it as it is.
     */
    private boolean isAllSelect = false;

    private Dialog deletePushDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.emailsend_layout);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载邮件信息...");
        deletePushDialog = MyDialogUtil.NewAlertDialog(ctx, "邮件删除中...");
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first one right after onCreate and
        // each return from the compose or detail screens.
        RefreshSendBoxEmail();
    }

    @Override
    protected void onDestroy() {
        // Drops the 2000 ms refresh and load-more runnables and any queued messages, so none of
        // them touch views or dialogs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void InitView() {
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("发件箱");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        linear_all_menu = (LinearLayout) findViewById(R.id.linear_all_menu);
        linear_all_menu.setVisibility(View.VISIBLE);

        setting_image_bt = (ImageView) findViewById(R.id.setting_image_bt);
        setting_image_bt.setVisibility(View.VISIBLE);
        setting_image_bt.setOnClickListener(this);

        add_image_bt = (ImageView) findViewById(R.id.add_image_bt);
        add_image_bt.setVisibility(View.VISIBLE);
        add_image_bt.setOnClickListener(this);

        linear_email_select = (LinearLayout) findViewById(R.id.linear_email_select);

        email_select_all = (TextView) findViewById(R.id.email_select_all);
        email_select_all.setVisibility(View.VISIBLE);
        email_select_all.setOnClickListener(this);

        email_select_close = (TextView) findViewById(R.id.email_select_close);
        email_select_close.setVisibility(View.VISIBLE);
        email_select_close.setOnClickListener(this);

        relative_delete = (RelativeLayout) findViewById(R.id.relative_delete);
        relative_delete.setOnClickListener(this);

        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载邮件信息...");
        recycleview = (PFRecyclerView) findViewById(R.id.recycleview);
        // 允许上下拉加载
        recycleview.setLoadMore(true);
        recycleview.setRefresh(true);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setPFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());

        emailListItemInfoAdapter = new SendEmailListItemInfoAdapter(ctx);
        // Gives the adapter the infoArray field itself, not a new list, so later clear and addAll
        // calls on the field reach the list on screen once notified.
        emailListItemInfoAdapter.setItems(infoArray);
        recycleview.setAdapter(emailListItemInfoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_delete:
                // Builds a comma-separated ID list of the selected rows. For example, rows with
                // IDs 7 and 12 selected give "7,12". If nothing is selected the string stays empty
                // and no dialog is shown.
                String emailSid = "";
                if (infoArray.size() > 0) {
                    for (int i = 0; i < infoArray.size(); i++) {
                        BeanEmailItemResultInfo emailItem = infoArray.get(i);
                        if (emailItem.isSelect()) {
                            if (emailSid.length() == 0) {
                                emailSid = String.valueOf(emailItem.getEmailID());
                            } else {
                                emailSid = emailSid + "," + String.valueOf(emailItem.getEmailID());
                            }
                        }
                    }
                    if (emailSid.length() > 0) {
                        ShowDeleteEmailDialog(emailSid);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.add_image_bt:
                Intent editIntent = new Intent(ctx, EmailEditAddActivity.class);
                // Compose screen opened with EmailType 3, the same value passed to the detail
                // screen for this mailbox.
                editIntent.putExtra("EmailType", 3);
                startActivity(editIntent);
                break;
            case R.id.setting_image_bt:
                // The settings button enters delete mode.
                RefreshEmailTypeAllItem(true);
                break;
            case R.id.email_select_all:
                if (isAllSelect) {
                    RefreshEmailSelectAllList(false);
                } else {
                    RefreshEmailSelectAllList(true);
                }
                break;
            case R.id.email_select_close:
                RefreshEmailTypeAllItem(false);
                break;
        }
    }

    /**
     * Switches delete mode on or off. It swaps the top menu for the select-all and close bar and
     * shows or hides the delete button. Refresh and load-more are disabled while selecting, so the
     * list cannot reload under the user's selections. Every row's selection is cleared in both
     * directions, so old selections never carry over.
     */
    private void RefreshEmailTypeAllItem(boolean isDel) {
        isAllSelect = false;
        if (!isDel) {
            linear_all_menu.setVisibility(View.VISIBLE);
            linear_email_select.setVisibility(View.GONE);
            relative_delete.setVisibility(View.GONE);
        } else {
            linear_all_menu.setVisibility(View.GONE);
            linear_email_select.setVisibility(View.VISIBLE);
            relative_delete.setVisibility(View.VISIBLE);
        }
        if (isDel) {
            recycleview.setLoadMore(false);
            recycleview.setRefresh(false);
        } else {
            recycleview.setLoadMore(true);
            recycleview.setRefresh(true);
        }
        isDeleteShow = isDel;
        // On entry and exit the adapter gets the new mode and every row is redrawn without a
        // checkmark.
        if (infoArray != null) {
            for (int i = 0; i < infoArray.size(); i++) {
                BeanEmailItemResultInfo resultInfo = infoArray.get(i);
                resultInfo.setIsSelect(false);
            }
            emailListItemInfoAdapter.setIsDelete(isDel);
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects or clears every row and records the choice in isAllSelect, so the next tap does the
     * opposite. It always keeps the adapter in delete mode, because this control only appears in
     * that mode.
     */
    private void RefreshEmailSelectAllList(boolean isSelect) {
        isAllSelect = isSelect;
        if (infoArray != null) {
            for (int i = 0; i < infoArray.size(); i++) {
                BeanEmailItemResultInfo resultInfo = infoArray.get(i);
                resultInfo.setIsSelect(isSelect);
            }
            emailListItemInfoAdapter.setIsDelete(true);
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPFRecyclerClick(int position) {
        // Looks up the row before checking the mode, so position must be a valid index into
        // infoArray.
        final BeanEmailItemResultInfo selectEmailItem = infoArray.get(position);
        if (!isDeleteShow) {
            Intent intent = new Intent(ctx, EmailInfoShowActivity.class);
            // Passes the whole loaded list together with the tapped position, so the detail screen
            // can move between the messages already loaded here.
            intent.putExtra("EmailArray", infoArray);
            intent.putExtra("SelectPosition", position);
            intent.putExtra("EmailType", 3);
            startActivity(intent);
        } else {
            // In delete mode a tap flips that row's selection and redraws the list. isAllSelect is
            // not changed.
            if (selectEmailItem.isSelect()) {
                selectEmailItem.setIsSelect(false);
            } else {
                selectEmailItem.setIsSelect(true);
            }
            emailListItemInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPFRecyclerLongClick(int position) {
        // Long-press is ignored in delete mode. Otherwise it opens an action dialog whose delete
        // choice sends this single message's ID into the same confirm-then-delete path as the
        // batch delete.
        if (!isDeleteShow) {
            final BeanEmailItemResultInfo selectEmailItem = infoArray.get(position);
            MyDialogUtil.ShowHuiFuAndZhuanFaAndDeleteDialog(ctx, 1, null, null, new MyDialogUtil.OnClickEmailDeleteListener() {
                @Override
                public void onClickEmailDelete() {
                    ShowDeleteEmailDialog(selectEmailItem.getEmailID());
                }
            });
        }
    }

    /**
     * Deletion runs only after the user confirms. Cancelling does nothing, because no negative
     * listener is given.
     */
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
        // Waits 2000 ms, ends the refresh animation, then posts message 99, which clears the list
        // and loads page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFlag = !refreshFlag;
                recycleview.stopRefresh(refreshFlag);
                Message message = new Message();
                message.what = 99;
                handler.sendMessage(message);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Waits 2000 ms, ends the load-more animation, then posts message 100, which appends page
        // index + 1.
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
    public void onRecyclerViewScrollChange(View view, int scrollX, int scrollY) {

    }

    /**
     * Created on the main thread as a field of the activity, so it runs handleMessage on the main
     * looper. Network callbacks post here so that all list, adapter, dialog and toast work happens
     * on the UI thread. Codes: 99 reload, 100 next page, 1 and 911 list result or list failure, 3
     * and 912 delete result or delete failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    if (infoArray.size() > 0) {
                        infoArray.clear();
                    }
                    GetEmailInfoArray(1);
                    break;
                case 1:
                    try {
                        loadingDialog.dismiss();
                        // Any failure in this block closes the loading dialog and leaves the list
                        // unchanged. That covers bad JSON, a status that is not a number, and a
                        // null result.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        BeanEmailItemInfo beanEmailItemInfo = (BeanEmailItemInfo) JsonUitl.stringToObject(jsonObject.toString(), BeanEmailItemInfo.class);
                        // Status 1 means success. Any other value shows the server's msg as a
                        // toast.
                        int statusInt = Integer.parseInt(beanEmailItemInfo.getStatus());
                        if (statusInt == 1) {
                            ArrayList<BeanEmailItemResultInfo> allInfo = beanEmailItemInfo.getResult();
                            // A page with no rows adds nothing, but the list is still redrawn.
                            if (allInfo.size() > 0) {
                                infoArray.addAll(allInfo);
                            }
                            emailListItemInfoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ctx, beanEmailItemInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case 911:
                    loadingDialog.dismiss();
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    String reportInfoJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if (status == 1) {
                            // After a successful delete, the screen leaves delete mode and reloads
                            // from page 1, so deleted rows disappear and the later pages are
                            // fetched again.
                            RefreshEmailTypeAllItem(false);
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                            RefreshSendBoxEmail();
                        } else {
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "邮件删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // The delete progress dialog is closed whether the server accepted the delete,
                    // rejected it or sent unreadable JSON.
                    if (deletePushDialog != null) {
                        deletePushDialog.dismiss();
                    }
                    break;
                case 912:
                    if (deletePushDialog != null) {
                        deletePushDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    // Appends the next page without clearing. For example, after pages 1 and 2
                    // have loaded, index is 2, so this asks for page 3 and sets index to 3.
                    GetEmailInfoArray(index + 1);
                    break;
            }
        }
    };

    private void RefreshSendBoxEmail() {
        // Clears before fetching page 1, so a reload never keeps rows from earlier pages.
        if (infoArray.size() > 0) {
            infoArray.clear();
        }
        GetEmailInfoArray(1);
    }

    /**
     * Stores the requested page in the field, shows the loading dialog and sends a GET for the
     * user's sent mail (type=2) with the token header. MessageFormat replaces {0} with the user ID
     * and {1} with the page number. The outcome comes back as message 1 on success or 911 on
     * failure.
     */
    private void GetEmailInfoArray(int index) {
        this.index = index;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String userId = configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        String loadingBuMenUserUrl = "http://203.0.113.10:7003".concat("/api/Email/GetEmailList?userID={0}&type=2&readState=0&pageIndex={1}&pageSize=10");
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, userId, index);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("EmailLog", msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                String s = content.replaceAll("\\\\\\\\\\\"", "&quot").replaceAll(">", "&gt;").replaceAll("<", "&lt;");  //转义引号和尖括号
                String json = s.substring(1, s.length() - 1).replaceAll("\\\\", ""); //去掉转义字符
                Log.v("EmailLog", "emailShouInfo:" + json);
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
     * Sends one delete request for a single ID or a comma-joined list, with emailType 2 and the
     * token header. The outcome comes back as message 3 on success or 912 on failure.
     */
    private void DeleteSelectEmailInfo(String emailId) {
        if (emailId != null) {
            if (deletePushDialog != null) {
                deletePushDialog.show();
            }
            String userId = configEntity.userId;
            HashMap<String, String> headersParams = new HashMap<String, String>();
            headersParams.put("token", configEntity.token);
            HashMap<String, String> bodyParams = new HashMap<>();
            String loadingBuMenUserUrl = "http://203.0.113.10:7003".concat("/api/Email/DeleteEmails?EmailID={0}&UserID={1}&emailType={2}");
            loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, emailId, userId, "2");
            OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    Log.v("EmailLog", msg);
                    Message message = new Message();
                    message.what = 912;
                    message.obj = msg;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(int code, String content) {
                    // Strips one wrapping character from each end of the body. It then turns each
                    // escaped line break, written as backslashes followed by r and then
                    // backslashes followed by n, into a real CRLF. Only after that are the
                    // remaining backslashes removed. The body must be at least two characters
                    // long, or substring throws.
                    String json = content.substring(1, content.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
                    Log.v("EmailLog", "deletePushinfo:" + json);
                    Message message = new Message();
                    message.what = 3;
                    message.obj = json;
                    handler.sendMessage(message);
                }

                @Override
                public void loadImage(Bitmap bitmap) {

                }
            });
        }
    }
}

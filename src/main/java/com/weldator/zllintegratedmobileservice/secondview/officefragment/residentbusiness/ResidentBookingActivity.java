/*
 * Shows one resident booking order for acceptance, lets the user fill in address, date, time slot
 * and a notification choice, and submits the result to the server. onCreate reads the list item
 * from the intent, fills the date and time pick lists from the local database, then fetches the
 * order details. When that response arrives, the handler starts a second fetch for the user's
 * templates, so the two requests run one after the other. Network callbacks hand their results to
 * the handler as Messages, and the handler updates views and dismisses dialogs; after a successful
 * submit it also broadcasts a refresh and closes the screen. The placeholder texts set on the
 * views double as "nothing chosen" markers that the submit checks compare against.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ProcessingTmpItemInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ProcessingTmpResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBookingInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBookingResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessResultInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResidentBookingActivity extends BaseActivity implements View.OnClickListener {

    private Context ctx;
    /**
     * Shown while the order and template requests run, and dismissed by handler case 2 or 911, so
     * it stays up across both chained requests.
     */
    private Dialog loadingDialog;
    /**
     * Shown by PostResidentBooking and dismissed by handler case 120 or 911.
     */
    private Dialog updateDialog;
    private ImageView img_back;
    private TextView page_title;
    private ConfigEntity configEntity;
    private DAO dao;

    private ResidentBusinessResultInfo selectResult = null;// 居民业务列表项

    /**
     * Null until handler case 1 parses a successful order response; submission is skipped while it
     * is null, and PostResidentBooking reads the order fields from it.
     */
    private ResidentBookingInfo selectRBInfo = null;// 居民业务预约对象

    // 事项名称
    private TextView tv_rb_title;
    // 订单号
    private TextView tv_rb_no;
    // 业务预约人
    private TextView tv_rb_peoplename;
    // 预约人电话
    private TextView tv_rb_tel;
    // 接待部门
    private TextView tv_rb_dept;
    // 接待人员
    private TextView tv_rb_jdpeople;
    // 选择业务模板
    private TextView tv_rb_select_type;

    // 受理地址
    private EditText edit_address;
    // 选择受理日期
    private LinearLayout lv_rb_data;
    /**
     * Holds a date picked from the list, a template date or the placeholder text; submit rejects
     * the exact placeholder string and any empty text.
     */
    private TextView tv_rb_data;
    // 选择具体日期
    private LinearLayout lv_select_date;
    private ImageView iv_select_date;
    private LinearLayout lv_rb_ev;
    private LinearLayout lv_rb_ev_data;
    /**
     * Read by the submit only while isJTDate is true.
     */
    private TextView tv_rb_ev_data;

    // 受理时段
    private LinearLayout lv_rb_time;
    private TextView tv_rb_time;

    // 选择提示方式
    private LinearLayout lv_select_push;
    private ImageView iv_select_push;

    /**
     * Filled by RefreshMainView with the booking person's name and phone.
     */
    private TextView tv_push_userinfo;
    /**
     * Tapping this layout runs the submit checks in onClick.
     */
    private RelativeLayout relative_push;

    /**
     * Index 0 is the placeholder added in initWorkInfo, so entry i of allWorkDate is shown at
     * position i + 1 here; the two time lists use the same offset.
     */
    private ArrayList<String> allWorkDateStr = new ArrayList<>();
    private ArrayList<BeanProcessingInfo> allWorkDate = new ArrayList<>();
    /**
     * Stores the last picked list position, counting the placeholder, so 0 means nothing was
     * picked.
     */
    private int selectWorkDate = 0;

    private ArrayList<String> allWorkTimeStr = new ArrayList<>();
    private ArrayList<BeanProcessingInfo> allWorkTime = new ArrayList<>();
    private int selectWorkTime = 0;

    // 业务模板
    private ArrayList<String> allProTmpStr = new ArrayList<>();
    /**
     * Filled in step with allProTmpStr by handler case 2, so one dialog position indexes both
     * lists alike.
     */
    private ArrayList<ProcessingTmpItemInfo> proTmpArray = new ArrayList<>();

    // 是否使用具体日期
    private boolean isJTDate = false;
    // 是否使用短信提示
    private boolean isTXDXPush = true;

    /**
     * Order matters here: dao must exist before initWorkInfo reads it, and configEntity and the
     * dialogs must be ready before LoadingResidentBookingInfo shows loadingDialog and reads the
     * token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.resident_booking_layout);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载信息...");
        updateDialog = MyDialogUtil.NewAlertDialog(ctx, "提交受理信息...");
        // Without this extra no request is made and the screen keeps only its placeholders.
        selectResult = (ResidentBusinessResultInfo) getIntent().getSerializableExtra("ResultItem");
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("居民预约受理");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        tv_rb_title = (TextView) findViewById(R.id.tv_rb_title);

        tv_rb_no = (TextView) findViewById(R.id.tv_rb_no);

        tv_rb_peoplename = (TextView) findViewById(R.id.tv_rb_peoplename);
        tv_rb_tel = (TextView) findViewById(R.id.tv_rb_tel);

        tv_rb_dept = (TextView) findViewById(R.id.tv_rb_dept);
        tv_rb_jdpeople = (TextView) findViewById(R.id.tv_rb_jdpeople);

        tv_rb_select_type = (TextView) findViewById(R.id.tv_rb_select_type);
        tv_rb_select_type.setOnClickListener(this);

        edit_address = (EditText) findViewById(R.id.edit_address);

        lv_rb_data = (LinearLayout) findViewById(R.id.lv_rb_data);
        lv_rb_data.setOnClickListener(this);
        tv_rb_data = (TextView) findViewById(R.id.tv_rb_data);

        lv_select_date = (LinearLayout) findViewById(R.id.lv_select_date);
        lv_select_date.setOnClickListener(this);
        iv_select_date = (ImageView) findViewById(R.id.iv_select_date);

        lv_rb_ev = (LinearLayout) findViewById(R.id.lv_rb_ev);
        lv_rb_ev_data = (LinearLayout) findViewById(R.id.lv_rb_ev_data);
        lv_rb_ev_data.setOnClickListener(this);
        tv_rb_ev_data = (TextView) findViewById(R.id.tv_rb_ev_data);

        lv_rb_time = (LinearLayout) findViewById(R.id.lv_rb_time);
        lv_rb_time.setOnClickListener(this);

        tv_rb_time = (TextView) findViewById(R.id.tv_rb_time);

        lv_select_push = (LinearLayout) findViewById(R.id.lv_select_push);
        lv_select_push.setOnClickListener(this);
        iv_select_push = (ImageView) findViewById(R.id.iv_select_push);

        tv_push_userinfo = (TextView) findViewById(R.id.tv_push_userinfo);

        relative_push = (RelativeLayout) findViewById(R.id.relative_push);
        relative_push.setOnClickListener(this);

        initWorkInfo();// 初始化工作日期和时间

        // These texts must equal the placeholder strings compared in onClick and nextYanZhengOne;
        // changing only one side would let an unpicked value pass validation or block a real one.
        tv_rb_data.setText("请选择办理日期!");
        tv_rb_ev_data.setText("请选择具体办理日期!");
        tv_rb_time.setText("请选择办理时段!");

        if (selectResult != null) {
            LoadingResidentBookingInfo(selectResult.getId());
        }

    }

    // 初始化日期和时间
    private void initWorkInfo() {
        // Clearing first lets the method run again without duplicating entries.
        allWorkDate.clear();
        allWorkDateStr.clear();
        allWorkTime.clear();
        allWorkTimeStr.clear();
        // Because of this placeholder at index 0, picking the first row of a dialog puts the
        // placeholder text back, and the submit check then rejects it.
        allWorkDateStr.add("请选择办理日期!");
        allWorkTimeStr.add("请选择办理时段!");

        // A null result from the DAO is skipped, which leaves only the placeholder entry.
        ArrayList<BeanProcessingInfo> workDate = dao.selectTableProcessingDateItems(null);
        if (workDate != null) {
            for (int i = 0; i < workDate.size(); i++) {
                BeanProcessingInfo dateItem = workDate.get(i);
                allWorkDate.add(dateItem);
                allWorkDateStr.add(dateItem.getName());
            }
        }

        ArrayList<BeanProcessingInfo> workTime = dao.selectTableProcessingTimeItems(null);
        if (workTime != null) {
            for (int i = 0; i < workTime.size(); i++) {
                BeanProcessingInfo timeItem = workTime.get(i);
                allWorkTime.add(timeItem);
                allWorkTimeStr.add(timeItem.getName());
            }
        }
    }

    // 刷新主界面
    private void RefreshMainView(ResidentBookingInfo info) {
        // Storing the order here is what lets a later submit go through.
        selectRBInfo = info;
        String bookingName = "";
        if (info.getName() != null) {
            bookingName = info.getName();
        }
        String bookingTel = "";
        if (info.getTel() != null) {
            bookingTel = info.getTel();
        }
        // Each field falls back to an empty string, so a missing server value clears the view
        // instead of passing null.
        tv_rb_title.setText(info.getServiceName() != null ? info.getServiceName() : "");

        tv_rb_no.setText(info.getApplyNum() != null ? info.getApplyNum() : "");
        tv_rb_peoplename.setText(bookingName);
        tv_rb_tel.setText(bookingTel);

        tv_rb_dept.setText(info.getDeptName() != null ? info.getDeptName() : "");
        // The receiving staff member shown is the logged-in user's configured name, not a field of
        // the order.
        tv_rb_jdpeople.setText(configEntity.niCheng);

        // Example: name A with phone 123 gives A,123, while an empty name gives just 123 with no
        // comma.
        String userinfo = "";
        if (bookingName.length() > 0) {
            userinfo = bookingName + ",";
        }
        tv_push_userinfo.setText(userinfo + bookingTel);
    }

    // Handler处理信息
    Handler handler = new Handler() {

        // Runs on the thread that constructed the activity, so views are only touched here. Codes:
        // 1 is the order details, 2 the templates, 120 the submit result and 911 any network
        // failure.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Malformed text throws here and the catch below absorbs it; a non-numeric
                        // status also throws at parseInt.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ResidentBookingResult residentBookingResult = (ResidentBookingResult) JsonUitl.stringToObject(jsonObject.toString(), ResidentBookingResult.class);
                        if (Integer.parseInt(residentBookingResult.getStatus()) == 1) {// 成功返回结果
                            ResidentBookingInfo bookingInfo = residentBookingResult.getResult();
                            if (bookingInfo != null) {
                                RefreshMainView(bookingInfo);
                            }
                        } else {
                            Log.v("zpf", residentBookingResult.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try so the template request starts whether or not the order
                    // response parsed, which also keeps loadingDialog up until case 2 or 911.
                    LoadingProcessingInfo();
                    break;
                case 2:
                    try {
                        // Old entries are dropped before refilling, so a repeated response does
                        // not append twice.
                        if (proTmpArray != null)
                            proTmpArray.clear();
                        if (allProTmpStr != null)
                            allProTmpStr.clear();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ProcessingTmpResult processingTmpResult = (ProcessingTmpResult) JsonUitl.stringToObject(jsonObject.toString(), ProcessingTmpResult.class);
                        if (Integer.parseInt(processingTmpResult.getStatus()) == 1) {// 成功返回结果
                            ArrayList<ProcessingTmpItemInfo> proTmpAll = processingTmpResult.getResult();
                            // A null result list throws here and is caught, which leaves both
                            // lists empty.
                            if (proTmpAll.size() > 0) {
                                for (int i = 0; i < proTmpAll.size(); i++) {
                                    ProcessingTmpItemInfo tmpItemInfo = proTmpAll.get(i);
                                    allProTmpStr.add(tmpItemInfo.getName());
                                    proTmpArray.add(tmpItemInfo);
                                }
                            }
                        } else {
                            Log.v("zpf", processingTmpResult.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The load chain started in onCreate ends here.
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    break;
                case 120:
                    String reportInfoJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if (status == 1) {
                            // 数据提交成功，通知列表刷新
                            Intent intent = new Intent("RefreshRBFragment");
                            // A receiver must register this exact action to learn of the change;
                            // the intent carries no extras.
                            sendBroadcast(intent);
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                            // The screen closes only on status 1; on any other status the user
                            // stays on the form and can submit again.
                            finish();
                        } else {
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "提交结果解析失败!", Toast.LENGTH_SHORT).show();
                    }
                    // Reached on success, on an error status and on a JSON parse failure alike.
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    break;
                case 911:
                    // Both dialogs are dismissed because all three requests share this code and
                    // the handler cannot tell which one failed.
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rb_select_type:// 选择办理事务模板
                // The dialog lists template names, and the chosen position indexes proTmpArray,
                // which case 2 fills in step with allProTmpStr.
                MyDialogUtil.ShowListViewDialog(ctx, allProTmpStr, new MyDialogUtil.OnClickItemListener() {
                    @Override
                    public void onClickItem(int position) {
                        // Template values go straight into the text views and bypass
                        // selectWorkDate and selectWorkTime; a null date or time becomes an empty
                        // text that the submit then rejects.
                        ProcessingTmpItemInfo tmpItemInfo = proTmpArray.get(position);
                        // 改地址
                        edit_address.setText(tmpItemInfo.getAddress() != null ? tmpItemInfo.getAddress() : "");
                        // 选择日期
                        tv_rb_data.setText(tmpItemInfo.getDoDate() != null ? tmpItemInfo.getDoDate() : "");
                        // 选择时间
                        tv_rb_time.setText(tmpItemInfo.getDoTime() != null ? tmpItemInfo.getDoTime() : "");
                    }
                });
                break;
            case R.id.lv_rb_data:
                MyDialogUtil.ShowListViewDialog(ctx, allWorkDateStr, new MyDialogUtil.OnClickItemListener() {
                    @Override
                    public void onClickItem(int position) {
                        selectWorkDate = position;
                        tv_rb_data.setText(allWorkDateStr.get(position));
                    }
                });
                break;
            case R.id.lv_select_date:// 切换是否选择具体日期
                // The flag decides which date view the submit reads, and the extra date row is
                // visible only while it is true.
                if (!isJTDate) {
                    isJTDate = true;
                    lv_rb_ev.setVisibility(View.VISIBLE);
                    iv_select_date.setBackgroundResource(R.drawable.icon_no_oneselect);
                } else {
                    isJTDate = false;
                    lv_rb_ev.setVisibility(View.GONE);
                    iv_select_date.setBackgroundResource(R.drawable.icon_no_select);
                }
                break;
            case R.id.lv_rb_ev_data:
                MyDialogUtil.ShowDateDialog(ctx, tv_rb_ev_data);
                break;
            case R.id.lv_rb_time:
                MyDialogUtil.ShowListViewDialog(ctx, allWorkTimeStr, new MyDialogUtil.OnClickItemListener() {
                    @Override
                    public void onClickItem(int position) {
                        selectWorkTime = position;
                        tv_rb_time.setText(allWorkTimeStr.get(position));
                    }
                });
                break;
            case R.id.lv_select_push:
                // The flag starts true, so the notification is requested unless the user turns it
                // off; PostResidentBooking sends it as 1 or 0.
                if (isTXDXPush) {
                    isTXDXPush = false;
                    iv_select_push.setBackgroundResource(R.drawable.icon_no_select);
                } else {
                    isTXDXPush = true;
                    iv_select_push.setBackgroundResource(R.drawable.icon_no_oneselect);
                }
                break;
            case R.id.relative_push:// 确定提交
                // Checks run in a fixed order: address, then date, then the time slot in
                // nextYanZhengOne. The first missing value stops the chain and shows its own
                // message.
                String rbAddress = edit_address.getText().toString().trim();// 地址
                if (rbAddress.length() > 0) {
                    if (isJTDate) {// 选择了具体日期时，使用具体的日期提交
                        String jtRBDate = tv_rb_ev_data.getText().toString();
                        // An empty text and the untouched placeholder both count as no date
                        // chosen.
                        if (jtRBDate.length() > 0 && !jtRBDate.equals("请选择具体办理日期!")) {
                            nextYanZhengOne(rbAddress, jtRBDate);
                        } else {
                            MyDialogUtil.ShowErrorMsgPostDialog(ctx, "请选择具体办理日期!");
                        }
                    } else {// 以列表中选择的日期来提交
                        String rbDate = tv_rb_data.getText().toString();
                        if (rbDate.length() > 0 && !rbDate.equals("请选择办理日期!")) {
                            nextYanZhengOne(rbAddress, rbDate);
                        } else {
                            MyDialogUtil.ShowErrorMsgPostDialog(ctx, "请选择办理日期!");
                        }
                    }
                } else {
                    MyDialogUtil.ShowErrorMsgPostDialog(ctx, "请输入受理地点!");
                }
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Last check before sending: the time slot must be neither empty nor the placeholder, and the
     * order details must have loaded. With no loaded order, the tap sends nothing.
     */
    private void nextYanZhengOne(String rbAddress, String rbDate) {
        String rbTime = tv_rb_time.getText().toString();
        if (rbTime.length() > 0 && !rbTime.equals("请选择办理时段!")) {
            if (selectRBInfo != null) {
                PostResidentBooking(rbAddress, rbDate, rbTime);// 提交数据
            }
        } else {
            MyDialogUtil.ShowErrorMsgPostDialog(ctx, "请选择办理时段!");
        }
    }

    // 加载预约信息
    private void LoadingResidentBookingInfo(String resultId) {
        // Shown here and left up until the template request, chained from handler case 1,
        // finishes.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, String> headersParams = new HashMap<String, String>();
        // The stored login token goes in a header on every request this screen makes.
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.10:7003";
        loadingBuMenUserUrl += "/api/Order/GetOrderApprove?ID={0}";
        // The id is URL-encoded before MessageFormat inserts it; a null id becomes the text null
        // in the URL.
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, encodeParam(resultId));
        // The callbacks only build Messages and pass them to the handler, so no view is touched
        // from inside a callback.
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // content为json格式
                content = JsonUitl.unquoteOrStrip(content);
                Log.v("zpf", "GetOrderApprove:" + content);
                Message message = new Message();
                // Code 1 makes the handler refresh the form and then start the template request.
                message.what = 1;
                message.obj = content;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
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

    // 加载业务临时模板数据
    private void LoadingProcessingInfo() {
        // Templates are looked up by the logged-in user, not by the order.
        String userId = configEntity.userId;
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = "http://203.0.113.10:7003";
        loadingBuMenUserUrl += "/api/Order/GetTempList?UserID={0}";
        loadingBuMenUserUrl = MessageFormat.format(loadingBuMenUserUrl, encodeParam(userId));
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // content为json格式
                content = JsonUitl.unquoteOrStrip(content);
                Log.v("zpf", "GetTempList:" + content);
                Message message = new Message();
                // Code 2 fills the template lists and ends the load chain.
                message.what = 2;
                message.obj = content;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", msg);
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

    /**
     * Form-encodes one query value: spaces become plus signs and reserved characters become
     * percent escapes, so "a b&c" turns into "a+b%26c" and cannot split the query. A null value is
     * returned unchanged as null.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    // 上传受理信息
    private void PostResidentBooking(String rbAddress, String rbDate, String rbTime) {
        // Dismissed by handler case 120 or 911 once the server answers.
        if (updateDialog != null) {
            updateDialog.show();
        }
        // 参数提交
        String userId = configEntity.userId;
        String userName = configEntity.niCheng;
        String applyNum = selectRBInfo.getApplyNum();
        String deptId = selectRBInfo.getReciveDetpID();
        String rbId = selectRBInfo.getId();// 预约业务的ID
        // The flags are sent as the strings 1 and 0; isDate tells the server whether rbDate came
        // from the specific date dialog or from the list.
        String isDate = "0";
        if (isJTDate) {
            isDate = "1";// 具体日期
        }
        String sendMsm = "0";
        if (isTXDXPush) {// 使用短信提醒
            sendMsm = "1";
        }
        String ypName = selectRBInfo.getName();// 业务预约人
        String ypTel = selectRBInfo.getTel();// 业务预约人电话
        String peopleId = selectRBInfo.getClientID();// 预约人的ID

        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        headersParams.put("Content-Type", "application/json; encoding=utf-8");
        headersParams.put("Accept", "application/json");

        String postUrl = "http://203.0.113.10:7003";
        postUrl += "/api/Order/EditOrderApply?UserID={0}&UserName={1}&ApplyNum={2}&DeptID={3}&ID={4}&Address={5}&IsDate={6}&DoDate={7}&DoTime={8}&IsSendMSM={9}&PeopleName={10}&PeopleTel={11}&ClientID={12}";
        // All thirteen values travel in the query string, in the order of the placeholders {0} to
        // {12}. Each value is encoded first, so an address containing & or spaces cannot break the
        // URL.
        postUrl = MessageFormat.format(postUrl, encodeParam(userId), encodeParam(userName), encodeParam(applyNum), encodeParam(deptId), encodeParam(rbId), encodeParam(rbAddress), encodeParam(isDate), encodeParam(rbDate), encodeParam(rbTime), encodeParam(sendMsm), encodeParam(ypName), encodeParam(ypTel), encodeParam(peopleId));
        Log.v("zpf", "EditOrderApply:" + postUrl);
        // The body is an empty string because every field is already in the URL.
        OkHttp3Utils.getInstance(ctx).doJsonPost(postUrl, headersParams, "", new NetCallback() {
            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", "EditOrderApply" + msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // Code 120 makes the handler read status and msg, then broadcast and close the
                // screen on success.
                content = JsonUitl.unquoteOrStrip(content);
                Log.v("zpf", "EditOrderApply:" + content);
                Message message = new Message();
                message.what = 120;
                message.obj = content;
                handler.sendMessage(message);
            }
        });
    }
}

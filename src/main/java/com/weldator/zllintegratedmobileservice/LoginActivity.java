/*
 * Logs a user on and prepares the session before moving on. onCreate restores the saved config and
 * skips ahead when a token is stored. Otherwise the login button checks the agreement and inputs,
 * and UserLoginHttp fetches the logon result. The handler's case 11 saves the user, sets the push
 * alias and calls LoadingDeptList; case 12 rebuilds the local department table and then leaves.
 * Network callbacks only post text to the handler. Codes 911 and 912 carry the two failures, and
 * only the department failure still moves on.
 */
package com.weldator.zllintegratedmobileservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanDeptEnResult;
import com.weldator.zllintegratedmobileservice.model.BeanInfoStatus;
import com.weldator.zllintegratedmobileservice.model.BeanUserInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DeviceUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类作用：用户登录（启动页）
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for toasts, config and networking.
     */
    private Context ctx;
    private EditText edit_login_username;
    private EditText edit_login_password;
    private Button btn_login;
    /**
     * Shown from the login click until an outcome arrives; every handler branch dismisses it.
     */
    private Dialog loginDialog;

    /**
     * Loaded in onCreate, filled in on a successful logon, then saved. Its token also decides
     * whether onCreate skips the form.
     */
    private ConfigEntity configEntity;
    /**
     * Used only to rewrite the department table.
     */
    private DAO dao;
    /** 推送点击带来的热线案件，登录后直接交给主界面 */
    private HotlineCaseResult caseResult = null;
    /** 用户隐私权限协议是否已同意 */
    private SharedPreferences agreementPreferences;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the network callbacks' messages run where UI calls are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Login reply: the status field is read as text and parsed to int, and 1 means
                // success.
                case 11:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (Integer.parseInt(jsonObject.getString("status")) == 1) {
                            // The same text is parsed again into BeanInfoStatus to get the user
                            // fields, while the token comes from the raw JSON.
                            BeanInfoStatus beanInfoStatus = JsonUitl.stringToObject(msg.obj.toString(),
                                    BeanInfoStatus.class);
                            BeanUserInfo userInfo = beanInfoStatus.getUserInfo();
                            configEntity.token = jsonObject.getString("token");
                            configEntity.userId = userInfo.getPeopleID();
                            // User name and password are taken from the edit boxes, trimmed, at
                            // the time the reply arrives.
                            configEntity.userName = edit_login_username.getText().toString().trim();
                            configEntity.password = edit_login_password.getText().toString().trim();
                            configEntity.niCheng = userInfo.getPeopleName();
                            configEntity.userBuMenId = userInfo.getDeptID();
                            configEntity.backAlleyUserId = userInfo.getPeopleID();
                            // With IsHaveUser set, later starts prefill the form, and the
                            // non-empty token makes onCreate skip it.
                            configEntity.IsHaveUser = true;
                            // Saving happens before the department request, so a failed department
                            // load still leaves the user logged on.
                            SharedPreferencesUtil.SaveConfig(ctx, configEntity);
                            // The push alias becomes the user's people ID, so pushes can be
                            // addressed to this user.
                            JPushInterface.setAlias(ctx, 1, userInfo.getPeopleID());
                            /** 加载组织结构 */
                            LoadingDeptList();
                        } else {
                            // Rejected logon: the server's msg is shown and the form stays for
                            // another try.
                            loginDialog.dismiss();
                            Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Unparseable reply: a generic failure toast, and the form stays.
                        loginDialog.dismiss();
                        Toast.makeText(ctx, "登录失败，请重试!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case 12:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Success converts each element of Result into BeanDeptEnResult and
                        // replaces the stored table. Any other status only logs the msg and leaves
                        // the previous table in place.
                        if (Integer.parseInt(jsonObject.getString("status")) == 1) {
                            JSONArray deptArray = jsonObject.getJSONArray("Result");
                            ArrayList<BeanDeptEnResult> deptList = new ArrayList<>();
                            for (int i = 0; i < deptArray.length(); i++) {
                                deptList.add(JsonUitl.stringToObject(deptArray.getJSONObject(i).toString(),
                                        BeanDeptEnResult.class));
                            }
                            SaveZuZhiJieGou(deptList);
                        } else {
                            Log.v("zpf", jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after success, a rejected status or a JSON error, so the user always
                    // moves on once the department reply arrives.
                    loginDialog.dismiss();
                    IntentToNextActivity();
                    break;
                case 911:
                    // Login request failure: the error text is shown and the user stays on this
                    // screen.
                    loginDialog.dismiss();
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 912:
                    // 组织结构加载失败不影响登录，沿用本地缓存
                    loginDialog.dismiss();
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    IntentToNextActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ctx = this;
        setContentView(R.layout.login_layout);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        agreementPreferences = getSharedPreferences("PermissionAgreement", Context.MODE_PRIVATE);
        // Null unless the activity was started with a hotline case in its extras. The value
        // decides which screen IntentToNextActivity opens.
        caseResult = (HotlineCaseResult) getIntent().getSerializableExtra("CaseResult");
        // Built once and reused for every login attempt.
        loginDialog = MyDialogUtil.NewAlertDialog(ctx, "登录中...");

        edit_login_username = (EditText) findViewById(R.id.edit_login_username);
        edit_login_password = (EditText) findViewById(R.id.edit_login_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        // A saved user prefills the form. A non-empty token also skips the form, and
        // OffLineReceiver clears that token to force the form back.
        if (configEntity.IsHaveUser) {
            edit_login_username.setText(configEntity.userName);
            edit_login_password.setText(configEntity.password);
            if (configEntity.token.length() > 0) {
                // 已登录过且未退出，直接进入
                IntentToNextActivity();
                return;
            }
        }
        // Asks on every start until agreed, and onClick checks the flag again before any login.
        if (!agreementPreferences.getBoolean("IsAgree", false)) {
            ShowAgreementDialog();
        }
    }

    /**
     * 首次使用时展示用户隐私权限协议，不同意则退出
     */
    private void ShowAgreementDialog() {
        // Cancelling closes this activity. Agreeing stores the flag with apply, which writes in
        // the background while the in-memory value is updated at once.
        MyDialogUtil.ShowLookPermissionAgreementDialog(ctx, new MyDialogUtil.OnPermissionAgreementCleanListener() {
            @Override
            public void onPermissionAgreementClean() {
                finish();
            }
        }, new MyDialogUtil.OnPermissionAgreementDetermineListener() {
            @Override
            public void onPermissionAgreementDetermine() {
                agreementPreferences.edit().putBoolean("IsAgree", true).apply();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ToolUtil.isFastClick returns true.
        if (ToolUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                // Without agreement the dialog is shown again and no request is sent.
                if (!agreementPreferences.getBoolean("IsAgree", false)) {
                    ShowAgreementDialog();
                    break;
                }
                String userName = edit_login_username.getText().toString().trim();
                String password = edit_login_password.getText().toString().trim();
                // Both values are trimmed first, so input of only spaces counts as empty.
                if (userName.length() == 0) {
                    Toast.makeText(ctx, "请输入用户名!", Toast.LENGTH_SHORT).show();
                } else if (password.length() == 0) {
                    Toast.makeText(ctx, "请输入密码!", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog goes up before the request; the handler branches for codes 11 and
                    // 911 take it down.
                    loginDialog.show();
                    UserLoginHttp(userName, password);
                }
                break;
        }
    }

    /************************* 用户登录 **********************************/
    private void UserLoginHttp(String userName, String password) {
        // The device identifier is sent as AppID.
        final String deviceId = DeviceUtil.getPhoneSign(ctx);
        HashMap<String, String> headersParams = new HashMap<>();
        HashMap<String, String> bodyParams = new HashMap<>();
        // MessageFormat fills slots 0 to 2 with URL-encoded values, so characters such as an
        // ampersand in a password cannot break the query. Example: password a&b is sent as a%26b.
        String userLoginUrl = MessageFormat.format("http://203.0.113.10:7003"
                        .concat("/api/Login/LogingEx?UserName={0}&Password={1}&AppID={2}"),
                encode(userName), encode(password), encode(deviceId));
        // The callbacks never touch the UI themselves; they only post messages to the handler.
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(userLoginUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // Drops the first and last characters and every backslash, turning a body that is
                // a quoted JSON string into plain JSON. Example: "{\"status\":\"1\"}" with its
                // outer quotes becomes {"status":"1"}.
                String newResponse = content.substring(1, content.length() - 1);
                newResponse = newResponse.replaceAll("\\\\", "");
                Log.v("zpf", "login:" + newResponse);
                Message message = new Message();
                message.what = 11;
                message.obj = newResponse;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                Log.v("zpf", errorMessage);
                Message message = new Message();
                // Code 911 makes the handler close the dialog and show this error text.
                message.what = 911;
                message.obj = errorMessage;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bm) {

            }
        });
    }

    /************************* 加载组织结构 **********************************/
    private void LoadingDeptList() {
        HashMap<String, String> headersParams = new HashMap<>();
        // The token saved from the logon reply authorizes this request.
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<>();
        String deptListUrl = "http://203.0.113.10:7003".concat("/api/UserDept/getDeptList");
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(deptListUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // Same quote and backslash stripping as the login reply.
                String newResponse = content.substring(1, content.length() - 1);
                newResponse = newResponse.replaceAll("\\\\", "");
                Log.v("zpf", "deptList:" + newResponse);
                Message message = new Message();
                message.what = 12;
                message.obj = newResponse;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                Log.v("zpf", errorMessage);
                Message message = new Message();
                // Code 912 still moves on, keeping whatever department table was stored before.
                message.what = 912;
                message.obj = errorMessage;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bm) {

            }
        });
    }

    /**
     * 写入组织结构表：顶级部门的上级为"0"，nodes为下级部门编号列表，没有下级时为"[]"
     */
    private void SaveZuZhiJieGou(ArrayList<BeanDeptEnResult> deptList) {
        // The table is emptied first, so it ends up holding exactly the departments in this reply.
        dao.deleteZuZhiJieGou();
        // Each department scans the whole list for children. Example: A with no parent and B and C
        // under A give A the nodes "[B,C]" and parent "0", and give B and C the nodes "[]" and
        // parent A.
        for (BeanDeptEnResult dept : deptList) {
            StringBuilder nodes = new StringBuilder("[");
            for (BeanDeptEnResult child : deptList) {
                if (dept.getDeptID().equals(child.getParentDept())) {
                    // A comma is added only when the builder already holds more than the opening
                    // bracket, so the first child gets none.
                    nodes.append(nodes.length() > 1 ? "," : "").append(child.getDeptID());
                }
            }
            nodes.append("]");
            String parentDept = dept.getParentDept();
            // A null or empty parent becomes "0" for the parent column, while the raw value,
            // possibly null, is still passed as the next argument.
            String deptFuId = parentDept == null || parentDept.length() == 0 ? "0" : parentDept;
            dao.insertZuZhiJiGouItem(dept.getDeptID(), deptFuId, dept.getDeptName(), parentDept, nodes.toString());
        }
    }

    /**
     * 推送带来热线案件时直接进入主界面，否则先进入服务热线引导页
     */
    private void IntentToNextActivity() {
        Intent intent;
        // A case from a push goes straight to the main screen with the case attached; otherwise
        // the guide page opens.
        if (caseResult != null) {
            intent = new Intent(ctx, MainActivity.class);
            intent.putExtra("CaseResult", caseResult);
        } else {
            intent = new Intent(ctx, GuidePageActivity.class);
        }
        startActivity(intent);
        // Finishing removes the login screen, so Back from the next screen does not return to it.
        finish();
    }

    private static String encode(String value) {
        // Every Java platform must support UTF-8, so the fallback to the raw value is not reached
        // in practice.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

/*
 * Lets the signed-in user change their password. onCreate fills the form with the stored user
 * name. onClick checks the old, new and confirmation fields, and PostEditUserPassword sends the
 * new password as query parameters of an HTTP POST. The network callbacks only log and post a
 * Message to handler: what 120 carries the response body and 911 carries a failure text. handler,
 * created on the main thread, parses the JSON result, saves the config on success, dismisses the
 * progress dialog and shows a toast. The configEntity loaded in onCreate supplies the user id,
 * token and stored password, and is written back after a successful change.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.editpassword;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.PwdCheckUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.MyCleanEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ImageView img_back;
    private TextView page_title;
    private TextView edit_username;
    private MyCleanEditText edit_old_password;
    private MyCleanEditText edit_password;
    private MyCleanEditText edit_cfpassword;
    /**
     * Clickable layout that acts as the submit button; onClick recognises it by its id.
     */
    private RelativeLayout action_edit_password;

    private ConfigEntity configEntity;
    private DAO dao;
    /**
     * Progress dialog shown when the request starts; only the 120 and 911 branches of handler
     * dismiss it.
     */
    private Dialog updateDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.edit_userpassword_layout);
        dao = new DAO(context);
        // Must load before the user-name field is filled and before any click, since onClick reads
        // password and PostEditUserPassword reads userId and token from it.
        configEntity = SharedPreferencesUtil.LoadConfig(context);
        updateDialog = MyDialogUtil.NewAlertDialog(context, "密码修改中...");


        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        page_title = findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("密码修改");

        edit_username = findViewById(R.id.edit_username);
        edit_username.setText(configEntity.userName);

        edit_old_password = findViewById(R.id.edit_old_password);
        edit_password = findViewById(R.id.edit_password);
        edit_cfpassword = findViewById(R.id.edit_cfpassword);

        action_edit_password = findViewById(R.id.action_edit_password);
        action_edit_password.setOnClickListener(this);


    }

    /**
     * @see:更新密码的时候
     */
    private void PostEditUserPassword(String newPassWord) {
        updateDialog.show();
        String userId = configEntity.userId;

        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("token", configEntity.token);

        headersParams.put("Content-Type", "application/json; encoding=utf-8");
        headersParams.put("Accept", "application/json");
        // the password may contain special characters, so it is encoded for the query string
        String encodedPassword;
        try {
            encodedPassword = URLEncoder.encode(newPassWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform, so this branch only keeps the raw
            // password as a formal fallback.
            encodedPassword = newPassWord;
        }
        String urlParams = "http://203.0.113.10:7003" + "/api/Login/UpdatePassword";
        // MessageFormat puts userId at {0} and the encoded password at {1}. For example, userId
        // "42" and password "a b&c1" (encoded to "a+b%26c1") give
        // .../UpdatePassword?userID=42&password=a+b%26c1.
        String urlString = MessageFormat.format(urlParams + "?userID={0}&password={1}", userId, encodedPassword);
        // The body is an empty string, so every value travels in the URL and the token travels as
        // a header.
        OkHttp3Utils.getInstance(context).doJsonPost(
                urlString,
                headersParams,
                "",
                new NetCallback() {
                    @Override
                    public void onFailure(int error, String msg) {
                        Log.v("zpf", "updatePassWorderror" + msg);
                        // Passes the failure text to handler under code 911, which shows it as a
                        // toast.
                        Message message = new Message();
                        message.what = 911;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        // the response is a quoted, escaped JSON string: strip the quotes and backslashes
                        String updatePasswordResult = content.substring(1, content.length() - 1)
                                .replaceAll("\\\\", "");
                        Log.v("zpf", "updatePassWordSuccess:" + updatePasswordResult);

                        Message message = new Message();
                        message.what = 120;
                        message.obj = updatePasswordResult;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void loadImage(Bitmap bitmap) {
                    }
                }
        );


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_edit_password:
                // Checks run in a fixed order and the first failing one shows its toast and stops.
                // Only input that passes all of them reaches PostEditUserPassword. The old
                // password is compared with the locally saved value, not checked by the server.
                String oldPassword = edit_old_password.getText().toString().trim();
                if (oldPassword.length() > 0) {
                    if (oldPassword.equals(configEntity.password)) {
                        String newPasssword = edit_password.getText().toString().trim();
                        if (newPasssword.length() > 0) {
                            // Trimmed length must be 8 to 30 inclusive. For example, 7 characters
                            // falls to the "less than 8" toast, and 31 to the "more than 30"
                            // toast.
                            if (newPasssword.length() >= 8 && newPasssword.length() <= 30) {
                                // Only passwords that PwdCheckUtil.isLetterPassword accepts go on
                                // to the confirmation check.
                                if (PwdCheckUtil.isLetterPassword(newPasssword)) {
                                    String cfPassword = edit_cfpassword.getText().toString().trim();
                                    if (cfPassword.length() > 0) {
                                        if (cfPassword.equals(newPasssword)) {
                                            PostEditUserPassword(newPasssword);
                                        } else {
                                            Toast.makeText(context, "两次输入密码不对应!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "请再次输入新密码!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "请输入不少于8个含数字字母特殊符号的字符的密码!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Reached only when the length is outside 8 to 30 and above zero,
                                // so exactly one of the two toasts is shown.
                                if (newPasssword.length() < 8) {
                                    Toast.makeText(context, "新密码需大于8个字符!", Toast.LENGTH_SHORT).show();
                                } else if (newPasssword.length() > 30) {
                                    Toast.makeText(context, "新密码需小于30个字符!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, "请输入新密码!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请输入正确的原密码!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请输入原密码!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * @see:消息传递过程
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 120:
                    String reportInfoJson = (String) msg.obj;
                    try {
                        // Expects an object with an integer status and a string msg. Invalid JSON
                        // or a missing key raises JSONException, which is printed with no toast,
                        // and the dialog is still dismissed below.
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        // Status 1 means success. IsHaveUser is cleared and the password is
                        // re-read from the new-password field as it reads when the response
                        // arrives. The config is then saved and the screen closes. Any other
                        // status only shows the server's msg.
                        if (status == 1) {
                            configEntity.IsHaveUser = false;
                            configEntity.password = edit_password.getText().toString().trim();
                            SharedPreferencesUtil.SaveConfig(context, configEntity);
                            Toast.makeText(context, reportMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, reportMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so it runs for both status outcomes and for parse
                    // errors.
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    break;
                case 911:
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    // msg.obj here is the failure text that onFailure put in the message.
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}

/*
 * Checks the server for a newer app version and offers to download it. checkUpdate records the
 * check type, requests the version endpoint, and posts a message to a main-thread handler: either
 * the parsed Result object (what 1) or an error text (what 2). handleMessage then calls
 * showUpdateInfo or shows a toast. showUpdateInfo compares versions and opens a dialog whose
 * confirm button passes a file name and the URL to LoadingFuJianUtil. checkType is shared state,
 * and a value of 1 keeps errors and up-to-date results silent.
 */
package com.weldator.zllintegratedmobileservice.utils.updatemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 版本更新：向服务器查询最新版本，比当前 versionCode 新时提示下载，下载后交给系统安装（经 FileProvider）。
 * 查询在后台进行，失败不打扰用户。
 */
public class UpdateManager {
    // 查询最新版本：{"status":"1","Result":{"VersionCode":2,"VersionName":"1.1","UpdateContent":"…","DownloadUrl":"http://…/x.apk"}}
    private static final String CHECK_URL = "http://203.0.113.10:7003/api/Version/GetNewVersion?appType=android";
    private Context mContext;
    /**
     * Set on each checkUpdate call and read later by the handler and showUpdateInfo. Overlapping
     * checks with different types share this one value.
     */
    private int checkType;

    /**
     * Bound to the main looper, so dialogs and toasts run on the UI thread whichever thread
     * delivers the network callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showUpdateInfo((JSONObject) msg.obj);
                    break;
                case 2:
                    if (checkType != 1) {// 手动检查时才提示
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * @param type 1 启动时自动检查（已是最新或失败时不提示）；其它值为手动检查
     */
    public void checkUpdate(int type) {
        checkType = type;
        try {
            OkHttp3Utils.getInstance(mContext).doSynchronousGet(CHECK_URL, new HashMap<String, String>(), new HashMap<String, String>(), new NetCallback() {
                @Override
                public void onSuccess(int code, String result) {
                    try {
                        String json = result.trim();
                        // A body sent as a quoted string, such as "{\"status\":\"1\"}", loses its
                        // outer quotes and every backslash before parsing.
                        if (json.startsWith("\"")) {// 服务器把 JSON 包成字符串返回
                            json = json.substring(1, json.length() - 1).replace("\\", "");
                        }
                        JSONObject jo = new JSONObject(json);
                        // Any status other than the string "1" counts as a failure, including a
                        // missing status. The failure carries the server msg or a default text.
                        if ("1".equals(jo.optString("status"))) {
                            handler.obtainMessage(1, jo.getJSONObject("Result")).sendToTarget();
                        } else {
                            handler.obtainMessage(2, jo.optString("msg", "检查更新失败")).sendToTarget();
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing Result object ends up here and is reported
                        // the same way as a network failure.
                        handler.obtainMessage(2, "检查更新失败").sendToTarget();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    handler.obtainMessage(2, "检查更新失败").sendToTarget();
                }

                @Override
                public void loadImage(Bitmap bitmap) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // A failed lookup yields 0, so any server VersionCode above 0 counts as newer.
            return 0;
        }
    }

    private void showUpdateInfo(JSONObject info) {
        final String versionName = info.optString("VersionName");
        final String downloadUrl = info.optString("DownloadUrl");
        // Example: with installed versionCode 3, a server VersionCode of 3 gives no dialog and 4
        // shows it. A missing VersionCode reads as 0, and an empty DownloadUrl is treated as up to
        // date.
        if (info.optInt("VersionCode") <= getVersionCode() || downloadUrl.length() == 0) {
            if (checkType != 1) {
                Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + versionName)
                .setMessage(info.optString("UpdateContent"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The version name becomes part of the saved file name, so VersionName 1.1
                        // gives zllintegrated_1.1.apk.
                        new LoadingFuJianUtil(mContext).checkLoading("zllintegrated_" + versionName + ".apk", downloadUrl);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}

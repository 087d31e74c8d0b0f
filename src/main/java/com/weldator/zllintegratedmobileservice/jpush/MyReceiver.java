/*
 * Handles push broadcasts by action: registration, connection, rich-push and plain notification
 * events are only logged, custom messages become system notifications, and a tapped notification
 * may open a screen. For a tap, the JSON extra supplies id, type and optype, getAppSatus
 * classifies the app as foreground, background or not running, and the saved config's token
 * decides whether a detail screen, the main screen or the login screen is started. The
 * NotificationManager field is filled at the start of onReceive and used by processCustomMessage,
 * so that order must hold. printBundle only formats extras for the log.
 */
package com.weldator.zllintegratedmobileservice.jpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.weldator.zllintegratedmobileservice.LoginActivity;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.AddCalendarInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement.AnnouncementShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalFundsShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalNoticeShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalSealShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailInfoShowActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Every log line in this class uses this tag, so filtering logcat on it shows the whole
     * receive path.
     */
    private static final String TAG = "zpf";
    /**
     * Reloaded from saved preferences on each tapped notification; its token decides whether any
     * detail screen opens.
     */
    private ConfigEntity configEntity;
    /**
     * Filled lazily at the top of onReceive and read by processCustomMessage; a new receiver
     * instance starts with it null, so the check there must run first.
     */
    private NotificationManager manger;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (manger == null) {
            manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // getExtras can be null; an empty Bundle lets printBundle and every getString below run,
        // returning null for missing keys instead of throwing.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // printBundle runs on every broadcast, even when debug logging is filtered out.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Each branch puts the literal first, so a null action skips all equals checks and reaches
        // the final else.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The id is only logged, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Only custom messages are turned into a local notification here;
            // NOTIFICATION_RECEIVED below only logs.
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the key is missing.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // The extra is read as JSON with string fields id, type and optype, in that order. A
            // missing key or bad JSON ends the try, so that field and the ones after it keep the
            // empty string; a missing type or optype then counts as 0, which names no screen.
            String extraStr = bundle.getString("cn.jpush.android.EXTRA");
            String messageID = "";
            String messageType = "";
            String messageOpType = "";
            try {
                JSONObject messageJson = new JSONObject(extraStr == null ? "{}" : extraStr);
                messageID = messageJson.getString("id");
                messageType = messageJson.getString("type");
                messageOpType = messageJson.getString("optype");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Later parseInt calls expect integer text here; a non-numeric type or optype throws
            // NumberFormatException out of onReceive.
            messageType = messageType.length() == 0 ? "0" : messageType;
            messageOpType = messageOpType.length() == 0 ? "0" : messageOpType;
            // The package name is a literal and the state checks only compare against it, so it
            // must equal the app's own package or every tap falls to case 3.
            int nextType = getAppSatus(context, "com.weldator.zllintegratedmobileservice");
            Log.d(TAG, "[MyReceiver] nextType＝" + nextType);

            switch (nextType) {
                //app处于前台状态
                case 1:
                    // The intent is chosen below and started once at the end, so a type or optype
                    // with no matching branch leaves it null and opens no screen.
                    Intent notificationIntent = null;
                    configEntity = SharedPreferencesUtil.LoadConfig(context);
                    // In the foreground an empty token starts nothing: there is no else branch
                    // here, unlike case 2.
                    if (configEntity.token.length() > 0) {
                        if (messageID.length() == 0) { //为空，则进入应用主界面
                            notificationIntent = new Intent(context, MainActivity.class);
                            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            notificationIntent.setAction(Intent.ACTION_MAIN);
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(notificationIntent);

                        } else {
                            // Type selects the screen and, for types 1 to 3, optype selects within
                            // it. For example, id "42", type "1", optype "2" opens
                            // ApprovalNoticeShowActivity with AnnInfoId "42"; type "1" with optype
                            // "3" matches nothing and nothing opens. Types 4, 5 and 9 ignore
                            // optype, and any other type, including the default 0, opens nothing.
                            if (Integer.parseInt(messageType) == 1) { //公文
                                if (Integer.parseInt(messageOpType) == 1) { //通知公告类
                                    notificationIntent = new Intent(context, AnnouncementShowActivity.class);
                                    notificationIntent.putExtra("AnnInfoId", messageID);

                                } else if (Integer.parseInt(messageOpType) == 2) { //文件类
                                    notificationIntent = new Intent(context, ApprovalNoticeShowActivity.class);
                                    notificationIntent.putExtra("AnnInfoId", messageID);
                                }

                            } else if (Integer.parseInt(messageType) == 2) { //邮件

                                // The email viewer receives a one-item list whose only entry
                                // carries just the email id, and SelectPosition 0 points at that
                                // entry.
                                ArrayList<BeanEmailItemResultInfo> mArrayList = new ArrayList<>();
                                BeanEmailItemResultInfo resultInfo = new BeanEmailItemResultInfo();
                                resultInfo.setEmailID(messageID);
                                mArrayList.add(resultInfo);

                                if (Integer.parseInt(messageOpType) == 1) {
                                    notificationIntent = new Intent(context, EmailInfoShowActivity.class);
                                    notificationIntent.putExtra("EmailArray", mArrayList);
                                    notificationIntent.putExtra("SelectPosition", 0);
                                    notificationIntent.putExtra("EmailType", 1);
                                }
                            } else if (Integer.parseInt(messageType) == 3) { //日程

                                // Only the id is set; AddCalendarInfoActivity receives this
                                // otherwise empty object as selectCalendar, and only for optype 1.
                                BeanCalendarInfo calendarInfo = new BeanCalendarInfo();
                                calendarInfo.setId(messageID);
                                if (Integer.parseInt(messageOpType) == 1) {
                                    notificationIntent = new Intent(context, AddCalendarInfoActivity.class);
                                    notificationIntent.putExtra("selectCalendar", calendarInfo);
                                }

                            } else if (Integer.parseInt(messageType) == 4) { //资金审批申请

                                notificationIntent = new Intent(context, ApprovalFundsShowActivity.class);
                                notificationIntent.putExtra("AnnInfoId", messageID);

                            } else if (Integer.parseInt(messageType) == 5) { //用印审批申请

                                notificationIntent = new Intent(context, ApprovalSealShowActivity.class);
                                notificationIntent.putExtra("AnnInfoId", messageID);

                            } else if (Integer.parseInt(messageType) == 9) { //热线案件

                                // Only the id is set on the case object passed as CaseResult; the
                                // receiving screen gets no other case data from this intent.
                                HotlineCaseResult mHotlineCaseResult = new HotlineCaseResult();
                                mHotlineCaseResult.setId(messageID);
                                notificationIntent = new Intent(context, HotlineCaseInfoActivity.class);
                                notificationIntent.putExtra("CaseResult", mHotlineCaseResult);
                            }

                            if (notificationIntent != null) {
                                // setFlags replaces any flags with NEW_TASK alone, which Android
                                // requires when starting an activity from a non-Activity context
                                // such as a receiver.
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(notificationIntent);
                            }
                        }
                    }

                    break;

                //app处于后台状态
                case 2:
                    // notificationIntent was declared in case 1 and is still in scope here, but
                    // its initializer did not run on a jump to case 2, so it must be assigned
                    // before use.
                    notificationIntent = null;
                    configEntity = SharedPreferencesUtil.LoadConfig(context);
                    // Same dispatch as case 1; only the flags at the end and the empty-token
                    // branch differ.
                    if (configEntity.token.length() > 0) {
                        if (messageID.length() == 0) { //为空，则进入应用主界面
                            notificationIntent = new Intent(context, MainActivity.class);
                            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            notificationIntent.setAction(Intent.ACTION_MAIN);
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(notificationIntent);

                        } else {
                            if (Integer.parseInt(messageType) == 1) { //公文
                                if (Integer.parseInt(messageOpType) == 1) { //通知公告类
                                    notificationIntent = new Intent(context, AnnouncementShowActivity.class);
                                    notificationIntent.putExtra("AnnInfoId", messageID);

                                } else if (Integer.parseInt(messageOpType) == 2) { //文件类
                                    notificationIntent = new Intent(context, ApprovalNoticeShowActivity.class);
                                    notificationIntent.putExtra("AnnInfoId", messageID);
                                }

                            } else if (Integer.parseInt(messageType) == 2) { //邮件

                                ArrayList<BeanEmailItemResultInfo> mArrayList = new ArrayList<>();
                                BeanEmailItemResultInfo resultInfo = new BeanEmailItemResultInfo();
                                resultInfo.setEmailID(messageID);
                                mArrayList.add(resultInfo);

                                if (Integer.parseInt(messageOpType) == 1) {
                                    notificationIntent = new Intent(context, EmailInfoShowActivity.class);
                                    notificationIntent.putExtra("EmailArray", mArrayList);
                                    notificationIntent.putExtra("SelectPosition", 0);
                                    notificationIntent.putExtra("EmailType", 1);
                                }
                            } else if (Integer.parseInt(messageType) == 3) { //日程

                                BeanCalendarInfo calendarInfo = new BeanCalendarInfo();
                                calendarInfo.setId(messageID);
                                if (Integer.parseInt(messageOpType) == 1) {
                                    notificationIntent = new Intent(context, AddCalendarInfoActivity.class);
                                    notificationIntent.putExtra("selectCalendar", calendarInfo);
                                }

                            } else if (Integer.parseInt(messageType) == 4) { //资金审批申请

                                notificationIntent = new Intent(context, ApprovalFundsShowActivity.class);
                                notificationIntent.putExtra("AnnInfoId", messageID);

                            } else if (Integer.parseInt(messageType) == 5) { //用印审批申请

                                notificationIntent = new Intent(context, ApprovalSealShowActivity.class);
                                notificationIntent.putExtra("AnnInfoId", messageID);

                            } else if (Integer.parseInt(messageType) == 9) { //热线案件

                                HotlineCaseResult mHotlineCaseResult = new HotlineCaseResult();
                                mHotlineCaseResult.setId(messageID);
                                notificationIntent = new Intent(context, HotlineCaseInfoActivity.class);
                                notificationIntent.putExtra("CaseResult", mHotlineCaseResult);
                            }

                            if (notificationIntent != null) {
                                // Unlike case 1, the chosen screen also gets the launcher
                                // category, ACTION_MAIN and RESET_TASK_IF_NEEDED; its explicit
                                // class still decides which activity starts.
                                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                notificationIntent.setAction(Intent.ACTION_MAIN);
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                context.startActivity(notificationIntent);
                            }
                        }

                    } else {
                        // With no token in the background, the saved config is marked as having no
                        // user and written back before the login screen starts as a new task.
                        configEntity.IsHaveUser = false;
                        SharedPreferencesUtil.SaveConfig(context, configEntity);
                        Intent i = new Intent(context, LoginActivity.class);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        i.setAction(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(i);
                    }
                    break;

                //app没有运行
                case 3:
                    // When the app is not running, the token is not checked. The launcher activity
                    // receives a HotlineCaseResult carrying only the id when the push is a hotline
                    // case (type 9); other types just start the app.
                    Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.weldator.zllintegratedmobileservice");
                    // setFlags replaces any flags the launch intent already had with these two.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    HotlineCaseResult mHotlineCaseResult = new HotlineCaseResult();
                    mHotlineCaseResult.setId(messageID);
                    if (Integer.parseInt(messageType) == 9) {
                        mainIntent.putExtra("CaseResult", mHotlineCaseResult);
                    }
                    context.startActivity(mainIntent);
                    break;
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing extra reads as false, so the log then shows disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action, and a null one, is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key, reading NOTIFICATION_ID as int and CONNECTION_CHANGE as boolean
        // so their values print; other keys use getString, which gives null for a non-String
        // value.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA adds no line; continue moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line: for EXTRA
                    // {"id":"7","type":"9"} this adds "key:cn.jpush.android.EXTRA, value: [id -
                    // 7]" and the same with "[type - 9]", in the order json.keys() returns them.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON adds no lines for EXTRA, but the loop continues with the remaining
                    // keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 将自定义消息显示为系统通知
    private void processCustomMessage(Context context, Bundle bundle) {
        // TITLE serves as both ticker and title and MESSAGE as the text; a missing key gives null.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setTicker(bundle.getString("cn.jpush.android.TITLE"));
        mBuilder.setContentTitle(bundle.getString("cn.jpush.android.TITLE"));
        mBuilder.setContentText(bundle.getString("cn.jpush.android.MESSAGE"));
        mBuilder.setSmallIcon(R.drawable.zllinegrated_logo);
        // Vibration and lights come from the defaults; sound is not among them.
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        Notification mNotication = mBuilder.build();
        // Auto-cancel removes it when tapped; with no content intent set, tapping only dismisses
        // it.
        mNotication.flags |= Notification.FLAG_AUTO_CANCEL;

        // The cast keeps the low 32 bits of the millisecond clock, e.g. 4294967297 becomes 1, so
        // ids may be negative; messages in the same millisecond share an id and the later replaces
        // the earlier.
        int id = (int) System.currentTimeMillis();
        // manger is non-null here because onReceive fills it before calling this method.
        manger.notify(id, mNotication);
    }


    /**
     * 判断app是否处于运行状态
     *
     * @param context
     * @param packageName App
     * @return 1: 前台运行，2: 后台运行，3: 未运行
     */
    public int getAppSatus(Context context, String packageName) {
        // Only the 20 most recent tasks are examined; a task of this package beyond them yields 3.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        //判断程序是否在栈顶
        if (!list.isEmpty() && list.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;

        } else { //判断程序是否在栈里
            // Otherwise the first listed task whose top activity is in the package gives 2.
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
            return 3;//栈里找不到，返回3
        }
    }
}

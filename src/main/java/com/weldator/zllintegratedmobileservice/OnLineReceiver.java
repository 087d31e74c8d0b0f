/*
 * On each broadcast, loads the saved config and asks a login-status endpoint whether the stored
 * user name is logged in on this device. The HTTP callback does not act directly: it posts the
 * result or error to a Handler, which parses the JSON. Depending on the reply, the Handler either
 * starts BackgroudOnLineService or broadcasts an "OffLine" intent. The context and config fields
 * are set in onReceive and read later by the request and the Handler, so they always refer to the
 * latest broadcast.
 */
package com.weldator.zllintegratedmobileservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DeviceUtil;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class OnLineReceiver extends BroadcastReceiver {
    private Context ctx;
    private ConfigEntity configEntity;
    private DAO dao;  //项目数据处理类

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(context);
        // Must run after ctx and configEntity are assigned, since the request reads both.
        YanZhengUserOnLineStatus();
    }

    private void YanZhengUserOnLineStatus(){
        String userName = configEntity.userName;
        // The device identifier is sent as the appID query parameter.
        String deviceId = DeviceUtil.getPhoneSign(ctx);
        //设置Header参数
        HashMap<String,String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        //设置body参数
        HashMap<String,String> bodyParams = new HashMap<>();
        // MessageFormat fills {0} and {1} without URL-encoding, so both values enter the query
        // string as they are.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003".concat("/api/Login/IsLogin?UserName={0}&appID={1}"), userName, deviceId);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);

                // Failures are posted with what = 911 and successes with what = 1; handleMessage
                // branches on these codes.
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                // Drops the first and last characters and every backslash, turning a quoted
                // literal such as "{\"status\":\"1\"}" into plain object text. Content shorter
                // than two characters throws StringIndexOutOfBoundsException.
                String data = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf","OnLineStatus:"+data);
                Message message = new Message();
                message.what = 1;
                message.obj = data;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {
            }

        });
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * receiver.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Status "1" with the exact logged-in message starts the service. Status "1"
                    // with any other message broadcasts OffLine, as does any other status with the
                    // exact not-logged-in message; every other reply does nothing.
                    if(jsonObject.getString("status").equals("1")){
                        if(jsonObject.getString("msg").equals("当前手机账号已登录")){
                            Intent i = new Intent(ctx, BackgroudOnLineService.class);
                            ctx.startService(i);
                        }else{
                            Intent intent = new Intent("OffLine");
                            ctx.sendBroadcast(intent);
                        }
                    }else{
                        if(jsonObject.getString("msg").equals("当前手机账号未登录")){
                            Intent intent = new Intent("OffLine");
                            ctx.sendBroadcast(intent);
                        }
                    }
                }catch (Exception ex){
                    // A missing status or msg key, or text that is not JSON, ends here and is only
                    // printed, so neither the service nor the broadcast is triggered.
                    ex.printStackTrace();
                }
                    break;
                case 911:
                    /**
                     * 处理接口调取失败的问题
                     */
                    String error = msg.obj.toString();
                    // A failed request is only logged; no service start or OffLine broadcast
                    // follows.
                    Log.v("zpf",error);
                    break;
                default:
                    break;
            }
        }
    };
}

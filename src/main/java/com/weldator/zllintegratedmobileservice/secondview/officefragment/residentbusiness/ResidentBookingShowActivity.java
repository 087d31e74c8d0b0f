/*
 * Shows the details of one resident booking request. onCreate reads the selected
 * ResidentBusinessResultInfo from the launching Intent, binds the views and, if an item was
 * passed, fetches that booking by its id. The network callback never touches views; it posts the
 * response text as message 1 or the error text as message 911 to the handler. The handler parses
 * the JSON, fills the views through RefreshMainView and closes the loading dialog. The back button
 * is the only click that onClick acts on.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBookingInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBookingResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessResultInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class ResidentBookingShowActivity extends BaseActivity implements View.OnClickListener {

    private Context ctx;
    private TextView page_title;
    private ImageView img_back;

    private TextView tv_rb_title;//服务名称
    private TextView tv_rb_no;//预约编号
    private TextView tv_rb_peoplename;//客户名称
    private TextView tv_rb_tel;//电话
    private TextView tv_rb_dept;//机构部门
    private TextView tv_rb_jdpeople;//接单人
    private TextView tv_address;//地址
    private LinearLayout lv_rb_data;//预约日期
    private TextView tv_rb_data;//预约日期
    private LinearLayout lv_rb_time;//预约时间
    private TextView tv_rb_time;//预约时间

    private LinearLayout lv_select_push;
    private ImageView iv_select_push;
    private TextView tv_push_userinfo;
    /**
     * Null when the Intent carries no "ResultItem" extra; in that case no request is made and the
     * views keep their layout defaults.
     */
    private ResidentBusinessResultInfo selectResult = null;

    /**
     * Shown just before the request and dismissed by the handler in both the success and the
     * failure case.
     */
    private Dialog loadingDialog;//加载dialog
    private ConfigEntity configEntity;
    private DAO dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.resident_booking_show_layout);
        // Supplies the token sent as a request header and the niCheng shown as the order taker.
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载信息...");

        Intent getIntent = getIntent();
        selectResult = (ResidentBusinessResultInfo)getIntent.getSerializableExtra("ResultItem");

        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("居民预约受理详情");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        tv_rb_title = (TextView)findViewById(R.id.tv_rb_title);
        tv_rb_no = (TextView)findViewById(R.id.tv_rb_no);
        tv_rb_peoplename = (TextView)findViewById(R.id.tv_rb_peoplename);
        tv_rb_tel = (TextView)findViewById(R.id.tv_rb_tel);
        tv_rb_dept = (TextView)findViewById(R.id.tv_rb_dept);
        tv_rb_jdpeople = (TextView)findViewById(R.id.tv_rb_jdpeople);
        tv_address = (TextView)findViewById(R.id.tv_address);
        lv_rb_data = (LinearLayout)findViewById(R.id.lv_rb_data);
        lv_rb_data.setOnClickListener(this);
        tv_rb_data = (TextView)findViewById(R.id.tv_rb_data);
        lv_rb_time = (LinearLayout)findViewById(R.id.lv_rb_time);
        lv_rb_time.setOnClickListener(this);
        tv_rb_time = (TextView)findViewById(R.id.tv_rb_time);

        lv_select_push = (LinearLayout)findViewById(R.id.lv_select_push);
        lv_select_push.setOnClickListener(this);
        iv_select_push = (ImageView)findViewById(R.id.iv_select_push);
        tv_push_userinfo = (TextView)findViewById(R.id.tv_push_userinfo);

        // The booking id is needed to build the request URL, so nothing is loaded without a
        // selected item.
        if(selectResult!=null){
            LoadingResidentBookingInfo(selectResult.getId());
        }
    }

    /*
    更新主界面信息
     */
    private void RefreshMainView(ResidentBookingInfo bookingInfo){
        // Every booking field is replaced by "" when null, so setText never receives null and a
        // missing field shows as blank.
        String name = "";
        if(bookingInfo.getName()!=null){
            name = bookingInfo.getName();
        }
        String tel = "";
        if(bookingInfo.getTel()!=null){
            tel = bookingInfo.getTel();
        }

        tv_rb_title.setText(bookingInfo.getServiceName()!=null?bookingInfo.getServiceName():"");
        tv_rb_no.setText(bookingInfo.getApplyNum()!=null?bookingInfo.getApplyNum():"");
        tv_rb_peoplename.setText(name);
        tv_rb_tel.setText(tel);
        tv_rb_dept.setText(bookingInfo.getDeptName()!=null?bookingInfo.getDeptName():"");
        // The taker shown is the logged-in user's niCheng from the config, not a field of the
        // booking.
        tv_rb_jdpeople.setText(configEntity.niCheng);

        String address = "";
        if(bookingInfo.getAddress()!=null){
            address = bookingInfo.getAddress();
        }
        tv_address.setText(address);

        String rbDate = "";
        if(bookingInfo.getDoDate()!=null){
            rbDate = bookingInfo.getDoDate();
        }
        tv_rb_data.setText(rbDate);

        String rbTime = "";
        if(bookingInfo.getDoTime()!=null){
            rbTime = bookingInfo.getDoTime();
        }
        tv_rb_time.setText(rbTime);

        // Builds "name,tel": for name "A" and tel "123" the text is "A,123"; with an empty name it
        // is just "123", with no leading comma.
        String pushName = "";
        if(name.length()>0){
            pushName = name+",";
        }
        tv_push_userinfo.setText(pushName+tel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the one
     * building the activity. Messages posted from the network callback are therefore handled
     * there, where the views can be updated.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://获取居民预约申请详细信息
                    try {
                        // Any parse problem throws and is caught below: a body that is not a JSON
                        // object, a null obj, or a non-numeric status.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ResidentBookingResult bookingResult = (ResidentBookingResult) JsonUitl.stringToObject(jsonObject.toString(), ResidentBookingResult.class);
                        // A status of 1 means success. Any other value only logs the server
                        // message and leaves the views as they are.
                        if(Integer.parseInt(bookingResult.getStatus())==1){
                            ResidentBookingInfo bookingInfo = bookingResult.getResult();
                            // A successful reply with no result object also leaves the views
                            // unchanged.
                            if(bookingInfo!=null){
                                RefreshMainView(bookingInfo);
                            }
                        }else{
                            Log.v("zpf",bookingResult.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "加载信息失败", Toast.LENGTH_SHORT).show();
                    }
                    // This runs after the try/catch, so the dialog closes whether parsing
                    // succeeded or failed.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                // Carries the error text from onFailure, which is shown to the user as a toast.
                case 911:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /*
    居民预约详细信息
     */
    private void LoadingResidentBookingInfo(String id){
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        HashMap<String, String> Headers = new HashMap<>();
        // The server request carries the token from the saved config as a "token" header.
        Headers.put("token",configEntity.token);
        // Left empty because the id travels in the query string.
        HashMap<String, String> params = new HashMap<String, String>();
        String path = "http://203.0.113.1:7003".concat("/api/Order/GetOrderApprove?ID={0}");
        // MessageFormat puts the id in place of {0}; for example, id 42 gives a path ending in
        // "?ID=42".
        String url = MessageFormat.format(path,id);

        // Both callbacks only build a Message and hand it to the handler. All parsing and view
        // updates happen in handleMessage.
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(url, Headers,params, new NetCallback() {
            @Override
            public void onSuccess(int tag, String Msg){
                // decode the returned JSON string literal to the JSON text inside
                String res = JsonUitl.unquoteOrStrip(Msg);
                Log.v("zpf","GetOrderApprove:"+res);
                // what = 1 selects the parse-and-display branch in handleMessage; the failure path
                // below uses 911.
                Message message = new Message();
                message.what = 1;
                message.obj = res;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int tag, String Msg){//各种错误
                Log.v("zpf",Msg);
                Message message = new Message();
                message.what = 911;
                message.obj = Msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }
}

/*
 * Loads hotline records from the Static_Communtity endpoint for a date range and shows them in a
 * ListView through HotlineServiceAdapter. onCreateView binds the adapter to allCommuntityHS and
 * starts the load. LoadingHotlineServiceInfo shows the loading dialog and issues the GET; its
 * callback unwraps the body and posts it to handler. The handler parses the reply, refills
 * allCommuntityHS in place, refreshes the adapter and dismisses the dialog, so the list and the
 * dialog are touched only on the handler's thread.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.adapter.HotlineServiceAdapter;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.model.HotlineServiceInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.model.HotlineServiceResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 热线服务 按社区
 */
public class HotlineServiceCommuntityFragment extends Fragment{

    private View layout;
    private Context ctx;

    private ListView list_default;

    private Dialog loadingDialog;
    private ConfigEntity configEntity;

    private HotlineServiceAdapter hotlineServiceAdapter;
    /**
     * Each successful load replaces the rows of this list, so a repeated onCreateView shows them
     * once.
     */
    private ArrayList<HotlineServiceResult> allCommuntityHS = new ArrayList<HotlineServiceResult>();

    /**
     * Set lazily by getInstance: the first call creates a fragment, and later calls return that
     * same object.
     */
    public static HotlineServiceCommuntityFragment hotlineServiceCommuntityFragment;

    public static HotlineServiceCommuntityFragment getInstance(){
        if (hotlineServiceCommuntityFragment==null){
            hotlineServiceCommuntityFragment=new HotlineServiceCommuntityFragment();
        }
        return hotlineServiceCommuntityFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.hotlineservicelist_layout, null);
        ctx = getActivity();
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载服务热线列表!");

        list_default = (ListView) layout.findViewById(R.id.list_default);
        // The handler updates rows by editing allCommuntityHS and then calling
        // notifyDataSetChanged on this adapter.
        hotlineServiceAdapter=new HotlineServiceAdapter(ctx);
        hotlineServiceAdapter.setItems(allCommuntityHS);
        list_default.setAdapter(hotlineServiceAdapter);

        // Both bounds come from DateTimeUtil applied to today's date and are passed unchanged as
        // the beginDate and endDate query values; each onCreateView starts a new load.
        String beginData = DateTimeUtil.getFirstDayDateOfMonth(DateTimeUtil.GetDataYYYYMMDDTime());
        String endData = DateTimeUtil.getLastDayOfMonth(DateTimeUtil.GetDataYYYYMMDDTime());

        LoadingHotlineServiceInfo(beginData,endData);

        return layout;
    }

    private void LoadingHotlineServiceInfo(String beginData,String endData){
        // handler dismisses the dialog for both message codes, so each show here pairs with one
        // dismiss once the callback posts a message.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        HashMap<String, String> headersParams = new HashMap<String, String>();
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // MessageFormat inserts the two strings into {0} and {1} as they are.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003"+"/api/ServiceHotline/Static_Communtity?beginDate={0}&endDate={1}",beginData,endData);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure is posted as code 911 carrying the error text, which handler shows as
                // a toast.
                Log.v("dev", msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // The first and last characters are trimmed and then every backslash is deleted,
                // so a quoted, escaped body such as "{\"Status\":\"1\"}" becomes {"Status":"1"}.
                // Backslashes inside field values are removed as well.
                String result = content.substring(1, content.length() - 1);
                result = result.replaceAll("\\\\", "");
                Log.v("dev", "ServiceHotline:" + result);
                // Posting through handler moves parsing and the list update onto the thread that
                // created the handler, whichever thread runs this callback.
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }

    /**
     * Code 1 carries the cleaned JSON string and code 911 carries an error message; other codes
     * are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功
                    try {
                        // Building a JSONObject first rejects malformed text with an exception,
                        // and the catch turns that into the generic failure toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A Status that is not an integer string throws inside this try. "1" means
                        // success, and any other integer shows the server's own message instead.
                        HotlineServiceInfo hotlineServiceInfo = (HotlineServiceInfo) JsonUitl.stringToObject(jsonObject.toString(), HotlineServiceInfo.class);
                        // 1代表成功
                        if (Integer.parseInt(hotlineServiceInfo.getStatus()) == 1) {
                            ArrayList<HotlineServiceResult> allInfo =hotlineServiceInfo.getResult();
                            // The list is cleared before adding, so a reload replaces the rows. An
                            // empty result leaves the list empty, and a null result throws into
                            // the catch.
                            allCommuntityHS.clear();
                            if(allInfo.size()>0){
                                allCommuntityHS.addAll(allInfo);
                            }
                        }else{
                            Toast.makeText(HotlineServiceCommuntityFragment.this.ctx, hotlineServiceInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // This runs for every parsed reply, including a status other than 1, so
                        // the list is redrawn even when its rows did not change.
                        hotlineServiceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(HotlineServiceCommuntityFragment.this.ctx, "加载服务热线列表失败!", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after success, a server-side status failure and a parse failure
                    // alike.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 911://失败返回
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
}

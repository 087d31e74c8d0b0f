/*
 * Shows the details of one resident report and its handling history. onCreate takes the selected
 * list entry from the "ResultItem" intent extra, sets up the views and the two adapters, and then
 * requests the report by that entry's id. The network callback cleans the response body and posts
 * it to the handler as message 1, or posts the error text as message 911. The handler parses the
 * body into a ResidentReportResult, stores the report in selectReportInfo and calls
 * RefreshReportView, which fills the attachment grid, the text fields and the history list.
 * Tapping an attachment opens a choice dialog whose first entry opens PicViewerActivity on the
 * full attachment list.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.adapter.ReportHandleItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ReportHandleitem;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentReportInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentReportResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ResidentReportShowActivity extends BaseActivity implements View.OnClickListener {
    private Context ctx;
    private TextView page_title;
    private ImageView img_back;
    private MyGridView grid_img;
    private GridViewImageAdapter bdia;
    private ReportHandleItemAdapter rhia;
    private DAO dao;
    private ConfigEntity configEntity;
    /**
     * The list entry passed in by the caller; only its id is used, as the key for the detail
     * request.
     */
    private ResidentBusinessResultInfo selectResult = null;
    /**
     * Set only by the handler after a response with status 1; RefreshReportView reads all of its
     * content from here.
     */
    private ResidentReportInfo selectReportInfo = null;
    private Dialog loadingDialog,updateDialog;
    private TextView tv_conent,tv_address,tv_name,tv_tel;
    /**
     * Attachment list handed to the grid adapter once in onCreate and passed whole to
     * PicViewerActivity, so grid positions and viewer positions index the same list.
     */
    private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<BeanFuJianInfoMation>();
    private ArrayList<String> imgItems = new ArrayList<String>();
    private LinearLayout linear_report_list;
    private MyListView list_report;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.resident_report_show_layout);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载信息...");
        updateDialog = MyDialogUtil.NewAlertDialog(ctx,"提交受理信息...");
        // The intent must carry this extra, because onCreate reads its id at the end without a
        // check.
        selectResult = (ResidentBusinessResultInfo)getIntent().getSerializableExtra("ResultItem");
        page_title = (TextView)findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("居民举报受理详情");
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        grid_img = (MyGridView)findViewById(R.id.grid_img);
        bdia = new GridViewImageAdapter(ctx);
        // RefreshReportView later appends to this same list and calls notifyDataSetChanged instead
        // of calling setItems again.
        bdia.setItems(imgInfo);
        grid_img.setAdapter(bdia);
        grid_img.setOnItemClickListener(new MyGridItemClick());

        tv_conent = (TextView)findViewById(R.id.tv_conent);
        tv_address = (TextView)findViewById(R.id.tv_address);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_tel = (TextView)findViewById(R.id.tv_tel);

        linear_report_list = (LinearLayout)findViewById(R.id.linear_report_list);
        list_report = (MyListView)findViewById(R.id.list_report);
        rhia = new ReportHandleItemAdapter(ctx);
        list_report.setAdapter(rhia);

        // The request starts last, after every view and adapter exists, because the handler path
        // writes straight into them.
        LoadingResidentReportInfo(selectResult.getId());
    }

    /**
     * Each file entry becomes one attachment: its name is taken from the path by ToolUtil, its
     * full path is the upload base plus the path passed through getStrStartIsGang, and its type is
     * "0". Entries are appended without clearing imgInfo first.
     */
    private void RefreshReportView(){
        if(selectReportInfo != null){
            ArrayList<BeanNetFileInfo> allFileList = selectReportInfo.getFileList();
            // With an empty file list the grid is not notified and stays empty.
            if(allFileList.size() > 0){
                for(int i=0;i<allFileList.size();i++){
                    BeanNetFileInfo netFileInfo = allFileList.get(i);
                    imgItems.add(netFileInfo.getFilePath());
                    BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                    imgFuJian.setFjName(ToolUtil.GetFileNameToFilePath(netFileInfo.getFilePath()));
                    imgFuJian.setFjPath("http://203.0.113.1:7003/Upload" + ToolUtil.getStrStartIsGang(netFileInfo.getFilePath()));
                    imgFuJian.setFjType("0");
                    imgInfo.add(imgFuJian);
                }
                bdia.notifyDataSetChanged();
            }

            // A null question shows a placeholder text instead, so the field is never blank
            // because of a missing value.
            String miaoShu = "";
            if(selectReportInfo.getQuestion() != null){
                miaoShu = selectReportInfo.getQuestion();
            }else{
                miaoShu = "未填写";
            }
            tv_conent.setText(miaoShu);

            // A null address gets its own placeholder in the same way.
            String address;
            if(selectReportInfo.getAddress() != null){
                address = selectReportInfo.getAddress();
            }else {
                address = "未获取到定位信息";
            }
            tv_address.setText(address);
            tv_name.setText(selectReportInfo.getCreatorName());
            tv_tel.setText(selectReportInfo.getLinkTel());

            ArrayList<ReportHandleitem> allHandleInfo = selectReportInfo.getHandleList();
            // The history section becomes visible only when there is at least one handling entry;
            // otherwise it keeps the visibility set in the layout.
            if(allHandleInfo.size() > 0){
                linear_report_list.setVisibility(View.VISIBLE);
                rhia.setItems(allHandleInfo);
                rhia.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so it is the only case.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Forwards the tapped grid position to the choice dialog.
     */
    class MyGridItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showChickGridViewImage(position);
        }
    }

    /**
     * The dialog entries come from a string array resource, and only entry 0 does anything. The
     * position is final so the dialog callback can use it to open the viewer on the tapped
     * picture.
     */
    public void showChickGridViewImage(final int position){
        String[] items = getResources().getStringArray(R.array.fujian_dialog_personnel);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://查看图片
                        Intent intent = new Intent(ctx, PicViewerActivity.class);
                        // The position matches an index in imgInfo because the grid is built from
                        // that list in the same order.
                        intent.putExtra("position", position);
                        intent.putExtra("photoAll", imgInfo);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        Dialog itemDialog = builder.create();
        itemDialog.show();
    }

    /**
     * Shows the loading dialog, sends the saved token as a header and builds a GET URL with ID and
     * IsShowHandle set to 1. For an itemId of "42" the query becomes ID=42&IsShowHandle=1.
     */
    private void LoadingResidentReportInfo(String itemId){
        if(loadingDialog != null){
            loadingDialog.show();
        }

        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003"+
                "/api/Report/GetReportInfoApprove?ID={0}&IsShowHandle={1}",itemId, "1");
        // The callback does not touch views. It hands its result to the handler, which was created
        // on the main thread with the activity and so runs the view updates there.
        OkHttp3Utils.getInstance(ctx)
                .doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
                    @Override
                    public void loadImage(Bitmap bitmap) {
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        // The body arrives as a quoted string with escaped quotes inside. The
                        // first and last characters are dropped and every backslash is removed, so
                        // "{\"a\":1}" in quotes becomes {"a":1}. Backslashes inside values are
                        // removed as well.
                        String sbstrReadContent = content.substring(1, content.length() - 1);
                        String json = sbstrReadContent.replaceAll("\\\\", "");
                        Log.v("zpf", "GetReportInfoApprove:" + json);
                        // what 1 carries the cleaned JSON and what 911 carries the failure
                        // message; the handler switches on these two codes.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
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
                });
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        // The text is first checked as a JSONObject and then mapped onto
                        // ResidentReportResult by JsonUitl.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ResidentReportResult residentReportResult = (ResidentReportResult)JsonUitl.stringToObject(jsonObject.toString(),ResidentReportResult.class);
                        // The status string is parsed as an int. Only 1 stores the report and
                        // refreshes the views; any other status just logs the server message.
                        if(Integer.parseInt(residentReportResult.getStatus()) == 1){
                            ResidentReportInfo reportInfo = residentReportResult.getResult();
                            selectReportInfo = reportInfo;
                            if(selectReportInfo != null){
                                RefreshReportView();
                            }
                        }else{
                            Log.v("zpf",residentReportResult.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    break;
                // On failure the loading dialog is closed and the error text is shown as a toast.
                case 911:
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ctx,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}

/*
 * Shows one resident report for handling, takes the handler's opinion text and photos, and submits
 * a decision to the report service. onCreate builds the views and requests the report details; the
 * response arrives as a handler message, and RefreshReportView fills in the text, the resident's
 * attachment grid, the handling history and the button group. Each decision button sets reportType
 * (and deptId for a transfer) and calls PostHandleImageToNet. That method uploads the handling
 * photos one at a time through UpateImage and the handler's 111 case, then PostUserReportInfo
 * sends the decision with the uploaded file names. All network callbacks post Messages to handler,
 * which updates views, dismisses dialogs and, on success, broadcasts a refresh and closes the
 * screen.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.weldator.zllintegratedmobileservice.model.BeanUpdateImageResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.adapter.ReportHandleItemAdapter;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ReportHandleitem;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentBusinessResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentReportInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ResidentReportResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ImageUtils;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network result enters through handler, and the fields below are shared by those handler
 * cases and the click handlers.
 */
public class ResidentReportActivity extends BaseActivity implements View.OnClickListener {
    private Dialog loadingDialog;
    private Context ctx;

    private ImageView img_back;
    private TextView page_title;
    private DAO dao;
    private ConfigEntity configEntity;
    /**
     * Taken from the "ResultItem" intent extra in onCreate; only its id is used, as the key for
     * loading the full report.
     */
    private ResidentBusinessResultInfo selectResult = null;
    /**
     * Full report returned by the server; it stays null until the handler's case 1 parses a
     * successful response, and PostUserReportInfo reads its id, question and phone from it.
     */
    private ResidentReportInfo selectReportInfo = null;

    private MyGridView grid_img;//上报附件
    private GridViewImageAdapter bdia;
    /**
     * Resident's attachments shown in grid_img, built by RefreshReportView from the report's file
     * list with server URLs as paths.
     */
    private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<>();
    private ArrayList<String> imgItems = new ArrayList<>();

    private TextView tv_conent;//上报内容
    private TextView tv_address;//上报地址
    private TextView tv_name;
    private TextView tv_tel;

    private EditText edit_content;//处理意见
    private TextView last_number;//反馈字数

    private MyGridView handle_grid_img;//处理图片
    private GridViewImageAdapter bdiaHandle;
    /**
     * Backs the handling grid: a copy of handleImgInfo plus one trailing "add photo" tile, rebuilt
     * by refreshHandleCanmerArray.
     */
    private ArrayList<BeanFuJianInfoMation> allHandleImgInfo = new ArrayList<>();//本地附件
    /**
     * Handling photos the user has taken or picked; index i here matches index i in handleImgItems
     * and in allHandleImgInfo.
     */
    private ArrayList<BeanFuJianInfoMation> handleImgInfo = new ArrayList<>();//本地附件
    private ArrayList<String> handleImgItems = new ArrayList<>();//本地附件
    /**
     * Results of the current upload chain, in upload order; their file names are joined and sent
     * with the decision.
     */
    private ArrayList<BeanUpdateImageResult> updateHandleImgInfo = new ArrayList<>();//网络附件

    private LinearLayout linear_report;//上报点击
    private RelativeLayout relative_over;
    private RelativeLayout relative_return;

    private LinearLayout linear_report_second;//转派点击
    private RelativeLayout relative_report_dept;
    private RelativeLayout relative_jiejue;
    private RelativeLayout relative_jiejue_no;


    private LinearLayout linear_report_list;//上报展示列表
    private MyListView list_report;
    private ReportHandleItemAdapter rhia;

    /**
     * State value sent with the decision, set by onClick: 4 for both conclude buttons, 2 for
     * return, 3 for not solved, 1 for transfer.
     */
    private int reportType = 0;
    /**
     * Sent as DeptID with every decision, but only a confirmed transfer replaces this initial
     * value, with the chosen department's org id.
     */
    private String deptId = "{DeptID}";

    /**
     * Set just before the camera is launched and read back in onActivityResult case 11 to find the
     * captured photo.
     */
    private String filePath;//拍照图片路径

    /**
     * Created while the activity is constructed, so it runs on the main thread; network callbacks
     * only post Messages here, and all view changes happen in these cases.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Report details loaded: parse the response and, if its status is 1 and it has a
                // result, fill the screen; the loading dialog is dismissed whether or not parsing
                // succeeded.
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ResidentReportResult residentReportResult = (ResidentReportResult)JsonUitl.stringToObject(jsonObject.toString(),ResidentReportResult.class);
                        // A non-numeric or missing status throws here and is caught below, leaving
                        // the screen empty but the dialog dismissed.
                        int statusInt = Integer.parseInt(residentReportResult.getStatus());
                        if(statusInt ==1){
                            ResidentReportInfo reportInfo = residentReportResult.getResult();
                            selectReportInfo = reportInfo;
                            if(selectReportInfo != null){
                                RefreshReportView();
                            }
                        }else{
                            Log.v("zpf",residentReportResult.getMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(loadingDialog !=null){
                        loadingDialog.dismiss();
                    }
                    break;
                // One photo upload finished: on success, either start the next upload or, after
                // the last one, submit the decision.
                case 111://上传处理图片
                    String updateImageJson = (String) msg.obj;
                    // A response of three characters or fewer is not parsed; it is shown as the
                    // error text instead.
                    if(updateImageJson.length()>3){
                        BeanUpdateImageResult updateImageResult = (BeanUpdateImageResult) JsonUitl.stringToObject(updateImageJson,BeanUpdateImageResult.class);
                        // Success is detected only by an exact match on the server's message text;
                        // any other message stops the chain and is shown to the user.
                        if(updateImageResult.getMsg().equals("上传成功")){
                            updateHandleImgInfo.add(updateImageResult);
                            // updateIndex still holds the index just uploaded; e.g. with 3 photos,
                            // finishing index 0 gives 1 and uploads photo 1, while finishing index
                            // 2 gives 3, which ends the chain.
                            int nextIndex = updateIndex+1;
                            if(nextIndex <handleImgInfo.size()){
                                UpateImage(nextIndex);
                            }else{
                                // Joins the uploaded names with the separator character, e.g.
                                // names a, b, c become "aあbあc"; the same join appears in
                                // PostHandleImageToNet.
                                String files = "";
                                if(updateHandleImgInfo.size()>0){
                                    for(int i=0;i<updateHandleImgInfo.size();i++){
                                        BeanUpdateImageResult updateImg = updateHandleImgInfo.get(i);
                                        if(i==0){
                                            files = updateImg.getFilename();
                                        }else{
                                            files +="あ"+updateImg.getFilename();
                                        }
                                    }
                                }
                                PostUserReportInfo(files);
                            }
                        }else{
                            // Any failed upload ends the whole submit; the decision is not sent
                            // and nothing already uploaded is retried.
                            if(updateDialog !=null){
                                updateDialog.dismiss();
                            }
                            Toast.makeText(ctx,updateImageResult.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        if(updateDialog !=null){
                            updateDialog.dismiss();
                        }
                        Toast.makeText(ctx,updateImageJson,Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Decision submitted: status 1 means accepted, so the list screen is told to
                // refresh and this screen closes; any other status only shows the server message.
                case 120:
                    String reportInfoJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if(status ==1){
                            // Broadcast by action name only, so any registered receiver for
                            // "RefreshRBFragment" in the app can reload its list.
                            Intent intent = new Intent("RefreshRBFragment");
                            sendBroadcast(intent);
                            Toast.makeText(ctx,reportMsg,Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ctx,reportMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "提交结果解析失败!", Toast.LENGTH_SHORT).show();
                    }
                    if(updateDialog !=null){updateDialog.dismiss();}

                    break;
                // Shared failure case for all three requests; dismissing both dialogs covers
                // whichever one is showing.
                case 911://出错
                    if(loadingDialog !=null){
                        loadingDialog.dismiss();
                    }
                    if(updateDialog !=null){
                        updateDialog.dismiss();
                    }
                    Toast.makeText(ctx,msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private Dialog updateDialog;
    /**
     * Handles the two ways of adding a handling photo: 11 for the camera, 21 for the gallery; both
     * append to handleImgItems and handleImgInfo and rebuild the grid.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11://拍照
                if (requestCode == 11 && resultCode == RESULT_OK) {
                    //判断sd卡是否存在
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // If the file cannot be opened, fis stays null and the decode below
                        // returns null, so the case ends without adding anything.
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bitmap == null) {
                            break;
                        }

                        // The captured image is re-saved under a timestamp name in the
                        // rhtjDownload/img folder rather than used from filePath.
                        String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        FileOutputStream fout = null;
                        File file = new File(Environment.getExternalStorageDirectory() + "/rhtjDownload/img/");
                        file.mkdirs();// 创建文件夹
                        String filename = file.getPath() + "/" + name;
                        try {
                            fout = new FileOutputStream(filename);
                            // Recompresses at JPEG quality 50; if the output file cannot be
                            // opened, the path is still added to the lists below.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (fout != null) {
                                try {
                                    fout.flush();
                                    fout.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Both lists are appended together so the same index refers to one photo
                        // in each.
                        handleImgItems.add(filename);
                        BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                        imgFuJian.setFjName(name);
                        imgFuJian.setFjPath(filename);
                        imgFuJian.setFjType("0");
                        handleImgInfo.add(imgFuJian);

                        // Rebuilds the handling grid so the new photo appears before the add tile.
                        refreshHandleCanmerArray();

                    }
                }
                break;
            case 21://选取图片
                if (requestCode == 21 && data != null) {
                    Uri uri = data.getData();
                    // Resolves the picked content Uri to a file path; String.valueOf turns a null
                    // result into the text "null", which then fails the ending check below.
                    String photoUrl = String.valueOf(ToolUtils.getRealPathFromUri(this, uri));
                    // Only paths ending in one of the R.array.fileEndingImage endings are
                    // accepted; others show an error toast and add nothing.
                    if(FileUtil.checkEndsWithInStringArray(photoUrl,getResources().getStringArray(R.array.fileEndingImage))){
                        Bitmap photoBitmap = ImageUtils.compressImageFromFile(photoUrl, 1024);
                        String filename =  ImageUtils.compressImageToFilePaht(ctx,photoBitmap);
                        handleImgItems.add(filename);
                        BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                        // The name keeps the original gallery path, while the path points at the
                        // compressed copy that is actually uploaded.
                        imgFuJian.setFjName(photoUrl);
                        imgFuJian.setFjPath(filename);
                        imgFuJian.setFjIsDelete("0");
                        imgFuJian.setFjType("0");
                        handleImgInfo.add(imgFuJian);


                        refreshHandleCanmerArray();
                    }else{
                        Toast.makeText(ctx,"该照片有异常，请更换照片!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads config and dialogs first, because the request at the end needs configEntity.token and
     * shows loadingDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.resident_report_layout);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载信息...");
        updateDialog = MyDialogUtil.NewAlertDialog(ctx,"提交受理信息...");


        // Required: the request at the end calls getId on it, so starting this screen without a
        // "ResultItem" extra fails in onCreate.
        selectResult = (ResidentBusinessResultInfo) getIntent().getSerializableExtra("ResultItem");

        //标题
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("居民举报受理");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        //居民反馈图片附件
        grid_img = (MyGridView) findViewById(R.id.grid_img);
        bdia = new GridViewImageAdapter(ctx);
        bdia.setItems(imgInfo);
        grid_img.setAdapter(bdia);
        grid_img.setOnItemClickListener(new MyGridItemClick());



        //反馈描述
        tv_conent = (TextView) findViewById(R.id.tv_conent);
        //反馈地址
        tv_address = (TextView) findViewById(R.id.tv_address);
        //联系人
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        //受理记录
        edit_content = (EditText) findViewById(R.id.edit_content);
        last_number = (TextView) findViewById(R.id.last_number);

        //处理图片
        handle_grid_img = (MyGridView) findViewById(R.id.handle_grid_img);
        bdiaHandle = new GridViewImageAdapter(ctx);
        // The handling grid is bound to allHandleImgInfo, not handleImgInfo, so it always ends
        // with the add tile.
        bdiaHandle.setItems(allHandleImgInfo);
        handle_grid_img.setAdapter(bdiaHandle);
        handle_grid_img.setOnItemClickListener(new MyHandleGridItemClick());


        //上报按钮
        linear_report = (LinearLayout) findViewById(R.id.linear_report);
        relative_over = (RelativeLayout) findViewById(R.id.relative_over);
        relative_over.setOnClickListener(this);
        relative_return = (RelativeLayout) findViewById(R.id.relative_return);
        relative_return.setOnClickListener(this);

        linear_report_second = (LinearLayout) findViewById(R.id.linear_report_second);
        relative_report_dept = (RelativeLayout) findViewById(R.id.relative_report_dept);
        relative_report_dept.setOnClickListener(this);

        relative_jiejue = (RelativeLayout) findViewById(R.id.relative_jiejue);
        relative_jiejue.setOnClickListener(this);
        relative_jiejue_no = (RelativeLayout) findViewById(R.id.relative_jiejue_no);
        relative_jiejue_no.setOnClickListener(this);


        linear_report_list  = (LinearLayout) findViewById(R.id.linear_report_list);
        list_report = (MyListView) findViewById(R.id.list_report);
        rhia = new ReportHandleItemAdapter(ctx);
        list_report.setAdapter(rhia);

        // Caps the opinion at 150 characters and shows a count, e.g. pasting 160 characters
        // deletes characters 150 to 159 and shows "150/150".
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if(content.length()>150){
                    Toast.makeText(ctx,"已超出最大字数限制",Toast.LENGTH_SHORT).show();
                    // Deleting from the Editable fires this watcher again; that nested call sees
                    // 150 characters and does not trim.
                    Editable s_new = s.delete(150, content.length());
                    content = s_new.toString();
                }
                last_number.setText(content.length()+"/150");
            }
        });

        // Starts the asynchronous load of the full report; the handler fills the screen when it
        // returns.
        LoadingResidentReportInfo(selectResult.getId());
        // Shows the add tile even before any photo is chosen.
        refreshHandleCanmerArray();
    }

    /**
     * Copies selectReportInfo into the views; called from the handler only after a successful
     * load, and it appends to imgInfo rather than replacing it.
     */
    private void RefreshReportView() {
        if(selectReportInfo !=null){
            ArrayList<BeanNetFileInfo> allFileList = selectReportInfo.getFileList();
            if(allFileList.size()>0){
                for(int i=0;i<allFileList.size();i++){
                    BeanNetFileInfo netFileInfo = allFileList.get(i);
                    imgItems.add(netFileInfo.getFilePath());

                    BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                    imgFuJian.setFjName(ToolUtil.GetFileNameToFilePath(netFileInfo.getFilePath()));
                    // Builds a full download URL from the server's relative file path, passing it
                    // through ToolUtil.getStrStartIsGang first.
                    imgFuJian.setFjPath("http://203.0.113.10:7003/Upload"+ToolUtil.getStrStartIsGang(netFileInfo.getFilePath()));
                    imgFuJian.setFjType("0");
                    imgInfo.add(imgFuJian);
                }
                bdia.notifyDataSetChanged();
            }

            String miaoShu = "未填写";
            if(selectReportInfo.getQuestion() !=null){
                miaoShu = selectReportInfo.getQuestion();
            }
            tv_conent.setText(miaoShu);
            String addressStr = "未获取到定位信息";
            if(selectReportInfo.getAddress() !=null){
                addressStr = selectReportInfo.getAddress();
            }
            tv_address.setText(addressStr);

            tv_name.setText(selectReportInfo.getCreatorName());
            tv_tel.setText(selectReportInfo.getLinkTel());
            // State "0" or "1" shows the conclude/return group, "2" shows the
            // transfer/solved/not-solved group; any other state leaves both groups as the layout
            // set them.
            if(selectReportInfo.getState().equals("0") || selectReportInfo.getState().equals("1")){
                linear_report.setVisibility(View.VISIBLE);
                linear_report_second.setVisibility(View.GONE);
            }else if(selectReportInfo.getState().equals("2")){
                linear_report.setVisibility(View.GONE);
                linear_report_second.setVisibility(View.VISIBLE);
            }



            // The handling history list is made visible only when it has entries.
            ArrayList<ReportHandleitem> allHandleInfo = selectReportInfo.getHandleList();
            if(allHandleInfo.size()>0){
                linear_report_list.setVisibility(View.VISIBLE);
                rhia.setItems(allHandleInfo);
                rhia.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every decision button fills in a default opinion when the field is empty and then submits;
     * transfer instead requires an opinion and a confirmed department first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.relative_over:
                // This and the solved button below send the same state value 4 with the same
                // default text.
                reportType = 4;
                if(edit_content.getText().toString().length()==0){
                    edit_content.setText("办结");
                }
                PostHandleImageToNet();
                break;
            case R.id.relative_return:
                reportType = 2;
                if(edit_content.getText().toString().length()==0){
                    edit_content.setText("退回");
                }
                PostHandleImageToNet();
                break;
            case R.id.relative_jiejue:
                reportType = 4;
                if(edit_content.getText().toString().length()==0){
                    edit_content.setText("办结");
                }
                PostHandleImageToNet();
                break;
            case R.id.relative_jiejue_no:
                reportType = 3;
                if(edit_content.getText().toString().length()==0){
                    edit_content.setText("未解决");
                }
                PostHandleImageToNet();
                break;
            case R.id.relative_report_dept:
                // Transfer does not submit directly: it asks for a department, then for
                // confirmation, and only the confirmation sets deptId and starts the submit.
                reportType = 1;
                if(edit_content.getText().toString().length()>0){
                    MyDialogUtil.ShowSelectDeptDialog(ctx, new MyDialogUtil.OnClickDeptIdListener() {
                        @Override
                        public void onClickDeptIdItem(final Node dept) {
                            MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否确认转派至"+dept.getName()+"科室?",new MyDialogUtil.OnClickYesListener() {
                                @Override
                                public void onClickYes() {
                                    deptId = dept.getOrgId();
                                    PostHandleImageToNet();
                                }
                            },null);
                        }
                    });
                }else{
                    MyDialogUtil.ShowErrorMsgPostDialog(ctx,"请填写反馈意见!");
                }
                break;
        }
    }

    /**
     * Starts a submit: with handling photos it uploads them first and the handler posts the
     * decision after the last one; without photos it posts the decision at once.
     */
    private void PostHandleImageToNet() {
        if(updateDialog !=null){updateDialog.show();}

        String reportMsg = edit_content.getText().toString();
        if(reportMsg.length()>0){
            if(handleImgInfo.size()>0){

                // Clears results from any earlier attempt so a retried submit uploads every photo
                // again and sends only this attempt's names.
                if(updateHandleImgInfo.size()>0){
                    updateHandleImgInfo.clear();
                }
                // 每次提交都从第一张图片开始上传
                UpateImage(0);

            }else{
                // No photos to upload: joins any entries still held in updateHandleImgInfo in the
                // same form as the upload chain; with none, an empty file list is sent.
                String files = "";
                if(updateHandleImgInfo.size()>0){
                    for(int i=0;i<updateHandleImgInfo.size();i++){
                        BeanUpdateImageResult updateImg = updateHandleImgInfo.get(i);
                        if(i==0){
                            files = updateImg.getFilename();
                        }else{
                            files +="あ"+updateImg.getFilename();
                        }
                    }
                }
                PostUserReportInfo(files);
            }
        }else{
            MyDialogUtil.ShowErrorMsgPostDialog(ctx,"请填写反馈意见!");
        }
    }

    /**
     * Sends the decision as query parameters of a JSON POST with an empty body; the result is
     * handled by the handler's case 120, or 911 on failure.
     */
    private void PostUserReportInfo(String files) {
        // Needs the loaded report: it is only reached from a button whose group RefreshReportView
        // made visible, after selectReportInfo was set.
        final String rrId = selectReportInfo.getId();
        final String userId = configEntity.userId;
        final String rrTitle = selectReportInfo.getQuestion();
        final String rrMsg = edit_content.getText().toString();
        final String rrDeptId = deptId;
        String peopleTel = selectReportInfo.getLinkTel();
        String s1 = files;
        if(files.length()==0){
            s1 = "";
        }

        final String rrFiles = s1;

        HashMap<String ,String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        headersParams.put("Content-Type","application/json; encoding=utf-8");
        headersParams.put("Accept","application/json");
        // MessageFormat fills {0} to {7} in order; every value except reportType goes through
        // encodeQueryValue, so spaces and non-ASCII text in the opinion are percent-encoded.
        String setEditReportInfosUrl = "http://203.0.113.10:7003".concat("/api/Report/EditReportInfo?ID={0}&State={1}&UserID={2}&Title={3}&Message={4}&DeptID={5}&PeopleTel={6}&FilesName={7}");
        final String url = MessageFormat.format(setEditReportInfosUrl, encodeQueryValue(rrId),reportType,encodeQueryValue(userId),encodeQueryValue(rrTitle),encodeQueryValue(rrMsg),encodeQueryValue(rrDeptId),encodeQueryValue(peopleTel),encodeQueryValue(rrFiles));
        Log.v("zpf","EditReportInfo:" + url);
        // The token header authorizes the request; the callbacks only forward the result to
        // handler.
        OkHttp3Utils.getInstance(ctx).doJsonPost(url, headersParams, "",new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf","EditReportInfo"+msg);
                Message message = new Message();
                message.what = 911;
                message.obj =msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                // Responses are passed through JsonUitl.unquoteOrStrip before logging and parsing
                // in the handler.
                String json = JsonUitl.unquoteOrStrip(content);
                Log.v("zpf","EditReportInfo:" + json);
                Message message = new Message();
                message.what = 120;
                message.obj =json;
                handler.sendMessage(message);
            }
            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });

    }

    /**
     * Requests the report with IsShowHandle set to 1 and forwards the result to handler case 1, or
     * case 911 on failure.
     */
    private void LoadingResidentReportInfo(String itemId) {
        if(loadingDialog !=null){
            loadingDialog.show();
        }
        HashMap<String ,String> headersParams = new HashMap<>();
        headersParams.put("token",configEntity.token);
        HashMap<String ,String> bodyParams = new HashMap<String,String>();
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003".concat("/api/Report/GetReportInfoApprove?ID={0}&IsShowHandle={1}"),encodeQueryValue(itemId),"1");
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams,new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj =msg;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(int code, String content) {
                String json = JsonUitl.unquoteOrStrip(content);
                Log.v("zpf","GetReportInfoApprove:" + json);
                Message message = new Message();
                message.what = 1;
                message.obj =json;
                handler.sendMessage(message);
            }
            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }

    /**
     * Encodes one query value as UTF-8 form data, e.g. "a b" becomes "a+b"; a null value becomes
     * the text "null", and if UTF-8 were unsupported the raw text is returned.
     */
    private static String encodeQueryValue(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Index of the photo currently uploading; the handler's case 111 reads it to choose the next
     * photo.
     */
    private int updateIndex = 0;
    /**
     * Uploads one handling photo; the parameter is copied into the field first so the handler
     * knows which photo just finished.
     */
    private void UpateImage(int updateIndex) {
        this.updateIndex = updateIndex;
        HashMap<String ,String> headersParams = new HashMap<>();
        headersParams.put("Content-Type","multipart/form-data");
        headersParams.put("Accept","application/json");

        HashMap<String ,String> bodyParams = new HashMap<String,String>();
        HashMap<String ,String> fileParams = new HashMap<>();
        // The file map key is the file name taken from the path, and the value is the local path
        // passed to doPostFile.
        String fjInfo = handleImgInfo.get(updateIndex).getFjPath();
        fileParams.put(ToolUtil.GetFileNameToFilePath(fjInfo),fjInfo);
        String updateUrl = "http://203.0.113.10:7003".concat("/api/UpLoad/ImgUpload");
        OkHttp3Utils.getInstance(ctx).doPostFile(updateUrl, headersParams, bodyParams,fileParams, new NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                String json = JsonUitl.unquoteOrStrip(content);
                Log.v("zpf","updateImage:" + json);
                Message message = new Message();
                message.what = 111;
                message.obj =json;
                handler.sendMessage(message);

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf","error"+msg);
                Message message = new Message();
                message.what = 911;
                message.obj =msg;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }


    /**
     * Tapping any resident attachment offers the options from R.array.fujian_dialog_personnel.
     */
    class MyGridItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            showChickGridViewImage(arg2);
        }
    }

    /**
     * Only option 0 does anything: it opens the viewer at the tapped position over all resident
     * attachments.
     */
    public void showChickGridViewImage(final int position) {
        String[] items = getResources().getStringArray(R.array.fujian_dialog_personnel);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(ctx, PicViewerActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("photoAll",imgInfo);
                        ctx.startActivity(intent);
                        break;
                }
            }
        });
        Dialog itemDialog = builder.create();
        itemDialog.show();
    }
    //附件点击 --------------------------------------------------------------------------
    class MyHandleGridItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last cell is always the add tile from refreshHandleCanmerArray, e.g. with 2
            // photos the grid has 3 cells and position 2 opens the add-photo choices.
            if (position == allHandleImgInfo.size() - 1) {
                showgGetImageBt();
            } else {
                showChickHandleGridViewImage(position);
            }
        }
    }

    /**
     * Positions below the add tile index handleImgInfo and handleImgItems directly, because
     * allHandleImgInfo copies handleImgInfo in order.
     */
    public void showChickHandleGridViewImage(final int position) {
        String[] items = getResources().getStringArray(R.array.fujian_dialog_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(ctx, PicViewerActivity.class);
                        intent.putExtra("position", position);
                        // Passes handleImgInfo, which excludes the add tile, so the viewer shows
                        // only real photos.
                        intent.putExtra("photoAll",handleImgInfo);
                        startActivity(intent);
                        break;
                    case 1:
                        // Option 1 deletes the photo at this position using its local path.
                        deleteRHTJFile(handleImgItems.get(position),position);
                        break;
                }
            }
        });
        Dialog itemDialog = builder.create();
        itemDialog.show();
    }

    //删除自己文件夹文件
    public void deleteRHTJFile(String filePath, int position){
        // Files under the rhtjDownload folder are deleted from storage, and the list entries are
        // removed only if that delete succeeds; other paths are only removed from the lists.
        if(ToolUtil.checkStartsWithInStringArray(filePath,Environment.getExternalStorageDirectory()+"/rhtjDownload/")){
            File file = new File(filePath);
            try {
                if (file.isFile() && file.exists()) {
                    boolean flag = file.delete();
                    if(flag){
                        handleImgItems.remove(position);
                        handleImgInfo.remove(position);
                        Toast.makeText(this,"照片删除成功！", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(this,"照片删除失败！",Toast.LENGTH_LONG).show();
                    }
                }
            }catch (Exception e){
                Toast.makeText(this,"发生异常，删除照片失败！",Toast.LENGTH_LONG).show();
            }
        }else{
            // The two lists are always removed at the same index to keep them aligned.
            handleImgItems.remove(position);
            handleImgInfo.remove(position);
        }
        refreshHandleCanmerArray();
    }

    /**
     * Option 0 launches the camera (result code 11) and option 1 the gallery picker (result code
     * 21); onActivityResult handles both.
     */
    public void showgGetImageBt() {
        String[] items = getResources().getStringArray(R.array.img_dialog_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                        String filename = timeStampFormat.format(new Date());
                        String filePaht = Environment.getExternalStorageDirectory() + "/rhtjDownload/";
                        // Saved in the field because the camera writes to this path and
                        // onActivityResult must read it back.
                        filePath = filePaht+filename+".jpg";

                        File tempFile = new File(filePaht, filename+".jpg");
                        Uri uri=null;
                        // Below API 24 a plain file Uri is passed to the camera; from API 24 on a
                        // file Uri cannot be shared with another app, so a MediaStore entry
                        // pointing at the same path is inserted and its content Uri is passed
                        // instead.
                        if (currentapiVersion < 24) {
                            uri = Uri.fromFile(tempFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            ContentValues contentValues = new ContentValues(1);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                            uri = getApplication().getContentResolver().insert(MediaStore .Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        startActivityForResult(intent, 11);
                        break;
                    case 1:
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 21);
                        break;
                }
            }
        });
        Dialog itemDialog = builder.create();
        itemDialog.show();
    }

    /**
     * Rebuilds allHandleImgInfo as handleImgInfo plus one add tile at the end and redraws the
     * grid; call it after every change to handleImgInfo.
     */
    private void refreshHandleCanmerArray() {
        if(allHandleImgInfo.size()>0){
            allHandleImgInfo.clear();
        }
        if(handleImgInfo.size()>0){
            allHandleImgInfo.addAll(handleImgInfo);
        }
        BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
        imgFuJian.setFjName("拍照");
        int imageInt = R.drawable.icon_canmer_add;
        // Holds the drawable resource id as text with type "2", unlike the photo entries, which
        // use type "0" and a file path.
        imgFuJian.setFjPath(String.valueOf(imageInt));
        imgFuJian.setFjType("2");
        allHandleImgInfo.add(imgFuJian);
        bdiaHandle.notifyDataSetChanged();
    }



}

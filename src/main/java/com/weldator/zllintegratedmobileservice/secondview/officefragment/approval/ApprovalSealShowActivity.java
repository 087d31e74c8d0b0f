/*
 * Shows one seal-use approval request and lets the current user approve or reject it, passing it
 * on to a chosen next step and handlers. Each request goes through OkHttp3Utils.doSynchronousGet
 * with the token header, and its callback posts a Message whose what code picks a branch of the
 * single handler that updates the views. Loading is a chain: an optional list lookup fills
 * annInfo, then the seal detail fills asInfo and requests the handled-opinion list and, for
 * unhandled items, the step list, whose first step loads its handlers. Step and handler choices
 * live in parallel item and flag lists shared by the click listeners, adapters and submit code.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalStepInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalStepPeopleInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalYJListinfoAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalSealInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepPeopleInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanStepItemInfo;
import com.weldator.zllintegratedmobileservice.model.BeanStepListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.widget.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for back, approve, reject and the two push-next options; the step
 * list, handler list and spinner use their own listeners.
 */
public class ApprovalSealShowActivity extends BaseActivity implements View.OnClickListener {
    private Context ctx;
    private ConfigEntity configEntity;//存储的用户配置信息

    private Dialog loadingDialog;
    private Dialog loadingNextDialog;
    private Dialog updateDialog;

    private TextView page_title;
    private ImageView img_back;

    private TextView text_as_title;
    private TextView text_as_time;
    private TextView text_as_num;
    private TextView text_as_dept;
    private TextView text_as_jinbanren;

    private LinearLayout linear_step;
    private LinearLayout linear_ispush_nextpeople;
    private LinearLayout linear_next_yes;
    private ImageView iv_next_yes;
    private LinearLayout linear_next_no;
    private ImageView iv_next_no;

    private LinearLayout linear_next_people;
    private LinearLayout approval_nextstep;
    private MyListView list_shenpi_step;
    private ApprovalStepInfoAdapter approvalStepInfoAdapter;

    private LinearLayout approval_nextpeople;
    private MyListView list_shenpi_steppeople;
    private ApprovalStepPeopleInfoAdapter approvalStepPeopleInfoAdapter;

    private Spinner sp_approval_language;
    private EditText shenpi_yijian;
    private MyListView list_jieguo;
    private ApprovalYJListinfoAdapter approvalYJListinfoAdapter;

    private LinearLayout linear_approval_bt;
    private RelativeLayout relative_yes;
    private RelativeLayout relative_no;


    /**
     * Holds the record whose WFID, StepID, StepIndex, HandleID, RecordID and IsHandle feed every
     * later request and the submission; it comes from the intent or, when that is absent, from the
     * first result of the list lookup.
     */
    private BeanApprovalResultInfo annInfo;//进入详情的数据

    /**
     * Set in RefreshMainView and read for the creator and department IDs whenever the next-handler
     * list is requested.
     */
    private BeanApprovalSealInfo asInfo;//得到的公章信息,包含部分状态数据

    /**
     * Used only when no record object arrives in the intent.
     */
    private String sealApprovalId;//单个审批ID


    /**
     * stepArray and isStepSelect are parallel: flag i says whether step i is selected, and the
     * step adapter receives both lists.
     */
    private ArrayList<BeanStepItemInfo> stepArray = new ArrayList<BeanStepItemInfo>();
    private ArrayList<Boolean> isStepSelect = new ArrayList<Boolean>();
    /**
     * Stores the selected row plus one, so 0 means no step has been chosen yet; tapping row 2
     * stores 3, and the submit code reads stepArray index 2 back.
     */
    private int septSelectPosition;//步骤选择的位置
    /**
     * Parallel to isStepPeopleSelect; both are rebuilt together in message case 4 and emptied
     * together when the chosen step is tapped off.
     */
    private ArrayList<BeanNextStepPeopleInfo> handlePeopleList = new ArrayList<BeanNextStepPeopleInfo>();
    private ArrayList<Boolean> isStepPeopleSelect = new ArrayList<Boolean>();
    /**
     * Spinner entry n+1 shows entry n of this list, because spinner entry 0 is the placeholder.
     */
    private ArrayList<BeanUserApprovalResult> allLanguage;//该用户的审批意见库列表
    /**
     * Mirrors the yes/no push-next choice; it starts true, so the step and handler checks apply to
     * approval until the user taps no.
     */
    private boolean isNextPeople = true;


    private DAO dao;//数据库类的创建

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.approvalsealshow_layout);

        // Config is loaded first because its userId and token are read by the phrase query and by
        // every request.
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        dao = new DAO(ctx);

        // loadingDialog covers the detail chain, loadingNextDialog the handler list and
        // updateDialog the submission; the shared failure branch dismisses all three.
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载审批信息...");
        loadingNextDialog = MyDialogUtil.NewAlertDialog(ctx,"加载信息...");
        updateDialog = MyDialogUtil.NewAlertDialog(ctx,"审批意见提交中...");

        // Either the record object or the ID string is expected; the record wins when both are
        // present.
        annInfo = (BeanApprovalResultInfo) getIntent().getSerializableExtra("AnnInfo");//查看详情获取的审批状态信息
        sealApprovalId = getIntent().getStringExtra("AnnInfoId");

        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("公章审批");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        text_as_title = (TextView) findViewById(R.id.text_as_title);
        text_as_time = (TextView) findViewById(R.id.text_as_time);
        text_as_num = (TextView) findViewById(R.id.text_as_num);
        text_as_dept = (TextView) findViewById(R.id.text_as_dept);
        text_as_jinbanren = (TextView) findViewById(R.id.text_as_jinbanren);

        linear_step = (LinearLayout) findViewById(R.id.linear_step);
        linear_step.setVisibility(View.VISIBLE);

        linear_ispush_nextpeople = (LinearLayout) findViewById(R.id.linear_ispush_nextpeople);
        linear_next_yes = (LinearLayout) findViewById(R.id.linear_next_yes);
        linear_next_yes.setOnClickListener(this);
        iv_next_yes = (ImageView) findViewById(R.id.iv_next_yes);
        linear_next_no = (LinearLayout) findViewById(R.id.linear_next_no);
        linear_next_no.setOnClickListener(this);
        iv_next_no = (ImageView) findViewById(R.id.iv_next_no);

        linear_next_people = (LinearLayout) findViewById(R.id.linear_next_people);
        approval_nextstep = (LinearLayout) findViewById(R.id.approval_nextstep);
        list_shenpi_step = (MyListView) findViewById(R.id.list_shenpi_step);
        approvalStepInfoAdapter = new ApprovalStepInfoAdapter(ctx,false);
        list_shenpi_step.setAdapter(approvalStepInfoAdapter);
        list_shenpi_step.setOnItemClickListener(new MySeptInfoItemClick());

        approval_nextpeople = (LinearLayout) findViewById(R.id.approval_nextpeople);
        list_shenpi_steppeople = (MyListView) findViewById(R.id.list_shenpi_steppeople);
        approvalStepPeopleInfoAdapter = new ApprovalStepPeopleInfoAdapter(ctx,true);
        list_shenpi_steppeople.setAdapter(approvalStepPeopleInfoAdapter);
        list_shenpi_steppeople.setOnItemClickListener(new MySeptPeopleInfoItemClick());

        sp_approval_language = (Spinner) findViewById(R.id.sp_approval_language);
        ArrayAdapter<String> approvalLanguageAdapter = new ArrayAdapter<String>(ctx,R.layout.mysp);
        approvalLanguageAdapter.clear();
        approvalLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Reads this user's saved opinion phrases from the local database; the spinner then lists
        // the placeholder followed by each phrase in the same order.
        allLanguage = dao.selectUserApprovalToUserIdItemList(configEntity.userId);
        approvalLanguageAdapter.add("--请选择--");
        for(int j = 0;j < allLanguage.size();j++){
            approvalLanguageAdapter.add(allLanguage.get(j).getMsg());
        }
        sp_approval_language.setAdapter(approvalLanguageAdapter);
        sp_approval_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and leaves the typed text untouched; position 3
                // copies allLanguage index 2 into the field and puts the cursor after its last
                // character.
                if(position != 0){
                    String str = allLanguage.get(position-1).getMsg();
                    shenpi_yijian.setText(str);
                    shenpi_yijian.setSelection(str.length());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        shenpi_yijian = (EditText) findViewById(R.id.shenpi_yijian);
        // Moves the cursor to the end of any text the layout preset.
        shenpi_yijian.setSelection(shenpi_yijian.getText().toString().length());
        list_jieguo = (MyListView) findViewById(R.id.list_jieguo);
        approvalYJListinfoAdapter = new ApprovalYJListinfoAdapter(ctx);
        list_jieguo.setAdapter(approvalYJListinfoAdapter);

        linear_approval_bt = (LinearLayout) findViewById(R.id.linear_approval_bt);
        linear_approval_bt.setVisibility(View.VISIBLE);
        relative_yes = (RelativeLayout) findViewById(R.id.relative_yes);
        relative_yes.setOnClickListener(this);
        relative_no = (RelativeLayout) findViewById(R.id.relative_no);
        relative_no.setOnClickListener(this);

        // Routes the first load: with a record the detail is fetched directly and answered in case
        // 1, otherwise the list lookup answered in case 21 supplies the record first.
        if(annInfo != null){//进入之前获取的是一条审批信息
            GetApprovalSealInfo(annInfo.getRecordID());
        }else{
            GetApprovalItemInfo(sealApprovalId);
        }

    }
    /**
     * Runs from case 1 with the parsed seal detail: fills the header texts, keeps the detail in
     * asInfo, requests the handled-opinion list, and then either hides the step and button areas
     * for an already handled item or requests the step choices.
     */
    private void RefreshMainView(BeanApprovalSealInfo approvalSealInfo){
        text_as_title.setText(approvalSealInfo.getUseReason());
        text_as_time.setText(ToolUtil.getStringBufferTstr(approvalSealInfo.getUseTime()));
        text_as_num.setText(approvalSealInfo.getNum());
        text_as_dept.setText(approvalSealInfo.getUseDept());
        text_as_jinbanren.setText(approvalSealInfo.getPeopleName());

        if(approvalSealInfo != null){
            // asInfo has to be set before GetApprovalChoiseList runs, since case 3 reads its
            // creator and department IDs when it loads the first step's handlers.
            asInfo = approvalSealInfo;//过程必须的审批信息
        }

        GetApprovalListInfo();//审批结果列表

        // IsHandle is compared as the text true; any other value counts as still pending and loads
        // the steps.
        if(annInfo.getIsHandle().equals("true")){
            linear_step.setVisibility(View.GONE);
            linear_approval_bt.setVisibility(View.GONE);
        }else{
            GetApprovalChoiseList(annInfo.getWFID(),annInfo.getStepID(),annInfo.getStepIndex());
        }

    }
    /**
     * Fetches the approval list entry for one ID with the current user and a fixed module type;
     * the cleaned body goes to case 21, which takes the first record and continues with the
     * detail.
     */
    private void GetApprovalItemInfo(String itemId){
        String userId = configEntity.userId;
        // url
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // All arguments are Strings, so MessageFormat inserts them unchanged; none of them is
        // URL-encoded.
        final String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003" + "/api/GetApprovalDetail?userID={0}&ID={1}&moduleType=5",userId,itemId);
        OkHttp3Utils okHttp3Util = OkHttp3Utils.getInstance(ctx);
        //发送请求
        okHttp3Util.doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // Before unescaping, each pair of backslashes followed by a quote becomes &quot
                // and the angle brackets become entities, so those characters are kept apart from
                // the backslash removal that follows.
                String str = content.replaceAll("\\\\\\\\\\\"", "&quot").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
                //去掉斜杠
                String t = str.substring(1, str.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
                Log.v("zpf","selecAnnIteminfo:"+t);
                Message message = new Message();
                message.what = 21;
                message.obj = t;
                handler.sendMessage(message);

            }
            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }
    /**
     * Created with the activity, so each callback's result is applied to the views on that thread;
     * what codes 1, 2, 3, 4, 9 and 21 pair with the detail, result list, step list, handler list,
     * submission and list lookup, and 911 with any failure.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgStr = jsonObject.getString("msg");
                        int status = jsonObject.getInt("status");

                        // Status 1 goes on to RefreshMainView and leaves loadingDialog showing;
                        // case 2, and case 3 when steps are requested, dismiss it. Any other
                        // status shows the server's msg.
                        if(status == 1){
                            String resultStr = jsonObject.getString("Result");
                            BeanApprovalSealInfo approvalSealInfo = (BeanApprovalSealInfo) JsonUitl.stringToObject(resultStr, BeanApprovalSealInfo.class);
                            RefreshMainView(approvalSealInfo);

                        }else{
                            if (loadingDialog != null){
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(ctx,msgStr,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse failure only dismisses the dialog and prints the trace; the user
                        // sees no message.
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        BeanApprovalYJInfo approvalYJInfo = (BeanApprovalYJInfo) JsonUitl.stringToObject(msg.obj.toString(), BeanApprovalYJInfo.class);
                        // The status arrives as text and is parsed here; a non-numeric value
                        // throws and falls into the catch below.
                        if(Integer.parseInt(approvalYJInfo.getStatus())==1){
                            ArrayList<BeanApprovalYJResultInfo> Result = approvalYJInfo.getResult();
                            // Replaces the adapter's rows with the handled opinions from this
                            // response.
                            approvalYJListinfoAdapter.setItems(Result);
                            approvalYJListinfoAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(ctx,approvalYJInfo.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        BeanStepListInfo stepListInfo = (BeanStepListInfo) JsonUitl.stringToObject(msg.obj.toString(), BeanStepListInfo.class);
                        if(Integer.parseInt(stepListInfo.getStatus())==1){
                            // An empty step list changes nothing here; the size check after the
                            // try then hides the push-next choice.
                            if(stepListInfo.getResult().size() > 0){
                                approval_nextstep.setVisibility(View.VISIBLE);
                                // Clearing first keeps a repeated response from duplicating the
                                // steps.
                                if(stepArray.size()>0){
                                    stepArray.clear();
                                }
                                stepArray.addAll(stepListInfo.getResult());
                                linear_step.setVisibility(View.VISIBLE);
                                // Adds one flag per step with only the first set, and stores
                                // position 1 (first row plus one) as the chosen step; a three-step
                                // result adds true, false, false.
                                for(int i = 0;i < stepArray.size();i++){
                                    if(i==0){
                                        septSelectPosition = 1;
                                        isStepSelect.add(true);
                                    }else{
                                        isStepSelect.add(false);
                                    }
                                }

                                approvalStepInfoAdapter.setItems(stepArray,isStepSelect);
                                approvalStepInfoAdapter.notifyDataSetChanged();
                                if(stepArray.size() > 0){
                                    // Loads the handlers of the auto-selected first step; a
                                    // SelectWay of the text false means single choice among
                                    // handlers, matching the branch in the people click listener.
                                    BeanStepItemInfo selectStepItem = stepArray.get(0);
                                    if(selectStepItem.getSelectWay().equals("false")){
                                        approvalStepPeopleInfoAdapter.setSelectWay(false);
                                    }else{
                                        approvalStepPeopleInfoAdapter.setSelectWay(true);
                                    }
                                    GetApprovalPeopleList(selectStepItem.getStepID(),asInfo.getCreatorId(),configEntity.userId,asInfo.getDeptID());
                                }

                            }
                        }else{
                            Toast.makeText(ctx,stepListInfo.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    // Runs whether or not parsing succeeded: with no steps the push-next yes/no
                    // choice is hidden.
                    if(stepArray.size() == 0){
                        linear_ispush_nextpeople.setVisibility(View.GONE);
                    }

                    break;
                case 4:
                    try {
                        if (loadingNextDialog != null){
                            loadingNextDialog.dismiss();
                        }
                        BeanNextStepInfo nextStepInfo = (BeanNextStepInfo) JsonUitl.stringToObject(msg.obj.toString(), BeanNextStepInfo.class);
                        if(Integer.parseInt(nextStepInfo.getStatus())==1){
                            BeanNextStepResultInfo stepResult = nextStepInfo.getResult();

                            // Both lists are cleared together so flag i always belongs to person
                            // i; a null handler list leaves them empty and the section's
                            // visibility as it was.
                            handlePeopleList.clear();
                            isStepPeopleSelect.clear();
                            if(stepResult.getHandlePeopleList() != null){
                                approval_nextpeople.setVisibility(View.VISIBLE);
                                handlePeopleList.addAll(stepResult.getHandlePeopleList());
                            }

                            // Preselects each person whose IsDefault is the text 1; null or any
                            // other value starts unselected, so values 1, null, 0 give flags true,
                            // false, false.
                            for(int i = 0;i < handlePeopleList.size();i++){
                                BeanNextStepPeopleInfo nextStepPeopleInfo = handlePeopleList.get(i);
                                if(nextStepPeopleInfo.getIsDefault() != null){
                                    if(nextStepPeopleInfo.getIsDefault().equals("1")){
                                        isStepPeopleSelect.add(true);
                                    }else{
                                        isStepPeopleSelect.add(false);
                                    }
                                }else{
                                    isStepPeopleSelect.add(false);
                                }
                            }
                            approvalStepPeopleInfoAdapter.setItems(handlePeopleList,isStepPeopleSelect);
                            approvalStepPeopleInfoAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(ctx,nextStepInfo.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (loadingNextDialog != null){
                            loadingNextDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    // Answer to the submission: status 1 shows the message and, once the user
                    // confirms, broadcasts the RefreshFragment action and closes this screen;
                    // other statuses show an error dialog and keep the screen open.
                    String reportInfoJson = (String)msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if(status == 1){
                            MyDialogUtil.ShowMsgPostDialog(ctx,reportMsg, new MyDialogUtil.OnClickYesListener() {
                                @Override
                                public void onClickYes() {
                                    Intent intent = new Intent("RefreshFragment");
                                    sendBroadcast(intent);
                                    finish();
                                }
                            });
                        }else{
                            MyDialogUtil.ShowErrorMsgPostDialog(ctx,reportMsg);

                        }
                    } catch (JSONException e) {
                        // An unreadable answer leaves it open whether the opinion was stored, so
                        // the user is told to refresh and check.
                        e.printStackTrace();
                        Toast.makeText(ctx, "审批提交结果未知，请刷新后确认", Toast.LENGTH_SHORT).show();
                    }
                    // updateDialog is dismissed on every path of this branch, after the result
                    // dialogs are opened.
                    if (updateDialog != null){
                        updateDialog.dismiss();
                    }
                    break;
                case 21:
                    try {
                        // The body is parsed as a JSON object and written back out before mapping,
                        // so text that is not a JSON object fails here and only dismisses the
                        // dialog.
                        JSONObject yjObject = new JSONObject(msg.obj.toString());
                        String json = yjObject.toString();
                        BeanApprovalListInfo approvalListInfo = (BeanApprovalListInfo) JsonUitl.stringToObject(json, BeanApprovalListInfo.class);
                        int statusInt = Integer.parseInt(approvalListInfo.getStatus());
                        if(statusInt == 1){
                            ArrayList<BeanApprovalResultInfo> allInfo = approvalListInfo.getResult();
                            // Only the first record is used; an empty result ends the chain with
                            // nothing loaded.
                            if(allInfo.size() > 0){
                                annInfo = allInfo.get(0);
                                GetApprovalSealInfo(annInfo.getRecordID());
                            }
                            loadingDialog.dismiss();
                        }else{
                            loadingDialog.dismiss();
                            Toast.makeText(ctx,approvalListInfo.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
                // One branch serves failures from every request, so it dismisses all three dialogs
                // whichever one was showing and toasts the failure text.
                case 911:// 请求失败
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    if (loadingNextDialog != null){
                        loadingNextDialog.dismiss();
                    }
                    if (updateDialog != null){
                        updateDialog.dismiss();
                    }
                    Toast.makeText(ctx,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows loadingDialog and fetches the seal detail for a record ID; the cleaned body goes to
     * case 1.
     */
    private void GetApprovalSealInfo(String approvalId){
        if (loadingDialog != null){
            loadingDialog.show();
        }

        // url
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        final String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003" + "/api/Seal/GetSealDetail?ID={0}",approvalId);
        OkHttp3Utils okHttp3Util = OkHttp3Utils.getInstance(ctx);
        //发送请求
        okHttp3Util.doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // Removes anything between angle brackets, shortest match first, so a tag such as
                // <br/> disappears before the same unescape steps used by the other requests.
                String str = content.replaceAll("\\<.*?>", "");
                //去掉斜杠
                String t = str.substring(1, str.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
                Log.v("zpf","selecAnninfo:"+t);
                Message message = new Message();
                message.what = 1;
                message.obj = t;
                handler.sendMessage(message);


            }
            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }


    //审批结果列表
    public void GetApprovalListInfo(){
        // url
        HashMap<String, String> headersParams = new HashMap<String, String>();
        // Reads RecordID and WFID from annInfo, so it may only run after annInfo is set; the
        // cleaned body goes to case 2.
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        final String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003" + "/api/Approval/GetApprovalHandle?recordID={0}&wfID={1}",annInfo.getRecordID(),annInfo.getWFID());
        OkHttp3Utils okHttp3Util = OkHttp3Utils.getInstance(ctx);
        //发送请求
        okHttp3Util.doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                //去掉斜杠
                String t = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf","approvalListinfo:"+t);
                Message message = new Message();
                message.what = 2;
                message.obj = t;
                handler.sendMessage(message);

            }
            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });
    }

    //审批步骤列表
    public void GetApprovalChoiseList(String wfId,String stepId,String stepIndex){
        // url
        HashMap<String, String> headersParams = new HashMap<String, String>();
        // Requests the steps that can follow the current one, keyed by workflow, step ID and step
        // index; the answer lands in case 3.
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        final String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003" + "/api/Approval/GetWF_ChoiseList?wfid={0}&stepID={1}&StepIndex={2}", wfId, stepId, stepIndex);
        OkHttp3Utils okHttp3Util = OkHttp3Utils.getInstance(ctx);
        //发送请求
        okHttp3Util.doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                //去掉斜杠
                String t = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf","approvalChoiseListinfo:"+t);
                Message message = new Message();
                message.what = 3;
                message.obj = t;
                handler.sendMessage(message);

            }
            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });

    }

    //下一步审批人列表
    public void GetApprovalPeopleList(String stepId,String ApplyPeopleID,String currentPeopleID,String deptId){
        // Shows loadingNextDialog, which case 4 or the failure branch dismisses; the request pairs
        // the step with the applicant, the current user and the applicant's department.
        loadingNextDialog.show();
        // url
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        final String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003" + "/api/Approval/GetWF_NextStepPeople?stepID={0}&ApplyPeopleID={1}&currentPeopleID={2}&applyDeptID={3}",stepId, ApplyPeopleID, currentPeopleID,deptId);
        OkHttp3Utils okHttp3Util = OkHttp3Utils.getInstance(ctx);
        //发送请求
        okHttp3Util.doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                //去掉斜杠
                String t = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf","approvalnextPeopleListinfo:"+t);
                Message message = new Message();
                message.what = 4;
                message.obj = t;
                handler.sendMessage(message);

            }
            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });

    }

    //发送审批意见
    public void SendApprovalInfo(String wfid,String handleID,String currentStepID,String nextSetpID,String nextHandlePeopleID,String handleMsg,String isPass,String recordID){
        // Shows updateDialog until case 9 or the failure branch closes it.
        updateDialog.show();
        // url
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        //审批意见作为查询参数需编码
        String encodedHandleMsg = handleMsg;
        try {
            if(handleMsg != null){
                encodedHandleMsg = URLEncoder.encode(handleMsg, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // IsLeaderSP is always sent as 0, and nextHandlePeopleID may carry several IDs joined by
        // commas.
        final String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003" + "/api/Approval/AddHandleInfo?wfid={0}&handleID={1}&currentStepID={2}&nextSetpID={3}&nextHandlePeopleID={4}&handleMsg={5}&isPass={6}&recordID={7}&IsLeaderSP=0", wfid, handleID, currentStepID, nextSetpID, nextHandlePeopleID, encodedHandleMsg ,isPass,recordID);
        OkHttp3Utils okHttp3Util = OkHttp3Utils.getInstance(ctx);
        //发送请求
        okHttp3Util.doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // Same cleaning as the other list requests; the body goes to case 9.
                String t = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf","approvalnextPeopleListinfo:"+t);
                Message message = new Message();
                message.what = 9;
                message.obj = t;
                handler.sendMessage(message);

            }
            @Override
            public void loadImage(Bitmap bitmap) {
            }
        });

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Approve passes 1 and reject passes 0; the value later becomes isPass.
            case R.id.relative_yes:
                SendApprovalInfo(1);
                break;
            case R.id.relative_no:
                SendApprovalInfo(0);
                break;
            case R.id.linear_next_yes:
                // Choosing yes shows the handler section and turns the step and handler checks
                // back on for approval.
                isNextPeople = true;
                iv_next_yes.setBackgroundResource(R.drawable.icon_more_select);
                iv_next_no.setBackgroundResource(R.drawable.icon_no_more_select);
                linear_next_people.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_next_no:
                // Choosing no hides the handler section; the submit code then sends step 0 even if
                // a step is still marked.
                isNextPeople = false;
                iv_next_yes.setBackgroundResource(R.drawable.icon_no_more_select);
                iv_next_no.setBackgroundResource(R.drawable.icon_more_select);
                linear_next_people.setVisibility(View.GONE);
                break;

            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Returns true as soon as any handler flag is set; an empty flag list, as after a step is
     * tapped off, gives false.
     */
    public boolean YanZhengNextPeople(){
        if(isStepPeopleSelect.size() > 0){
            for(int i = 0;i < isStepPeopleSelect.size();i++){
                if(isStepPeopleSelect.get(i)){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Approval with steps and push-next chosen needs a chosen step and at least one flagged
     * handler before sending; approval without steps, approval without push-next and every
     * rejection go straight to SendApprovalInfoToNet.
     */
    public void SendApprovalInfo(int isOk){
        if(isOk==1){//同意
            if(isStepSelect.size()>0){//有步骤
                if(isNextPeople){//推送下一个步骤
                    if(septSelectPosition != 0){//选择了步骤
                        if(YanZhengNextPeople()){//判断了人选
                            SendApprovalInfoToNet(isOk);
                    }else{
                            Toast.makeText(ctx,"请选择下一步审批人",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ctx,"请选择审批步骤",Toast.LENGTH_SHORT).show();
                    }

                }else{

                    SendApprovalInfoToNet(isOk);
                }
            }else{
                SendApprovalInfoToNet(isOk);
            }
        }else{
            SendApprovalInfoToNet(isOk);
        }
    }

    private void SendApprovalInfoToNet(int isOk){
        String handleMsgStr;
        // Opinion text must be non-empty for both approve and reject, otherwise only a toast is
        // shown and nothing is sent.
        if(shenpi_yijian.getText().toString().length() > 0){
            handleMsgStr = shenpi_yijian.getText().toString();
            String nextStepIdStr = "0";
            String nextPeopleId = "";
            // Collects the IDs of every flagged handler in list order, joined by commas: flags
            // true, false, true over IDs 7, 8, 9 give 7,9. The stored position minus one is the
            // step's index.
            if(isStepSelect.size()>0 && septSelectPosition > 0){
                BeanStepItemInfo selectStepItem = stepArray.get(septSelectPosition - 1);
                for(int i = 0;i < isStepPeopleSelect.size();i++){
                    if(isStepPeopleSelect.get(i)){
                        BeanNextStepPeopleInfo peopleInfo = handlePeopleList.get(i);
                        if(nextPeopleId.length() == 0){
                            nextPeopleId = peopleInfo.getPeopleID();
                        }else{
                            nextPeopleId = nextPeopleId + "," + peopleInfo.getPeopleID();
                        }
                    }
                }
                nextStepIdStr = selectStepItem.getStepID();
            }

            // Declining push-next overrides the chosen step with 0, while any flagged handlers are
            // still sent.
            if(!isNextPeople){
                nextStepIdStr = "0";
            }
            // With no flagged handler the value 0 is sent instead of an empty string.
            if(nextPeopleId.length() == 0){
                nextPeopleId = "0";
            }
            String wfid = annInfo.getWFID();
            String handleID = annInfo.getHandleID();
            String currentStepID = annInfo.getStepID();
            String nextSetpID = nextStepIdStr;
            String nextHandlePeopleID = nextPeopleId;
            String handleMsg;
            // A rejection sends the fixed text 不同意 in place of what was typed, though typed text
            // was still required above.
            if(isOk != 0){
                handleMsg = handleMsgStr;
            }else{
                handleMsg = "不同意";
            }

            // isPass is 1 for approve and 0 for reject.
            String isPass = String.valueOf(isOk);
            // Every workflow ID sent here comes from annInfo, not from asInfo.
            String recordID = annInfo.getRecordID();
            SendApprovalInfo(wfid, handleID, currentStepID, nextSetpID, nextHandlePeopleID, handleMsg, isPass, recordID);

        }else{
            Toast.makeText(ctx,"请填写审批意见！",Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Makes one step the only selection: tapping an unselected row selects it alone and loads its
     * handlers, tapping the selected row clears every flag and empties the handler lists.
     * septSelectPosition keeps the tapped row plus one in both cases.
     */
    class MySeptInfoItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            septSelectPosition = position+1;
            // The old flag is read before the list is rebuilt, since rebuilding discards it.
            boolean isSel = isStepSelect.get(position);
            if(isStepSelect.size() > 0){
                isStepSelect.clear();
            }
            for(int i = 0;i < stepArray.size();i++){
                if(i==position){
                    if(isSel){
                        isStepSelect.add(false);
                    }else{
                        isStepSelect.add(true);
                    }
                }else{
                    isStepSelect.add(false);
                }

            }
            if(!isSel){//从未选择到选择状态
                BeanStepItemInfo selectStepItem = stepArray.get(position);
                // The tapped step's SelectWay is passed on so the people adapter and listener use
                // single or multiple choice for its handlers.
                if(selectStepItem.getSelectWay().equals("false")){
                    approvalStepPeopleInfoAdapter.setSelectWay(false);
                }else{
                    approvalStepPeopleInfoAdapter.setSelectWay(true);
                }
                GetApprovalPeopleList(selectStepItem.getStepID(), asInfo.getCreatorId(), configEntity.userId, asInfo.getDeptID());
            }else{
                // Emptying both handler lists keeps them parallel and makes YanZhengNextPeople
                // fail until another step is chosen.
                if(handlePeopleList.size() > 0) {
                    handlePeopleList.clear();
                }
                isStepPeopleSelect.clear();

                approvalStepPeopleInfoAdapter.notifyDataSetChanged();
            }
            // Redraws the step rows from the rebuilt flags after either branch.
            approvalStepInfoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Follows the chosen step's SelectWay: the text false gives single choice, where the tapped
     * person becomes the only one flagged or, if already flagged, none are; any other value
     * toggles just the tapped flag so several can be chosen.
     */
    class MySeptPeopleInfoItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the step at septSelectPosition minus one, so a step must have been chosen;
            // case 3 does this for the first step automatically.
            BeanStepItemInfo selectStepItem = stepArray.get(septSelectPosition-1);
            if(selectStepItem.getSelectWay().equals("false")){
                // The tapped flag is read before clearing: with flags false, true, false, tapping
                // position 0 gives true, false, false and tapping position 1 gives all false.
                boolean isSel = isStepPeopleSelect.get(position);
                if(isStepPeopleSelect.size() > 0){
                    isStepPeopleSelect.clear();
                }
                for(int i = 0;i < handlePeopleList.size();i++){
                    if(i==position){
                        if(isSel){
                            isStepPeopleSelect.add(false);
                        }else{
                            isStepPeopleSelect.add(true);
                        }
                    }else{
                        isStepPeopleSelect.add(false);
                    }
                }

            }else{

                // Flips only the tapped flag in place; the other people keep their state.
                if(isStepPeopleSelect.get(position)){
                    isStepPeopleSelect.set(position,false);
                }else{
                    isStepPeopleSelect.set(position,true);
                }

            }
            // Redraws the handler rows from the updated flags.
            approvalStepPeopleInfoAdapter.notifyDataSetChanged();
        }
    }

}

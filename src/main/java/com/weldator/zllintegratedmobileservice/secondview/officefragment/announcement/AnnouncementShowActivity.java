/*
 * Shows one announcement's details, fetched from the server by the id passed in the launching
 * intent. onCreate wires the views and adapters, then GetAnnouncementInfo requests the detail with
 * the saved token and hands the cleaned response text to the handler as a message. On success the
 * handler parses the JSON and calls RefreshMainView, which fills the header fields, loads the HTML
 * body into the WebView and sorts the attached files into an image grid and a plain attachment
 * list. Tapping a grid image or a list row opens a small dialog whose first option opens the
 * picture viewer or loads the attachment.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement;

import android.app.Activity;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanAnnouncementReusltInfo;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles its own back button through onClick; the grid and list use the inner click listener
 * classes instead.
 */
public class AnnouncementShowActivity extends Activity implements View.OnClickListener{
    private Context ctx;
    private TextView page_title,pushdeptname,pushname,ann_type,push_time;
    private ImageView img_back;
    private WebView web_content;

    private MyListView list_fujian;
    private ConfigEntity configEntity;
    private MyFuJianAdapter mfja;
    private MyGridView gv_tupian;
    private GridViewImageAdapter bdia;
    private TextView ann_title;

    private TextView ann_content;

    /**
     * Notice id read from the "AnnInfoId" intent extra and put into the detail request URL.
     */
    String annInfoId;

    private BeanAnnouncementReusltInfo selectAnnInfo;

    /**
     * Shown when the request starts and dismissed on every handler path that ends a request
     * (success, parse error, failure).
     */
    private Dialog loadingDialog;

    /**
     * Non-image attachments; the same list object is given to mfja in onCreate, so RefreshMainView
     * only has to notify the adapter after adding to it.
     */
    private ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<BeanFuJianInfoMation>();

    /**
     * Image attachments; handed to the grid adapter after refresh and passed whole to the picture
     * viewer, so a grid position is also an index into this list.
     */
    private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<BeanFuJianInfoMation>();

    private ArrayList<String> imgItems = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.announcementshow_layout);

        configEntity = SharedPreferencesUtil.LoadConfig(ctx);

        // Created before GetAnnouncementInfo runs, because that method shows it.
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx,"加载邮件信息...");
        annInfoId = getIntent().getStringExtra("AnnInfoId");

        page_title=(TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("详情");
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        ann_title = (TextView)findViewById(R.id.ann_title);
        ann_content=(TextView)findViewById(R.id.ann_content);
        web_content= (WebView)findViewById(R.id.web_content);
        // The wide viewport plus overview mode make the page fit the screen width instead of
        // showing at desktop width.
        web_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_content.getSettings().setJavaScriptEnabled(true);
        web_content.getSettings().setUseWideViewPort(true);
        web_content.getSettings().setLoadWithOverviewMode(true);
        web_content.getSettings().setJavaScriptEnabled(false);
        pushdeptname=(TextView)findViewById(R.id.pushdeptname);
        pushname=(TextView)findViewById(R.id.pushname);
        ann_type=(TextView)findViewById(R.id.ann_type);
        push_time=(TextView)findViewById(R.id.push_time);
        gv_tupian=(MyGridView)findViewById(R.id.gv_tupian);
        bdia=new GridViewImageAdapter(ctx);
        gv_tupian.setAdapter(bdia);
        gv_tupian.setOnItemClickListener(new MyGridItemClick());
        list_fujian = (MyListView)findViewById(R.id.list_fujian);
        mfja = new MyFuJianAdapter(ctx);
        mfja.setItems(fjInfo);
        list_fujian.setAdapter(mfja);
        list_fujian.setFocusable(false);
        list_fujian.setOnItemClickListener(new MyListItemClick());
        // Called last so every view and adapter already exists when the response reaches
        // RefreshMainView.
        GetAnnouncementInfo(annInfoId);
    }
    class MyGridItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
            showChickGridViewImage(position);
        }
    }
      /**
       * Offers the options from fujian_dialog_items1; only choice 0 does anything, opening the
       * viewer at the tapped position with the full image list.
       */
      public void showChickGridViewImage(final int position)
      {
          String[] items = getResources().getStringArray(R.array.fujian_dialog_items1);
          AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
          builder.setTitle("提示");
          builder.setItems(items, new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int which) {
                  switch (which)
                  {
                      case 0:
                          Intent intent = new Intent(ctx,PicViewerActivity.class);
                          intent.putExtra("position",position);
                          intent.putExtra("photoAll",imgInfo);
                          startActivity(intent);
                          break;
                  }
              }
          });
          Dialog itemDialog = builder.create();
          itemDialog.show();
      }

    /**
     * Rows come from fjInfo through mfja, so position picks the matching entry; choice 0 passes
     * that entry's name and path to LoadingFuJianUtil.
     */
    class MyListItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
            String[] items = getResources().getStringArray(R.array.fujian_dialog_items1);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("提示");
            builder.setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    switch (which)
                    {
                        case 0:

                            LoadingFuJianUtil lfju =new  LoadingFuJianUtil(ctx);
                            lfju.checkLoading(fjInfo.get(position).getFjName(),fjInfo.get(position).getFjPath());
                            break;
                    }
                }
            });
            Dialog itemDialog = builder.create();
            itemDialog.show();
        }
    }

    /**
     * Runs on the handler's thread after a status 1 response; it appends to fjInfo and imgInfo
     * without clearing them first.
     */
    private void RefreshMainView(BeanAnnouncementReusltInfo announcementInfo)
    {
        ann_title.setText(announcementInfo.getNtc_Name());
        String aContent = announcementInfo.getNtc_Content();
        if(aContent!=null) {
            // Point relative upload paths at the server and restore the escaped HTML
            String tiHunStr = "src=&quothttp://203.0.113.10:7003" + "/Upload";
            // Must run before the &quot replacement below, since its pattern contains &quot; e.g.
            // src=&quot/upload/a.png becomes src=&quot plus the server base and /Upload/a.png, and
            // the next line turns &quot into a real quote.
            aContent = aContent.replaceAll("src=&quot/upload", tiHunStr);
            // The replacement text is a backslash-escaped quote, so each &quot becomes a plain
            // double quote.
            aContent = aContent.replaceAll("&quot", "\\\"");
            // Undoes the angle-bracket escaping done in onSuccess, so the tags render as HTML
            // rather than text.
            aContent = aContent.replaceAll("&gt;", ">");
            aContent = aContent.replaceAll("&lt;", "<");
            // An empty base URL and no history URL are used; images still load because their src
            // values were made absolute above.
            web_content.loadDataWithBaseURL("", aContent,"text/html", "utf-8",null);
        }
        pushdeptname.setText("发布科室:"+announcementInfo.getDeptName());
        pushname.setText("报送人:"+announcementInfo.getPeopleName());
        ann_type.setText("类型:"+announcementInfo.getNtc_TypeName());
        push_time.setText("时间:"+ ToolUtil.getStringBufferTstr(announcementInfo.getNtc_SendDate()));
        // Attachment names are stored in one field and split with the "[*]" separator; a null
        // result skips all attachment handling, including the adapter updates.
        String[] fileNames =  ToolUtil.getSplitStr(announcementInfo.getUpFileUrl(), "[*]");
        if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
                String fileName = fileNames[i];
                // Empty pieces, such as those left by a trailing separator, are skipped.
                if (fileName.length() > 0) {
                    String filePath = "http://203.0.113.10:7003" + "/Upload" + "/" + fileNames[i];
                    // Sorted by file ending against the fileEndingImage array; e.g. a name ending
                    // in one of those endings goes to the grid, anything else to the attachment
                    // list.
                    if(FileUtil.checkEndsWithInStringArray(fileNames[i], ctx.getResources().getStringArray(R.array.fileEndingImage)))
                    {
                        imgItems.add(filePath);
                        BeanFuJianInfoMation imgFuJian=new BeanFuJianInfoMation();
                        imgFuJian.setFjName(fileName);
                        imgFuJian.setFjPath(filePath);
                        imgFuJian.setFjType("1");
                        imgInfo.add(imgFuJian);
                    }
                    else
                    {
                        BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
                        fujian.setFjName(fileName);
                        fujian.setFjPath(filePath);
                        // Size is left empty because the response carries no size for the file.
                        fujian.setFjSize("");
                        fujian.setFjType("1");
                        fjInfo.add(fujian);
                    }
                }
            }
            mfja.notifyDataSetChanged();
            // The grid adapter gets imgInfo here instead of in onCreate, which is why grid clicks
            // index the same list.
            bdia.setItems(imgInfo);
            bdia.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading dialog, sends a GET with the saved token as the "token" header, and posts
     * the outcome to the handler: what 1 with cleaned JSON on success, what 911 with the error
     * text on failure.
     */
    private void GetAnnouncementInfo(String annInfoId) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("token", configEntity.token);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // MessageFormat fills {0} with the id; e.g. id 42 gives the server base followed by
        // /api/Notice/GetNoticeDetail?NoticeID=42.
        String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003".concat("/api/Notice/GetNoticeDetail?NoticeID={0}"), annInfoId);
        OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams, bodyParams, new NetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Logs the failure text before posting it, so the toast in case 911 shows the same
                // message.
                Log.v("zpf",msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, String content) {
                // The response is a quoted, escaped JSON string; unwrap and unescape it
                String s = content.replaceAll("\\\\\\\\\\\"", "&quot").replaceAll(">","&gt;").replaceAll("<","&lt;");
                // Drops the first and last character (the quotes around the payload), so content
                // must be at least 2 characters or substring throws. Escaped line breaks
                // (backslash-prefixed r and n) become CRLF, then every backslash is removed.
                String json = s.substring(1,s.length()-1).replaceAll("\\\\+r\\\\+n","\r\n").replaceAll("\\\\","");
                // The &quot, &gt; and &lt; markers placed above are not backslashes, so they
                // survive the backslash removal and RefreshMainView turns them back into
                // characters.
                Log.v("zpf","selecAnninfo:"+json);
                Message message = new Message();
                message.what = 1;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }
    /**
     * UI work from the network callbacks is routed through this handler, so it runs on the thread
     * that created the activity and owns the views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    try {
                        // Dismissed before parsing so the dialog closes whether or not the JSON is
                        // valid; the catch dismisses again for failures thrown before this line is
                        // passed.
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgStr = jsonObject.getString("msg");
                        // Status 1 means success; any other status shows the server's msg text as
                        // a toast and leaves the views empty.
                        if(jsonObject.getInt("status")==1)
                        {
                            String resultStr=jsonObject.getString("Result");
                            // The "Result" field is itself a JSON string and is converted into the
                            // bean by JsonUitl before refreshing the views.
                            BeanAnnouncementReusltInfo announcementReusltInfo = (BeanAnnouncementReusltInfo) JsonUitl.stringToObject(resultStr, BeanAnnouncementReusltInfo.class);
                            RefreshMainView(announcementReusltInfo);
                        }
                        else{
                            Toast.makeText(ctx,msgStr, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
                // Only logs the status and msg of the JSON in the message; it does not touch the
                // dialog or the views.
                case 21:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgStr = jsonObject.getString("msg");
                        int status = jsonObject.getInt("status");
                        Log.v("zpf","status:===>"+status+";msg:===>"+msgStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Failure path from onFailure: closes the dialog and shows the error text.
                case 911:
                    loadingDialog.dismiss();
                    Toast.makeText(ctx,msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };



    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener; it closes the screen.
        switch (v.getId())
        {
            case R.id.img_back:
                this.finish();
                break;
        }
    }
}

/*
 * Composes and sends an internal email as a reply (EmailType 1), a forward (2) or a new message
 * (3), with recipients, title, body, photos and file attachments. Recipients come from a local DAO
 * table that the person picker fills, and they appear as tags; photos from the camera or gallery
 * and files from a file browser arrive through onActivityResult into imgInfo/imgItems and fjInfo.
 * Tapping send merges images then files into allFuJian, and UpateImage uploads them one at a time,
 * while the handler's message 111 records each result and starts the next index. Forwarded
 * attachments (type "1") are recorded without upload, and after the last one UpdateReportInfo
 * posts the email JSON, whose reply (120) closes the screen on status 1. Network callbacks only
 * post Messages, so list and dialog changes happen in the handler.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.adapter.OldEmailInfoAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanEmailAddPerson;
import com.weldator.zllintegratedmobileservice.model.BeanEmailFileItem;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanUpdateImageResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ImageUtils;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.SDCardUtils;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.SearchFileActivity;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.adddeptuser.AddDeptPersonActivity;
import com.weldator.zllintegratedmobileservice.widget.showimage.ImageActivity;
import com.weldator.zllintegratedmobileservice.widget.tagview.OnTagClickListener;
import com.weldator.zllintegratedmobileservice.widget.tagview.Tag;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailEditAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView page_title;
    private ImageView img_back;
    private ImageView menu_email_push_bt;
    private TextView text_pushname;
    private DAO dao;
    private TagView tagview;
    private ImageView image_add_shoujianren;
    private EditText edit_email_title;
    private EditText edit_email_content;
    private RelativeLayout relative_fujian_num;
    private TextView tv_fujiannum;
    private ImageView img_tupian;
    private ImageView img_fujian;
    private MyGridView gv_tupian;
    private MyListView list_fujian;

    /**
     * Non-image attachments, and the same list instance given to mfja in onCreate, so adding or
     * removing here only needs notifyDataSetChanged to show.
     */
    private ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<>();
    /**
     * Image attachments shown in the grid; kept index-aligned with imgItems so that removing by
     * grid position drops the matching entry from both.
     */
    private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<>();
    /**
     * Rebuilt on every send as images followed by files; the upload chain walks it by index, so
     * this order is also the order of emailFileList.
     */
    private ArrayList<BeanFuJianInfoMation> allFuJian = new ArrayList<>();
    /**
     * Paths of the images, parallel to imgInfo; updateListView uses its first entry to decide
     * whether the grid is shown.
     */
    private ArrayList<String> imgItems = new ArrayList<>();
    /**
     * Set just before the camera is launched and read back when request 11 returns; also saved in
     * the instance state so a recreated activity still knows where the photo was written.
     */
    private String photoPath;
    private String photoName;

    private GridViewImageAdapter bdia;
    private MyFuJianAdapter mfja;
    private Context ctx;
    private BeanEmailItemResultInfo selectEmailInfo;
    /**
     * 0 when no extra is given; 1 reply, 2 forward, 3 new, judging by the title prefixes and
     * branches in onCreate and UpdateReportInfo.
     */
    private int emailActionType = 0;
    private ConfigEntity configEntity;
    /**
     * Lets the first onResume, which follows onCreate directly, skip reloading recipients, so the
     * DAO is only read when returning from the picker.
     */
    private boolean isFirst = true;

    private LinearLayout email_old_layout;
    private MyListView lv_old_email_list;


    /**
     * Recipients in the same order as the tags, so a tag position can be used as an index here
     * when a tag is removed.
     */
    private ArrayList<BeanEmailAddPerson> allItems = new ArrayList<>();

    private boolean isEdit = false;
    private boolean isShenpi = false;
    private Dialog updateDialog;
    /**
     * Kept in a field so the storage-choice click handlers, which run after the dialog is built,
     * can dismiss it.
     */
    Dialog selectSDCard;

    /**
     * Index in allFuJian of the upload in flight; the handler adds one to it on a successful 111
     * to choose the next attachment.
     */
    private int updateIndex = 0;
    /**
     * Server results collected in upload order and cleared at the start of each send;
     * UpdateReportInfo turns each into one emailFileList entry.
     */
    private ArrayList<BeanUpdateImageResult> updateImgInfo = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 11 camera capture, 21 gallery pick, 110 file browser.
        switch (requestCode) {
            case 11:
                if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
                    // The camera writes to the file passed as EXTRA_OUTPUT, so the result intent
                    // is not read; the path and name come from the fields set before launch.
                    imgItems.add(photoPath);
                    BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                    imgFuJian.setFjName(photoName);
                    imgFuJian.setFjPath(photoPath);
                    imgFuJian.setFjType("0");
                    imgInfo.add(imgFuJian);
                    bdia.notifyDataSetChanged();
                    // Refreshes the grid and list visibility, and may fill an empty title from the
                    // first attachment.
                    updateListView(1);
                }
                break;
            case 21:
                if (requestCode == 21 && data != null) {
                    Uri uri = data.getData();
                    // The picked content Uri is turned into a file path; String.valueOf makes a
                    // null result into the text "null", which then goes through the same extension
                    // check.
                    String photoUrl = String.valueOf(ToolUtils.getRealPathFromUri(this, uri));
                    if (FileUtil.checkEndsWithInStringArray(photoUrl, getResources().getStringArray(R.array.fileEndingImage))) {
                        // The chosen image is compressed with a limit of 1024 and written to a new
                        // file, and the new path is what gets uploaded, while the displayed name
                        // keeps the original path.
                        Bitmap photoBitmap = ImageUtils.compressImageFromFile(photoUrl, 1024);
                        String filename = ImageUtils.compressImageToFilePaht(ctx,photoBitmap);
                        imgItems.add(filename);
                        BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                        imgFuJian.setFjName(photoUrl);
                        imgFuJian.setFjPath(filename);
                        imgFuJian.setFjIsDelete("0");
                        imgFuJian.setFjType("0");
                        imgInfo.add(imgFuJian);
                        bdia.notifyDataSetChanged();
                        updateListView(1);
                    } else {
                        // Shown when the resolved path does not end with an extension listed in
                        // the image endings array.
                        Toast.makeText(ctx, "该照片有异常，请更换照片!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 110:
                // The file browser returns the fileName and filePath extras; type "0" marks the
                // file as a local one that must be uploaded on send.
                if (data != null) {
                    BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
                    fujian.setFjName(data.getStringExtra("fileName"));
                    fujian.setFjPath(data.getStringExtra("filePath"));
                    fujian.setFjSize("");
                    fujian.setFjType("0");
                    fjInfo.add(fujian);
                    updateListView(1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.emaileditadd_layout);
        dao = new DAO(ctx);
        // Progress dialog shown while attachments upload and the email posts, and dismissed by the
        // handler on failure or on the final reply.
        updateDialog = MyDialogUtil.NewAlertDialog(ctx, "邮件发送中...");
        // Original email for a reply or forward; the new-email branch does not read it.
        selectEmailInfo = (BeanEmailItemResultInfo) getIntent().getSerializableExtra("EmailInfo");
        emailActionType = getIntent().getIntExtra("EmailType", 0);
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("邮件编辑");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        menu_email_push_bt = (ImageView) findViewById(R.id.menu_email_push_bt);
        menu_email_push_bt.setVisibility(View.VISIBLE);
        menu_email_push_bt.setOnClickListener(this);

        text_pushname = (TextView) findViewById(R.id.text_pushname);
        image_add_shoujianren = (ImageView) findViewById(R.id.image_add_shoujianren);
        image_add_shoujianren.setOnClickListener(this);
        tagview = (com.weldator.zllintegratedmobileservice.widget.tagview.TagView) findViewById(R.id.tagview);
        edit_email_title = (EditText) findViewById(R.id.edit_email_title);
        edit_email_content = (EditText) findViewById(R.id.edit_email_content);
        relative_fujian_num = (RelativeLayout) findViewById(R.id.relative_fujian_num);
        tv_fujiannum = (TextView) findViewById(R.id.tv_fujiannum);
        img_tupian = (ImageView) findViewById(R.id.img_tupian);
        img_tupian.setOnClickListener(this);
        img_fujian = (ImageView) findViewById(R.id.img_fujian);
        img_fujian.setOnClickListener(this);
        gv_tupian = (MyGridView) findViewById(R.id.gv_tupian);
        bdia = new GridViewImageAdapter(ctx);
        gv_tupian.setAdapter(bdia);
        gv_tupian.setOnItemClickListener(new MyGridItemClick());

        list_fujian = (MyListView) findViewById(R.id.list_fujian);
        mfja = new MyFuJianAdapter(ctx);
        mfja.setItems(fjInfo);
        list_fujian.setAdapter(mfja);
        list_fujian.setFocusable(false);
        list_fujian.setOnItemClickListener(new MyListItemClick());

        email_old_layout = (LinearLayout) findViewById(R.id.email_old_layout);
        lv_old_email_list = (MyListView) findViewById(R.id.lv_old_email_list);


        // Empties the picker's recipient table so that people chosen in an earlier compose session
        // do not reappear when RefreshAddPerson reads it.
        if (dao.selectEmailDeptPersonAllItems().size() > 0) {
            dao.deleteTableEmailAddPerson();
        }


        if (emailActionType != 0) {
            switch (emailActionType) {
                case 1:
                    // Reply: the recipient is fixed to the original sender, so the add button is
                    // hidden and a single tag that cannot be deleted is shown.
                    text_pushname.setText(configEntity.niCheng);
                    image_add_shoujianren.setVisibility(View.GONE);
                    if (tagview.getTags().size() > 0) {
                        tagview.removeAll();
                    }
                    Tag tag = new Tag(selectEmailInfo.getPEOPLENAME());
                    tag.radius = 50f;
                    tag.tagTextSize = 4f;
                    tag.isDeletable = false;
                    tagview.add(tag);
                    tagview.notifyTagView();
                    // Turns the entity text &quot, &gt; and &lt; in the original title back into
                    // characters before adding the reply prefix.
                    edit_email_title.setText("回复:" + selectEmailInfo.getTitle().replaceAll("&quot", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<"));
                    if (allItems.size() > 0) {
                        allItems.clear();
                    }
                    // The original sender becomes the only recipient; it is not written to the
                    // DAO, and onResume skips reloading for replies, so this list stays as set
                    // here.
                    BeanEmailAddPerson huifuPerson = new BeanEmailAddPerson();
                    huifuPerson.setPeopleID(selectEmailInfo.getPeopleID());
                    huifuPerson.setPeopleName(selectEmailInfo.getPEOPLENAME());
                    allItems.add(huifuPerson);

                    RefreshOldEmailInfo(selectEmailInfo);

                    break;
                case 2:
                    text_pushname.setText(configEntity.niCheng);
                    image_add_shoujianren.setVisibility(View.VISIBLE);
                    // Forward: recipients are picked freshly; the original text is quoted on
                    // screen and its attachments are carried over.
                    edit_email_title.setText("转发:" + selectEmailInfo.getTitle().replaceAll("&quot", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<"));
                    RefreshOldEmailInfo(selectEmailInfo);
                    AddOldFuJian(selectEmailInfo);
                    break;
                case 3:
                    text_pushname.setText(configEntity.niCheng);
                    image_add_shoujianren.setVisibility(View.VISIBLE);

                    break;
            }

        }


        // Tag removal exists only when recipients can be picked. It removes the same position from
        // the tags, allItems and the DAO table, so a later reload from the DAO matches what is
        // shown.
        if (emailActionType != 1) {
            tagview.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    if (allItems.size() > 0) {
                        tagview.remove(position);
                        BeanEmailAddPerson items = allItems.remove(position);
                        dao.deleteTableEmailAddPersonId(items.getPeopleID());
                    }
                }
            });
        }

    }

    private void RefreshOldEmailInfo(BeanEmailItemResultInfo oldEmailInfo) {
        // Shows the quoted original email as a one-row list under the editor.
        email_old_layout.setVisibility(View.VISIBLE);
        ArrayList<BeanEmailItemResultInfo> allOldEmail = new ArrayList<>();
        allOldEmail.add(oldEmailInfo);

        OldEmailInfoAdapter oldEmailInfoAdapter = new OldEmailInfoAdapter(ctx);
        oldEmailInfoAdapter.setItems(allOldEmail);
        lv_old_email_list.setAdapter(oldEmailInfoAdapter);
        oldEmailInfoAdapter.notifyDataSetChanged();
    }

    /** 转发：带上原邮件的附件（FjType 1，已在服务器上，发送时不再上传） */
    private void AddOldFuJian(BeanEmailItemResultInfo oldEmailInfo) {
        // Each old attachment gets a path on the server upload folder. Image names join the grid
        // lists and other names join the file list, and type "1" makes UpateImage skip the upload.
        for (BeanEmailFileItem file : oldEmailInfo.getEmailFileList()) {
            BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
            fujian.setFjName(file.getAccessoryName());
            fujian.setFjPath("http://203.0.113.10:7003/Upload/" + file.getAccessoryName());
            fujian.setFjSize("");
            fujian.setFjType("1");
            if (FileUtil.checkEndsWithInStringArray(file.getAccessoryName(), getResources().getStringArray(R.array.fileEndingImage))) {
                imgItems.add(fujian.getFjPath());
                imgInfo.add(fujian);
            } else {
                fjInfo.add(fujian);
            }
        }
        updateListView(1);
    }

    private void RefreshAddPerson() {
        // Replaces allItems entirely with the DAO rows of type "1", then rebuilds all tags in that
        // order so tag positions and list indices match again.
        allItems = dao.selectEmailDeptPersonToTypeAllItems("1");
        if (tagview.getTags().size() > 0) {
            tagview.removeAll();
            tagview.notifyTagView();
        }
        if (allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                BeanEmailAddPerson items = allItems.get(i);
                Tag tag = new Tag(items.getPeopleName());
                tag.radius = 50f;
                tag.tagTextSize = 4f;
                tag.isDeletable = false;
                tagview.add(tag);
                tagview.notifyTagView();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add_shoujianren: {
                // Not started for a result; the picker writes its choices to the DAO, and onResume
                // reads them back through RefreshAddPerson.
                Intent intent = new Intent(ctx, AddDeptPersonActivity.class);
                intent.putExtra("AddDeptType", 1);
                startActivity(intent);
                break;
            }
            case R.id.img_tupian:
                // isFastClick filters rapid repeat taps so that one tap opens one dialog.
                if (!ToolUtil.isFastClick()) {
                    showgGetImageBt();
                }
                break;
            case R.id.img_fujian:
                if (!ToolUtil.isFastClick()) {
                    // When getStoragePath with true returns a path that lists at least one file,
                    // the user chooses between SDCARD 1 and 2; otherwise the browser opens
                    // directly with 1. Both results come back as request 110.
                    if (SDCardUtils.getStoragePath(ctx, true) != null) {
                        if (FileUtil.getFileListByPath(SDCardUtils.getStoragePath(ctx, true)).size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            View view = LayoutInflater.from(ctx).inflate(R.layout.sdcard_list, null);
                            TextView benji = (TextView) view.findViewById(R.id.benji);
                            benji.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ctx, SearchFileActivity.class);
                                    intent.putExtra("SDCARD", 1);
                                    startActivityForResult(intent, 110);
                                    if (selectSDCard.isShowing()) {
                                        selectSDCard.dismiss();
                                    }

                                }
                            });
                            TextView kuozhan = (TextView) view.findViewById(R.id.kuozhan);
                            kuozhan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ctx, SearchFileActivity.class);
                                    intent.putExtra("SDCARD", 2);
                                    startActivityForResult(intent, 110);
                                    if (selectSDCard.isShowing()) {
                                        selectSDCard.dismiss();
                                    }
                                }
                            });
                            builder.setView(view);
                            builder.setTitle("提示");
                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                            // Assigned before show so the benji and kuozhan listeners can find and
                            // dismiss the dialog.
                            selectSDCard = builder.create();
                            selectSDCard.show();
                        } else {
                            Intent intent = new Intent(ctx, SearchFileActivity.class);
                            intent.putExtra("SDCARD", 1);
                            startActivityForResult(intent, 110);
                        }

                    } else {
                        Intent intent = new Intent(ctx, SearchFileActivity.class);
                        intent.putExtra("SDCARD", 1);
                        startActivityForResult(intent, 110);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.menu_email_push_bt:
                // Sending needs at least one recipient tag and a non-empty title; otherwise a
                // toast names the missing part.
                if (tagview.getTags().size() > 0) {
                    if (edit_email_title.length() > 0) {
                        // allFuJian is cleared and refilled, so a second tap on send does not
                        // duplicate attachments.
                        if (allFuJian.size() > 0) {
                            allFuJian.clear();
                        }
                        if (imgInfo.size() > 0) {
                            allFuJian.addAll(imgInfo);
                        }
                        if (fjInfo.size() > 0) {
                            allFuJian.addAll(fjInfo);
                        }
                        updateDialog.show();
                        // Earlier upload results are dropped so a retried send only reports files
                        // from this attempt.
                        updateImgInfo.clear();
                        // With attachments, the chain starts at index 0 and ends in
                        // UpdateReportInfo; without them, the email posts at once.
                        if (allFuJian.size() > 0) {
                            updateIndex = 0;
                            UpateImage(updateIndex);
                        } else {
                            UpdateReportInfo();
                        }
                    } else {
                        Toast.makeText(ctx, "请填写邮件标题!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ctx, "请添加收件人!", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    public void showgGetImageBt() {
        final String[] items = getResources().getStringArray(R.array.img_dialog_items);

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");

        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Builds a timestamped .jpg name in the camera directory; photoPath is
                        // path plus name, which works because path ends with a slash.
                        String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photoDir = new File(path);
                        if (!photoDir.exists()) {
                            photoDir.mkdirs();// 创建照片的存储目录
                        }
                        photo_file = new File(path, name);

                        photoPath = path + name;
                        photoName = name;
                        // 指定调用相机拍照后照片的储存路径
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            captureIntent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(ctx, "com.weldator.zllintegratedmobileservice.fileprovider",
                                            photo_file));
                        } else {
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photo_file));
                        }
                        startActivityForResult(captureIntent, 11);
                        break;
                    case 1:
                        // Opens the gallery picker; its Uri is resolved and compressed under
                        // request 21.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 21);
                        break;
                }
            }
        });
        Dialog itemDialog = builder.create();
        itemDialog.show();
    }

    /**
     * Camera photo directory on external storage; deleteRHTJFile uses the same prefix to decide
     * whether a file on disk should be deleted.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rhtjDownload/zllintegrated/img/";
    private File photo_file = new File(path);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putString("photoName", photoName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored values fill only fields that are still empty, so values already set on this
        // instance are kept.
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        if (TextUtils.isEmpty(photoName)) {
            photoName = savedInstanceState.getString("photoName");
        }
    }

    public void updateListView(int type) {
        // The list adapter already holds fjInfo, so only its visibility and a refresh are needed.
        if (fjInfo.size() > 0) {
            list_fujian.setVisibility(View.VISIBLE);
            mfja.notifyDataSetChanged();
        } else {
            list_fujian.setVisibility(View.GONE);
        }

        // The grid is shown only when the first image path is non-empty; the adapter is given
        // imgInfo and set again so the grid picks up the list.
        if (imgItems.size() > 0 && !imgItems.get(0).equals("")) {
            bdia.setItems(imgInfo);
            gv_tupian.setAdapter(bdia);
            bdia.notifyDataSetChanged();
            gv_tupian.setVisibility(View.VISIBLE);
        } else {
            gv_tupian.setVisibility(View.GONE);
        }

        // A blank title is filled from the first file's name without its extension, or else from
        // the first image's name. For example, a single attachment named "plan.docx" gives the
        // title "plan", if FileUtil.getFileNameNoEx strips the extension as its name says.
        if (edit_email_title.getText().toString().trim().length() == 0) {
            if (fjInfo.size() > 0) {
                BeanFuJianInfoMation fjModel = fjInfo.get(0);
                edit_email_title.setText(FileUtil.getFileNameNoEx(fjModel.getFjName()));
            } else if (imgItems.size() > 0) {
                BeanFuJianInfoMation imgModel = imgInfo.get(0);
                edit_email_title.setText(imgModel.getFjName());
            }
        }


    }

    public void showChickGridViewImage(final int position) {
        // The menu array is chosen by isEdit; item 0 opens the image viewer and item 1 deletes.
        final String[] items;
        if (isEdit) {
            items = getResources().getStringArray(R.array.fujian_dialog_items1);
        } else {
            items = getResources().getStringArray(R.array.fujian_dialog_items);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");

        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(getApplicationContext(),
                                ImageActivity.class);
                        intent.putExtra("uri", imgInfo.get(position));
                        intent.putExtra("isShenpi", isShenpi);
                        startActivity(intent);
                        break;
                    case 1:
                        deleteRHTJFile(imgItems.get(position), position);
                        break;
                }
            }
        });
        Dialog itemDialog = builder.create();
        itemDialog.show();
    }

    /**
     * 删除rhtj文件下文件
     *
     * @param filePath
     */
    public void deleteRHTJFile(String filePath, int position) {


        // Images whose path starts with the camera directory are deleted from disk and dropped
        // from both lists only if the deletion succeeds; any other path, such as a forwarded
        // server path, is only removed from the lists.
        if (ToolUtil.checkStartsWithInStringArray(filePath, Environment.getExternalStorageDirectory() + "/rhtjDownload/zllintegrated/img/")) {
            File file = new File(filePath);
            try {
                if (file.isFile() && file.exists()) {
                    //删除文件
                    if (file.delete()) {
                        imgItems.remove(position);
                        imgInfo.remove(position);
                        Toast.makeText(this, "照片删除成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "照片删除失败！", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, "发生异常，删除照片失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            imgItems.remove(position);
            imgInfo.remove(position);
        }
        bdia.notifyDataSetChanged();
        updateListView(1);

    }

    public void showDeleteItemsDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setMessage("是否删除该附件!");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removing from fjInfo also updates the list adapter, which holds the same list.
                fjInfo.remove(position);
                updateListView(1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog deleteDialog = builder.create();
        deleteDialog.show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recipients are reloaded from the DAO after returning from the picker, except for
        // replies, whose single recipient was set in onCreate.
        if (!isFirst) {
            if (emailActionType != 1) {
                RefreshAddPerson();
            }
        } else {
            isFirst = false;
        }
    }

    class MyGridItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // With isEdit the image opens directly; otherwise a view-or-delete menu is shown.
            if (isEdit) {
                Intent intent = new Intent(getApplicationContext(),
                        ImageActivity.class);
                intent.putExtra("uri", imgInfo.get(position));
                intent.putExtra("isShenpi", isShenpi);
                startActivity(intent);
            } else {
                showChickGridViewImage(position);
            }
        }
    }

    class MyListItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final String[] items;
            if (isEdit) {
                items = getResources().getStringArray(R.array.fujian_dialog_items1);
            } else {
                items = getResources().getStringArray(R.array.fujian_dialog_items);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("提示");

            builder.setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            LoadingFuJianUtil lfju = new LoadingFuJianUtil(ctx);
                            // Item 0 hands the attachment's name and path to
                            // LoadingFuJianUtil.checkLoading, and item 1 asks for confirmation
                            // before removal.
                            lfju.checkLoading(fjInfo.get(position).getFjName(), fjInfo.get(position).getFjPath());
                            break;
                        case 1:
                            showDeleteItemsDialog(position);
                            break;
                    }
                }
            });
            Dialog itemDialog = builder.create();
            itemDialog.show();


        }
    }

    ///////////////////        获取服务端数据        ///////////////////
    private void UpateImage(int updateIndex) {
        // Stores the index so the handler can continue from it when the upload result arrives.
        this.updateIndex = updateIndex;
        BeanFuJianInfoMation fjInfo = allFuJian.get(updateIndex);
        // Type "1" marks a forwarded attachment that already exists on the server; any other type
        // is uploaded as multipart with the attachment name mapped to its local path.
        if (Integer.parseInt(fjInfo.getFjType()) != 1) {
            HashMap<String, String> headersParams = new HashMap<>();
            headersParams.put("Content-Type", "multipart/form-data");
            headersParams.put("Accept", "application/json");
            HashMap<String, String> bodyParams = new HashMap<>();
            HashMap<String, String> fileParams = new HashMap<>();
            fileParams.put(fjInfo.getFjName(), fjInfo.getFjPath());

            String updateUrl = "http://203.0.113.10:7003".concat("/api/UpLoad/ImgUpload");
            OkHttp3Utils.getInstance(ctx).doPostFile(updateUrl, headersParams, bodyParams, fileParams, new NetCallback() {
                @Override
                public void loadImage(Bitmap bitmap) {

                }

                @Override
                public void onSuccess(int code, String content) {
                    // The reply body is a quoted JSON string, so the first and last characters are
                    // cut off and the backslash escapes are removed; for example
                    // "\"{\\\"msg\\\":\\\"x\\\"}\"" becomes {"msg":"x"}.
                    String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                    Log.v("zpf", "updateImage:" + json);
                    // The result is posted to the handler rather than handled here, so the list
                    // and dialog changes run on the handler's thread whichever thread delivers the
                    // callback.
                    Message message = new Message();
                    message.what = 111;
                    message.obj = json;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.v("zpf", "error" + msg);
                    Message message = new Message();
                    message.what = 911;
                    message.obj = msg;
                    handler.sendMessage(message);
                }
            });

        } else {
            // An existing attachment is recorded under its own name as both file name and original
            // name, and the chain moves on at once without a network call.
            BeanUpdateImageResult oldFuJian = new BeanUpdateImageResult();
            oldFuJian.setFilename(fjInfo.getFjName());
            oldFuJian.setOrginname(fjInfo.getFjName());
            updateImgInfo.add(oldFuJian);
            int nextindex = updateIndex + 1;
            if (nextindex < allFuJian.size()) {
                UpateImage(nextindex);
            } else {
                UpdateReportInfo();
            }

        }
    }

    private void UpdateReportInfo() {
        // One generated ID ties together the email, each recipient operation record and each
        // attachment record.
        String emailId = ToolUtil.getUUID();
        String emailTitle = edit_email_title.getText().toString();
        String emailContent = edit_email_content.getText().toString();
        if (emailActionType == 2) {// 转发：带上原邮件的内容
            // A forward appends the original email's content after a blank line.
            emailContent = emailContent + "\n\n" + selectEmailInfo.getContent();
        }
        String emailPeopleId = configEntity.userId;
        String emailState = "2";
        String recipientsPeopleIDs = "";

        JSONArray allEmailOperateJa = new JSONArray();
        // Recipient IDs are joined with commas in tag order; for example A, B, C give "A,B,C".
        // Each recipient also gets an operation record whose ParentMailID holds the original email
        // ID only for a reply.
        if (allItems.size() > 0) {

            for (int i = 0; i < allItems.size(); i++) {
                BeanEmailAddPerson items = allItems.get(i);
                if (i == 0) {
                    recipientsPeopleIDs = items.getPeopleID();
                } else {
                    recipientsPeopleIDs = recipientsPeopleIDs + "," + items.getPeopleID();
                }
                JSONObject EmailOperateJo = new JSONObject();
                try {
                    EmailOperateJo.put("OperateID", ToolUtil.getUUID());
                    EmailOperateJo.put("EmailID", emailId);
                    EmailOperateJo.put("PeopleID", items.getPeopleID());
                    EmailOperateJo.put("State", "1");
                    EmailOperateJo.put("ParentMailID", emailActionType == 1 ? selectEmailInfo.getEmailID() : "");
                    allEmailOperateJa.put(EmailOperateJo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        JSONArray fileJa = new JSONArray();
        if (updateImgInfo.size() > 0) {
            for (int i = 0; i < updateImgInfo.size(); i++) {
                BeanUpdateImageResult updateImageResult = updateImgInfo.get(i);
                JSONObject fileJo = new JSONObject();
                try {
                    fileJo.put("AccessoryID", ToolUtil.getUUID());
                    fileJo.put("EmailID", emailId);
                    // Backslashes are removed from the server's file name before it is stored as
                    // the AccessoryName.
                    String filename = updateImageResult.getFilename().replaceAll("\\\\", "");
                    fileJo.put("AccessoryName", filename);
                    fileJa.put(fileJo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        JSONObject pushJson = new JSONObject();
        try {
            pushJson.put("EmailID", emailId);
            pushJson.put("Title", emailTitle);
            pushJson.put("Content", emailContent);
            pushJson.put("PeopleID", emailPeopleId);
            pushJson.put("EmailState", emailState);
            pushJson.put("RecipientsPeopleIDs", recipientsPeopleIDs);
            pushJson.put("emailFileList", fileJa);
            pushJson.put("emailOperateList", allEmailOperateJa);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = pushJson.toString();
        Log.v("zpf", "updateJson:=====>" + json);
        HashMap<String, String> headersParams = new HashMap<>();
        // The session token from the saved config is sent as a header along with the JSON content
        // type.
        headersParams.put("token", configEntity.token);
        headersParams.put("Content-Type", "application/json; encoding=utf-8");
        headersParams.put("Accept", "application/json");

        String postUrl = "http://203.0.113.10:7003".concat("/api/Email/WriteEmail");
        OkHttp3Utils.getInstance(ctx).doJsonPost(postUrl, headersParams, json, new NetCallback() {
            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onSuccess(int code, String content) {
                // Same unwrapping as the upload reply: outer quote characters removed, then
                // backslashes removed.
                String json = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
                Log.v("zpf", "updateInfoSuccess:" + json);
                Message message = new Message();
                message.what = 120;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("zpf", "error" + msg);
                Message message = new Message();
                message.what = 911;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created with the default constructor on the activity's thread, so the messages are handled
     * on the main looper: 911 is any request failure, 111 an upload reply and 120 the send reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 911:
                    updateDialog.dismiss();
                    Toast.makeText(ctx, "请求失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 111:
                    String updateImageJson = (String) msg.obj;
                    // A reply of three characters or fewer is shown as a toast instead of being
                    // parsed.
                    if (updateImageJson.length() > 3) {
                        BeanUpdateImageResult updateImageResult = (BeanUpdateImageResult) JsonUitl.stringToObject(updateImageJson, BeanUpdateImageResult.class);
                        // Only the exact success message counts as success; the result is kept and
                        // either the next attachment uploads or, after the last one, the email is
                        // posted.
                        if (updateImageResult.getMsg().equals("上传成功")) {
                            updateImgInfo.add(updateImageResult);
                            int nextIndex = updateIndex + 1;
                            if (nextIndex < allFuJian.size()) {
                                UpateImage(nextIndex);
                            } else {
                                UpdateReportInfo();
                            }
                        } else {
                            updateDialog.dismiss();
                            Toast.makeText(ctx, updateImageResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        updateDialog.dismiss();
                        Toast.makeText(ctx, updateImageJson, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 120:
                    String reportInfoJson = (String) msg.obj;
                    try {
                        JSONObject reportResult = new JSONObject(reportInfoJson);
                        // Status 1 shows the server message and closes the editor; any other
                        // status shows the message and keeps the draft open so it can be sent
                        // again.
                        int status = reportResult.getInt("status");
                        String reportMsg = reportResult.getString("msg");
                        if (status == 1) {
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ctx, reportMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, "请求失败!", Toast.LENGTH_SHORT).show();
                    }

                    // Reached after both outcomes and after a JSON parse error, so the progress
                    // dialog is closed however the reply turns out.
                    updateDialog.dismiss();
                    break;
            }

        }
    };
}

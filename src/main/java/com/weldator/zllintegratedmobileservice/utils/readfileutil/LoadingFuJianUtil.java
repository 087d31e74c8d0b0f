/*
 * Opens an attachment given as a local path or an http(s) address. A remote file is saved under
 * DOWNLOAD_DIR on external storage; when that file already exists and is non-empty it is opened
 * without downloading. Otherwise a loading dialog is shown and OkHttp downloads on a background
 * thread. The result is posted to a main-thread Handler, which dismisses the dialog and then opens
 * the file or shows a toast. openFile sends images to PicViewerActivity and everything else to an
 * ACTION_VIEW intent.
 */
package com.weldator.zllintegratedmobileservice.utils.readfileutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 附件：网络地址先下载到 /rhtjDownload/zllintegrated/file/（已下载过的直接用），本地路径直接用；
 * 然后图片用 PicViewerActivity 查看，其它文件按扩展名交给能打开它的应用。
 */
public class LoadingFuJianUtil {
    public static final String DOWNLOAD_DIR = "/rhtjDownload/zllintegrated/file/";
    private static final String AUTHORITY = "com.weldator.zllintegratedmobileservice.fileprovider";
    /**
     * Static and created on the first download, so every instance shares one OkHttp client.
     */
    private static OkHttpClient client;
    private Context ctx;
    private Dialog loadingDialog;

    /**
     * Bound to the main looper so OkHttp's background callbacks can touch the dialog and start
     * activities. Message 1 carries the saved File, and message 2 carries a short reason for the
     * toast.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before either outcome is handled, so every download message closes the
            // dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 1:// 下载完成
                    openFile((File) msg.obj);
                    break;
                case 2:// 下载失败
                    Toast.makeText(ctx, "附件下载失败：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public LoadingFuJianUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * @param fileName 附件名（保存用的文件名，空时取地址中的文件名）
     * @param url      网络地址（http 开头）或本地文件路径
     */
    public void checkLoading(String fileName, String url) {
        if (url == null || url.trim().length() == 0) {
            Toast.makeText(ctx, "附件地址为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ToolUtil.checkStartsWithInStringArray(url, "http://", "https://")) {
            File local = new File(url);
            if (local.isFile()) {
                openFile(local);
            } else {
                Toast.makeText(ctx, "文件不存在!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The saved file name comes from fileName, then from the last segment of the url, and as a
        // last resort from the current time, so it is never empty.
        String name = ToolUtil.GetFileNameToFilePath(fileName);
        if (name.length() == 0) {
            name = ToolUtil.GetFileNameToFilePath(url);
        }
        if (name.length() == 0) {
            name = "fujian_" + System.currentTimeMillis();
        }
        File dir = new File(Environment.getExternalStorageDirectory() + DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        // A non-empty file counts as already downloaded. An empty or missing one is fetched again.
        if (file.isFile() && file.length() > 0) {
            openFile(file);
            return;
        }
        // The dialog is shown before download starts, and every outcome of download posts a
        // message that closes it.
        loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "附件下载中...");
        loadingDialog.show();
        download(url, file);
    }

    private void download(String url, final File file) {
        Request request;
        try {
            // A malformed url is reported through the handler like any other failure, so the
            // dialog that was just shown is still dismissed.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.obtainMessage(2, "地址有误").sendToTarget();
            return;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(2, "网络异常").sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Bytes go to a .tmp file next to the target, so an interrupted download never
                // leaves a partial file that the non-empty check would later reuse.
                File temp = new File(file.getPath() + ".tmp");
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        handler.obtainMessage(2, String.valueOf(response.code())).sendToTarget();
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    // The file only appears under its final name once all bytes are written; a
                    // failed rename is treated as a write failure and the temp file is deleted.
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename");
                    }
                    handler.obtainMessage(1, file).sendToTarget();
                } catch (IOException e) {
                    temp.delete();
                    handler.obtainMessage(2, "保存失败").sendToTarget();
                } finally {
                    // The response is closed on every path, the unsuccessful-status path included.
                    response.close();
                }
            }
        });
    }

    private void openFile(File file) {
        String name = file.getName();
        Intent intent;
        // Images are detected by file-name suffix against the fileEndingImage resource array.
        if (FileUtil.checkEndsWithInStringArray(name, ctx.getResources().getStringArray(R.array.fileEndingImage))) {
            // 图片用自己的图片查看界面
            ArrayList<BeanFuJianInfoMation> photoAll = new ArrayList<BeanFuJianInfoMation>();
            BeanFuJianInfoMation photo = new BeanFuJianInfoMation();
            photo.setFjName(name);
            photo.setFjPath(file.getAbsolutePath());
            photo.setFjType("0");
            photoAll.add(photo);
            intent = new Intent(ctx, PicViewerActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("photoAll", photoAll);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            try {
                // From level 24 a file Uri passed to another app throws FileUriExposedException,
                // so a FileProvider content Uri is used instead; getUriForFile throws
                // IllegalArgumentException when the file lies outside the provider's configured
                // paths.
                uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(ctx, AUTHORITY, file) : Uri.fromFile(file);
            } catch (IllegalArgumentException e) {
                Toast.makeText(ctx, "无法打开该文件!", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setDataAndType(uri, getMimeType(name));
            // Lets the receiving app read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(ctx instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "没有可以打开该文件的应用!", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}

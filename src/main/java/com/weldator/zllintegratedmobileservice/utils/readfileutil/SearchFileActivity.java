/*
 * Lets the user pick a file by browsing directories from a root on storage. The root is the
 * removable volume from SDCardUtils when the SDCARD extra is 2, otherwise external storage.
 * showDir reloads fileList through FileUtil.getFileListByPath, and the adapter draws it. A tapped
 * directory is entered, and a tapped file ends the activity with its name and path. goUp walks
 * toward the root and never above it, and both the on-screen back icon and the back key use it.
 */
package com.weldator.zllintegratedmobileservice.utils.readfileutil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择附件：浏览本机存储（SDCARD=1）或扩展存储卡（SDCARD=2），点文件夹进入，点文件返回
 * fileName、filePath（setResult(RESULT_OK)）。返回键先回上一级，到根目录再关闭。
 */
public class SearchFileActivity extends BaseActivity implements View.OnClickListener {
    private Context ctx;
    private TextView tv_file_path;
    private TextView tv_file_empty;
    private ListView list_file;
    private FileAdapter fileAdapter;
    private List<File> fileList = new ArrayList<File>();
    private String rootPath;
    private File currentDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, and is possible here because BaseActivity sets no
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchfile_layout);
        ctx = this;

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        TextView page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("选择文件");

        tv_file_path = (TextView) findViewById(R.id.tv_file_path);
        tv_file_empty = (TextView) findViewById(R.id.tv_file_empty);
        list_file = (ListView) findViewById(R.id.list_file);
        fileAdapter = new FileAdapter();
        list_file.setAdapter(fileAdapter);
        list_file.setEmptyView(tv_file_empty);
        list_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into fileList, the list the adapter shows.
                File file = fileList.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra("fileName", file.getName());
                    data.putExtra("filePath", file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // SDCARD defaults to 1, so only an explicit 2 asks for removable storage.
        if (getIntent().getIntExtra("SDCARD", 1) == 2) {
            rootPath = SDCardUtils.getStoragePath(ctx, true);
        }
        // Also covers the case where no mounted removable volume was found.
        if (rootPath == null) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        showDir(new File(rootPath));
    }

    private void showDir(File dir) {
        // currentDir is what goUp measures against rootPath.
        currentDir = dir;
        tv_file_path.setText(dir.getAbsolutePath());
        fileList.clear();
        fileList.addAll(FileUtil.getFileListByPath(dir.getAbsolutePath()));
        fileAdapter.notifyDataSetChanged();
        // Jumps back to the top because the list now shows a different directory.
        list_file.setSelection(0);
    }

    /** 回上一级；已在根目录返回 false */
    private boolean goUp() {
        // Paths are compared in absolute form. The walk stops at rootPath, or at the filesystem
        // top if there is no parent, and false tells the caller to close instead.
        if (currentDir == null || currentDir.getAbsolutePath().equals(new File(rootPath).getAbsolutePath())
                || currentDir.getParentFile() == null) {
            return false;
        }
        showDir(currentDir.getParentFile());
        return true;
    }

    @Override
    public void onClick(View v) {
        // The back icon goes up one level and closes the screen only at the root.
        if (v.getId() == R.id.img_back && !goUp()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed when going up worked; at the root it falls through to the
        // default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && goUp()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused through the holder kept in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.searchfile_item_layout, parent, false);
                holder = new ViewHolder();
                holder.img_file_icon = (ImageView) convertView.findViewById(R.id.img_file_icon);
                holder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
                holder.tv_file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            File file = fileList.get(position);
            holder.tv_file_name.setText(file.getName());
            if (file.isDirectory()) {
                holder.img_file_icon.setImageResource(R.drawable.utils_folder);
                holder.tv_file_size.setText("");
            } else {
                holder.img_file_icon.setImageResource(R.drawable.utils_file);
                holder.tv_file_size.setText(formatSize(file.length()));
            }
            return convertView;
        }

        class ViewHolder {
            ImageView img_file_icon;
            TextView tv_file_name;
            TextView tv_file_size;
        }
    }

    /**
     * Example: 1023 gives "1023B", 1536 gives "1.5KB", and 3145728 gives "3.0MB".
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024f);
        }
        return String.format("%.1fMB", size / 1024f / 1024f);
    }
}

/*
 * Shows a case's handling history in a ListView, one row per handling record with its time,
 * operator name and message. Each record's attached files are split by file-name ending. Images go
 * to an inner grid, and tapping one opens ImageActivity with that image's info. Other files go to
 * an inner list, and tapping one hands its name and path to LoadingFuJianUtil. Every getView call
 * builds a new row and new inner adapters, so each row shows the record as it is at bind time.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseHandleInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.showimage.ImageActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class HandleChatMessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context ctx;
    /**
     * Read by position in getView; setItems stores the list reference it is given.
     */
    private ArrayList<HotlineCaseHandleInfo> items = new ArrayList<HotlineCaseHandleInfo>();
    protected ImageLoader imageLoader;
    DisplayImageOptions loadingOptions;

    public ArrayList<HotlineCaseHandleInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotlineCaseHandleInfo> items) {
        this.items = items;
    }

    public HandleChatMessageAdapter(Context context) {
        ctx = context;
        mInflater = LayoutInflater.from(context);
        // Initializes the shared ImageLoader singleton with its default configuration. The display
        // options show the error drawable while loading, for empty URIs and on failure. They cache
        // in both memory and disc, and decode as RGB_565, which uses half the bytes per pixel of
        // ARGB_8888.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        loadingOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and does not reuse convertView, so the tag set below is
        // never read back here.
        convertView = mInflater.inflate(R.layout.handle_chat_message_item_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_people = (TextView) convertView.findViewById(R.id.tv_people);
        holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
        holder.grid_handle = (MyGridView) convertView.findViewById(R.id.grid_handle);
        holder.list_file = (MyListView) convertView.findViewById(R.id.list_file);
        convertView.setTag(holder);
        HotlineCaseHandleInfo handleInfo = items.get(position);
        // The time, operator name and message each fall back to an empty string when their field
        // is null.
        String strtime = "";
        if (handleInfo.getAddTime() != null) {
            strtime = ToolUtils.getStringBufferTstr(handleInfo.getAddTime());
        }
        holder.tv_time.setText(strtime);

        String pepop = "";
        if (handleInfo.getOperateUserName() != null) {
            pepop = handleInfo.getOperateUserName();
        }

        holder.tv_people.setText(pepop);
        String chatmsg = "";
        if (handleInfo.getOperateMsg() != null) {
            chatmsg = handleInfo.getOperateMsg();
        }
        holder.tv_message.setText(chatmsg);

        // Collects the non-image attachments. It is declared outside the if, so the file list and
        // its click listener always get an adapter, which is empty when the record has no files.
        final ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<BeanFuJianInfoMation>();
        ArrayList<BeanNetFileInfo> allNetFiles = handleInfo.getFileList();
        // The grid is made visible only when there is at least one file; with no files its
        // visibility stays as the layout sets it.
        if (allNetFiles != null && allNetFiles.size() > 0) {
            holder.grid_handle.setVisibility(View.VISIBLE);
            // Holds image attachments only. It is final so the click listener can index into it by
            // grid position.
            final ArrayList<BeanFuJianInfoMation> heShiImgInfo = new ArrayList<BeanFuJianInfoMation>();
            for (int i = 0; i < allNetFiles.size(); i++) {
                BeanNetFileInfo netFileInfo = allNetFiles.get(i);
                BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                String filename = "";
                if (netFileInfo.getFilePath() != null) {
                    // A null path leaves the name empty.
                    filename = ToolUtils.GetFileNameToFilePath(netFileInfo.getFilePath());
                }
                if (filename != null) {
                    // A name ending in one of the endings from the fileEndingImage resource array
                    // becomes an image entry of type "0". Any other name becomes a file entry of
                    // type "1" with an empty size. Both kinds get a download path made from the
                    // fixed upload base plus the stored path passed through getStrStartIsGang.
                    if (FileUtil.checkEndsWithInStringArray(
                            filename,
                            ctx.getResources().getStringArray(
                                    R.array.fileEndingImage))) {
                        imgFuJian.setFjName(ToolUtils.GetFileNameToFilePath(netFileInfo.getFilePath()));
                        imgFuJian.setFjPath("http://203.0.113.10:5503/upload" + ToolUtils.getStrStartIsGang(netFileInfo.getFilePath()));
                        imgFuJian.setFjType("0");
                        imgFuJian.setFjIsDelete("0");
                        heShiImgInfo.add(imgFuJian);
                    } else {
                        BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
                        fujian.setFjName(filename);
                        fujian.setFjPath("http://203.0.113.10:5503/upload" + ToolUtils.getStrStartIsGang(netFileInfo.getFilePath()));
                        fujian.setFjSize("");
                        fujian.setFjType("1");
                        fjInfo.add(fujian);
                    }
                }
            }
            GridViewImageAdapter handleAdapter = new GridViewImageAdapter(ctx);
            handleAdapter.setItems(heShiImgInfo);
            holder.grid_handle.setAdapter(handleAdapter);
            // The tapped position indexes heShiImgInfo, the same list given to the grid adapter,
            // so grid positions and list entries line up. The entry is passed as a Serializable
            // extra under "uri".
            holder.grid_handle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ctx, ImageActivity.class);
                    intent.putExtra("uri", (Serializable) heShiImgInfo.get(position));
                    ctx.startActivity(intent);
                }
            });
        }
        // Built even when fjInfo is empty, so a record with no files shows an empty list.
        MyFuJianAdapter fileAdapter = new MyFuJianAdapter(ctx);
        fileAdapter.setItems(fjInfo);
        holder.list_file.setAdapter(fileAdapter);
        holder.list_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fjInfo, the same list that backs fileAdapter.
                new LoadingFuJianUtil(ctx).checkLoading(fjInfo.get(position).getFjName(), fjInfo.get(position).getFjPath());
            }
        });
        return convertView;
    }


    /**
     * Holds the row's child views and is set as the row tag.
     */
    static class ViewHolder {
        private TextView tv_time;
        private TextView tv_people;
        private TextView tv_message;
        private MyGridView grid_handle;
        private MyListView list_file;
    }
}

/*
 * Binds MyFunctionSolveResultInfo entries to RecyclerView rows inflated from
 * function_solve_second_item. For each row it loads the first entry of fileList as a picture
 * through Universal Image Loader, shows nContent and a status text, and shows AddTime after
 * ToolUtils and DateTimeUtil turn it into a year-month-day date. setFinishType chooses between a
 * status read from the item's State and a fixed status. Two listener interfaces report taps on the
 * whole row and on img_lz, each by adapter position. The constructor sets up the ImageLoader and
 * the display options that every bind uses.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.MyFunctionSolveResultInfo;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;

import java.util.ArrayList;

public class FunctionSolveSecondRecyclerAdapter extends RecyclerView.Adapter<FunctionSolveSecondRecyclerAdapter.MasonryView> {
    private LayoutInflater mInflater;
    private onItemLookInfoListener mOnItemLookInfoListener;
    private onItemLZListener mOnItemLZListener;
    private ArrayList<MyFunctionSolveResultInfo> items = new ArrayList<>();
    private Context context;
    /**
     * Set through setFinishType. It is false by default, which makes every row show the fixed 未完成
     * status whatever State holds.
     */
    private boolean isHandle = false;

    public FunctionSolveSecondRecyclerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader.getInstance returns a shared singleton, so this configuration is made on the
        // instance every other user of the library shares.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Shows ic_error while loading, for an empty URI and after a failed load. Images are
        // cached in memory and on disc and decoded as RGB_565, which takes two bytes per pixel
        // instead of four.
        loadingOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    public ArrayList<MyFunctionSolveResultInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<MyFunctionSolveResultInfo> items) {
        // Replaces the list by reference; notifyDataSetChanged must follow for the RecyclerView to
        // rebind.
        this.items = items;
    }

    public void setFinishType(boolean isfinish) {
        this.isHandle = isfinish;
    }


    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attachment to it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.function_solve_second_item, parent, false);
        MasonryView holder = new MasonryView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, final int position) {
        // Marks the holder non-recyclable, so the RecyclerView does not hand this row view to
        // other positions once it scrolls off.
        holder.setIsRecyclable(false);
        MyFunctionSolveResultInfo selectItem = items.get(position);
        // Only the first file is shown. A null or empty list, or an empty path, leaves
        // img_function untouched and makes no image request.
        if (selectItem.getFileList() != null) {
            ArrayList<BeanNetFileInfo> netFiles = selectItem.getFileList();
            if (netFiles.size() > 0) {
                BeanNetFileInfo fileImg = netFiles.get(0);
                if (fileImg.getFilePath().length() > 0) {
                    // The path is passed through ToolUtils.getStrStartIsGang and then appended to
                    // a fixed upload prefix to form the image URL.
                    String imgPaht = "http://203.0.113.10:5503/upload" + ToolUtils.getStrStartIsGang(fileImg.getFilePath());
                    imageLoader.displayImage(imgPaht, holder.img_function, loadingOptions);
                }
            }
        }
        holder.tv_error_title.setText(selectItem.getnContent());

        // With isHandle true, State must hold an integer, because Integer.parseInt throws on null
        // or non-numeric text. 2 shows 完成, 1 and 3 both show 未完成, and any other number keeps the
        // bare 状态： prefix; for example, "2" gives 状态：完成 and "5" gives 状态：.
        if (isHandle) {
            String statusStr = "状态：";
            switch (Integer.parseInt(selectItem.getState())) {
                case 1:
                    statusStr = "状态：未完成";
                    break;
                case 2:
                    statusStr = "状态：完成";
                    break;
                case 3:
                    statusStr = "状态：未完成";
                    break;
            }
            holder.tv_error_status.setText(statusStr);
        } else {
            holder.tv_error_status.setText("状态：未完成");
        }

        // The position is captured when the row is bound. setOnItemLookInfoListener must be called
        // before the row is tapped, since the listener is called without a null check.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemLookInfoListener.onItemLookInfoClick(position);
            }
        });

        // AddTime goes through ToolUtils.getStringBufferTstr before
        // DateTimeUtil.GetEnglandDateIsYMD formats it for tv_time.
        String addTime = ToolUtils.getStringBufferTstr(selectItem.getAddTime());
        holder.tv_time.setText(DateTimeUtil.GetEnglandDateIsYMD(addTime));

        // Taps on img_lz go to a separate listener, also by position, and that listener must
        // likewise be set before the tap.
        holder.img_lz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemLZListener.onItemLZClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so onBindViewHolder only has to
     * set their content.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        LinearLayout linear_item;
        TextView tv_solve_time;
        ImageView img_function;
        TextView tv_error_title;
        TextView tv_error_status;
        TextView tv_time;
        ImageView img_lz;

        public MasonryView(View itemView) {
            super(itemView);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            tv_solve_time = (TextView) itemView.findViewById(R.id.tv_solve_time);
            img_function = (ImageView) itemView.findViewById(R.id.img_function);
            tv_error_title = (TextView) itemView.findViewById(R.id.tv_error_title);
            tv_error_status = (TextView) itemView.findViewById(R.id.tv_error_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_lz = (ImageView) itemView.findViewById(R.id.img_lz);
        }
    }

    /**
     * Both fields are assigned in the constructor, before any bind uses them.
     */
    protected ImageLoader imageLoader;
    DisplayImageOptions loadingOptions;

    public void setOnItemLookInfoListener(onItemLookInfoListener mOnItemLookInfoListener) {
        this.mOnItemLookInfoListener = mOnItemLookInfoListener;
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface onItemLookInfoListener {
        void onItemLookInfoClick(int position);
    }

    public void setOnItemLZListener(onItemLZListener mOnItemLZListener) {
        this.mOnItemLZListener = mOnItemLZListener;
    }

    public interface onItemLZListener {
        void onItemLZClick(int position);
    }
}

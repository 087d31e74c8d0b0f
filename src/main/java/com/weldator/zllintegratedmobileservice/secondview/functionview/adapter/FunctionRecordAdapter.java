/*
 * Shows a list of record rows in a RecyclerView, one row per BeanFunctionRecordItemInfo, each with
 * four texts: start time, duration, mileage and question count. The constructor sets up the shared
 * ImageLoader singleton and its display options. The RecyclerView then calls onCreateViewHolder to
 * inflate rows and onBindViewHolder to fill them from the items list. That list starts empty and
 * is swapped wholesale by setItems.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.functionview.model.BeanFunctionRecordItemInfo;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;

import java.util.ArrayList;

public class FunctionRecordAdapter extends RecyclerView.Adapter<FunctionRecordAdapter.MasonryView> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setItems is called. setItems stores
     * the caller's list itself and getItems hands back that same reference, so edits made through
     * either show up the next time rows are bound.
     */
    private ArrayList<BeanFunctionRecordItemInfo> items = new ArrayList<BeanFunctionRecordItemInfo>();
    private Context context;
    protected ImageLoader imageLoader;
    DisplayImageOptions loadingOptions;
    private LayoutInflater mInflater;

    public FunctionRecordAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // The default configuration is built from the given context and applied to the
        // process-wide ImageLoader instance.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The same error drawable is used while loading, for an empty URI and on failure. Images
        // are cached in memory and on disc, and RGB_565 stores 2 bytes per pixel with no alpha.
        loadingOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public ArrayList<BeanFunctionRecordItemInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanFunctionRecordItemInfo> items) {
        this.items = items;
    }

    /**
     * Looks up the four row TextViews once per inflated row, so binding does not search the view
     * tree again.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        TextView tv_rc_time;
        TextView tv_rc_long;
        TextView tv_rc_mileage;
        TextView tv_rc_question;

        public MasonryView(View itemView) {
            super(itemView);
            tv_rc_time = (TextView) itemView.findViewById(R.id.tv_rc_time);
            tv_rc_long = (TextView) itemView.findViewById(R.id.tv_rc_long);
            tv_rc_mileage = (TextView) itemView.findViewById(R.id.tv_rc_mileage);
            tv_rc_question = (TextView) itemView.findViewById(R.id.tv_rc_question);
        }
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot false is needed because
        // RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.function_record_item, parent, false);
        return new MasonryView(view);
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, final int position) {
        holder.setIsRecyclable(true);
        // position comes from the RecyclerView and lies within 0..getItemCount()-1, so it indexes
        // the current items list directly.
        final BeanFunctionRecordItemInfo selectItem = items.get(position);
        // Null fields fall back so setText never gets "null". Time and duration become empty,
        // while mileage and question count become "0". For example, an item with a null mileage
        // and a question count of "3" shows "0Km" and "3".
        String startTime = "";
        if (selectItem.getBeginTime()!=null){
            startTime = selectItem.getBeginTime();
        }
        String longTime = "";
        if (selectItem.getTimeLong()!=null){
            longTime = selectItem.getTimeLong();
        }
        String mileage = "0";
        if (selectItem.getMileage()!=null){
            mileage = selectItem.getMileage();
        }
        String questionNum = "0";
        if (selectItem.getQuestionNum()!=null){
            questionNum = selectItem.getQuestionNum();
        }
        // The raw begin time goes through ToolUtils before display; the format it produces is
        // decided there.
        holder.tv_rc_time.setText(ToolUtils.getStringBufferTstrTwoLine(startTime));
        // The duration is formatted by ToolUtils.getFloatTwoNum and then suffixed with "min".
        holder.tv_rc_long.setText(ToolUtils.getFloatTwoNum(longTime)+"min");
        // Mileage is shown as received with "Km" appended, with no number formatting, so "12.5"
        // shows as "12.5Km".
        holder.tv_rc_mileage.setText(mileage+"Km");
        holder.tv_rc_question.setText(questionNum);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of whatever list setItems last stored. A null list there would
        // make this call throw.
        return items.size();
    }
}

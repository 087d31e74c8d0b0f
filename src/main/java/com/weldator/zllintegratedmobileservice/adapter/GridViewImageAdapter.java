/*
 * Shows attachment pictures in a grid through the shared ImageLoader. getView reuses the recycled
 * cell and picks one source per item. One DisplayImageOptions shows the same error drawable while
 * loading, for an empty URI and on failure, and caches images in memory and on disk.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;

import java.util.ArrayList;

/**
 * One picture cell per attachment. fjType "2" holds a drawable resource id in fjPath (the add-photo
 * cell); a path starting with http is loaded from the server, any other path from the local file.
 * The list passed to setItems is kept as is: callers add to it and then call notifyDataSetChanged.
 */
public class GridViewImageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<BeanFuJianInfoMation> items = new ArrayList<BeanFuJianInfoMation>();
    /**
     * The singleton set up in MyApplication.onCreate; display calls rely on that setup having run.
     */
    protected ImageLoader imageLoader;
    DisplayImageOptions loadingOptions;
    /**
     * Subclasses replace this layout; the layout must contain an ImageView with id
     * grid_item_image.
     */
    protected int itemLayout = R.layout.gridview_image_item_layout;

    public GridViewImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of the 4-byte default.
        loadingOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setItems(ArrayList<BeanFuJianInfoMation> items) {
        this.items = items;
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
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayout, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.grid_item_image);
        BeanFuJianInfoMation fjInfo = items.get(position);
        // A null path becomes empty, so for any type other than "2" it falls through to the file
        // branch.
        String path = fjInfo.getFjPath() == null ? "" : fjInfo.getFjPath();
        if ("2".equals(fjInfo.getFjType())) {
            // A reused cell may still have a load pending for an earlier item; cancelling it stops
            // that load from overwriting the resource image when it finishes.
            imageLoader.cancelDisplayTask(image);
            image.setImageResource(Integer.parseInt(path));
        } else if (path.startsWith("http")) {
            imageLoader.displayImage(path, image, loadingOptions);
        } else {
            imageLoader.displayImage("file://" + path, image, loadingOptions);
        }
        return convertView;
    }
}

package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;

import com.weldator.zllintegratedmobileservice.R;

/**
 * GridViewImageAdapter with small cells, for the pictures of a handling step.
 */
public class GridViewSmollImageAdapter extends GridViewImageAdapter {

    public GridViewSmollImageAdapter(Context context) {
        super(context);
        itemLayout = R.layout.gridview_smoll_image_item_layout;
    }
}

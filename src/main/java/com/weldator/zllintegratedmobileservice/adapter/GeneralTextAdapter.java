/*
 * Reuses ButtonListInfoAdapter unchanged except for the row layout. The constructor swaps
 * itemLayout after super runs, so every later getView inflates the grid cell, which must also hold
 * tv_item_text.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;

import com.weldator.zllintegratedmobileservice.R;

/**
 * ButtonListInfoAdapter laid out as grid cells.
 */
public class GeneralTextAdapter extends ButtonListInfoAdapter {

    public GeneralTextAdapter(Context context) {
        super(context);
        itemLayout = R.layout.general_text_item_layout;
    }
}

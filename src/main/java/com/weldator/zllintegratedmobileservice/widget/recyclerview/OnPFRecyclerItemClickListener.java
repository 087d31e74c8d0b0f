package com.weldator.zllintegratedmobileservice.widget.recyclerview;

/**
 * PFRecyclerView 的条目点击与长按，position 为适配器中的位置。
 */
public interface OnPFRecyclerItemClickListener {
    void onPFRecyclerClick(int position);

    void onPFRecyclerLongClick(int position);
}

package com.weldator.zllintegratedmobileservice.widget.tagview;

/**
 * 标签点击：position 为标签在 TagView 中的下标。
 */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}

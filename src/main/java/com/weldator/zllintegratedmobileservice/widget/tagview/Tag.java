/*
 * Holds one tag's text, corner radius, text size and delete-mark flag; TagView reads these fields
 * each time it rebuilds its views.
 */
package com.weldator.zllintegratedmobileservice.widget.tagview;

/**
 * TagView 中的一个标签（已选的人员）。
 */
public class Tag {
    public String text;
    /** 圆角半径（px） */
    public float radius = 10f;
    /** 字号（sp）；小于10按14sp显示 */
    public float tagTextSize = 14f;
    /** 是否在标签后显示删除符号 × */
    public boolean isDeletable = false;

    public Tag(String text) {
        this.text = text;
    }
}

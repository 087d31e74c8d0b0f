/*
 * Serializable bean grouping two ints and four Strings (a title, time, content and a page type)
 * with plain accessors and no checks.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanOnePageItemInfo implements Serializable{

    /**
     * An int rather than an object reference; it is 0 until setImageRes is called.
     */
    private int imageRes;
    private String opiTitle;
    private String opiTime;
    private String opiContent;

    private String pageType;
    /**
     * Also 0 by default, so an unset count cannot be told apart from a real zero.
     */
    private int onePageNum;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getOpiTitle() {
        return opiTitle;
    }

    public void setOpiTitle(String opiTitle) {
        this.opiTitle = opiTitle;
    }

    public String getOpiTime() {
        return opiTime;
    }

    public void setOpiTime(String opiTime) {
        this.opiTime = opiTime;
    }

    public String getOpiContent() {
        return opiContent;
    }

    public void setOpiContent(String opiContent) {
        this.opiContent = opiContent;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getOnePageNum() {
        return onePageNum;
    }

    public void setOnePageNum(int onePageNum) {
        this.onePageNum = onePageNum;
    }
}

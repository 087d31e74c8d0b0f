package com.weldator.zllintegratedmobileservice.homefragments.model;

import java.io.Serializable;

/**
 * One search hit (/api/Home/Search): title, content, where it comes from (DataSource) and when it was added.
 */
public class HomeSearchResult implements Serializable {
    private String Title;
    private String sContent;
    private String DataSource;
    private String AddTime;

    public String getTitle() {
        return Title;
    }

    public String getsContent() {
        return sContent;
    }

    public String getDataSource() {
        return DataSource;
    }

    public String getAddTime() {
        return AddTime;
    }
}

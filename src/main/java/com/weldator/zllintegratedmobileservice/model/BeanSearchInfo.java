/*
 * Pairs a search id with its text as two string properties. Each getter and setter stores or
 * returns the value unchanged, with no checks for null or empty.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * A saved search: id and the search text.
 */
public class BeanSearchInfo implements Serializable {

    private String searchId;
    private String searchName;

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}

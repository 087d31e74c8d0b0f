/*
 * Read-only bean holding a person's name, a title and an address as strings; no setter or
 * constructor here assigns them.
 */
package com.weldator.zllintegratedmobileservice.homefragments.model;

import java.io.Serializable;

/**
 * One case row of the old today tab.
 */
public class HomeTodayResult implements Serializable {
    private String PeopleName;
    private String Title;
    private String Address;

    public String getPeopleName() {
        return PeopleName;
    }

    public String getTitle() {
        return Title;
    }

    public String getAddress() {
        return Address;
    }
}

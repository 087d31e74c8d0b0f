package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * A day that has schedules: its date (server format) and the title drawn on that day.
 */
public class BeanCalendarListitemInfo implements Serializable {

    private String Date;
    private String Title;

    public String getDate() {
        return Date;
    }

    public String getTitle() {
        return Title;
    }
}

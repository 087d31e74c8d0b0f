/*
 * Serializable bean of five Strings (a record id, start and end times, a mileage and a user id),
 * set and read with no checks.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanXunChaRecordInfo implements Serializable{

    private String xcrId;
    private String xcrStartTime;
    /**
     * Nothing ties the end time to the start time, so an end before the start is accepted.
     */
    private String xcrEndTime;
    /**
     * Mileage is text; summing records requires parsing each value, and nothing here guarantees it
     * is numeric.
     */
    private String xcrMileage;
    private String xcrUserId;

    public String getXcrId() {
        return xcrId;
    }

    public void setXcrId(String xcrId) {
        this.xcrId = xcrId;
    }

    public String getXcrStartTime() {
        return xcrStartTime;
    }

    public void setXcrStartTime(String xcrStartTime) {
        this.xcrStartTime = xcrStartTime;
    }

    public String getXcrEndTime() {
        return xcrEndTime;
    }

    public void setXcrEndTime(String xcrEndTime) {
        this.xcrEndTime = xcrEndTime;
    }

    public String getXcrMileage() {
        return xcrMileage;
    }

    public void setXcrMileage(String xcrMileage) {
        this.xcrMileage = xcrMileage;
    }

    public String getXcrUserId() {
        return xcrUserId;
    }

    public void setXcrUserId(String xcrUserId) {
        this.xcrUserId = xcrUserId;
    }
}

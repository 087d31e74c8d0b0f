/*
 * Serializable bean of six Strings, including ids, a time, a location and a coordinate pair, each
 * stored and returned unchanged.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanXunChaInfo implements Serializable{

    private String xcId;
    private String xcFId;
    /**
     * xcTime is a String with no format enforced.
     */
    private String xcTime;
    private String xcLocation;
    /**
     * Longitude and latitude are text, so any distance or map use must parse them, for example
     * "116.4" to a double; an unparsable or null value would fail there, not here.
     */
    private String xcLongitude;
    private String xcLatitude;

    public String getXcId() {
        return xcId;
    }

    public void setXcId(String xcId) {
        this.xcId = xcId;
    }

    public String getXcFId() {
        return xcFId;
    }

    public void setXcFId(String xcFId) {
        this.xcFId = xcFId;
    }

    public String getXcTime() {
        return xcTime;
    }

    public void setXcTime(String xcTime) {
        this.xcTime = xcTime;
    }

    public String getXcLocation() {
        return xcLocation;
    }

    public void setXcLocation(String xcLocation) {
        this.xcLocation = xcLocation;
    }

    public String getXcLongitude() {
        return xcLongitude;
    }

    public void setXcLongitude(String xcLongitude) {
        this.xcLongitude = xcLongitude;
    }

    public String getXcLatitude() {
        return xcLatitude;
    }

    public void setXcLatitude(String xcLatitude) {
        this.xcLatitude = xcLatitude;
    }
}

/*
 * Holds a street record as thirteen string properties, each filled through a setter that stores
 * its argument unchanged; the class has no getters. Numeric-looking values such as coordinates,
 * lines, width and height are kept as text, so any arithmetic needs parsing first.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * A street of a community as kept in the local street table.
 */
public class StreenResultInfo implements Serializable {

    /**
     * Every field is null until its setter runs, so a partly filled record keeps nulls in the
     * rest.
     */
    private String Id;
    private String CreatorId;
    private String CreateDate;
    private String IsDel;
    private String Logitude;
    /**
     * Latitude and Logitude are stored as given, with no range check and no number parsing.
     */
    private String Latitude;
    private String Name;
    private String StreetName;
    private String StartLine;
    private String EndLine;
    private String Width;
    private String Height;
    private String CommuntityID;

    public void setId(String id) {
        Id = id;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public void setLogitude(String logitude) {
        Logitude = logitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public void setStartLine(String startLine) {
        StartLine = startLine;
    }

    public void setEndLine(String endLine) {
        EndLine = endLine;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public void setCommuntityID(String communtityID) {
        CommuntityID = communtityID;
    }
}

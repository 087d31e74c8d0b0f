package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * A street of a community as kept in the local street table.
 */
public class StreenResultInfo implements Serializable {

    private String Id;
    private String CreatorId;
    private String CreateDate;
    private String IsDel;
    private String Logitude;
    private String Latitude;
    private String Name;
    private String StreetName;
    private String StartLine;
    private String EndLine;
    private String Width;
    private String Height;
    private String CommuntityID;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getLogitude() {
        return Logitude;
    }

    public void setLogitude(String logitude) {
        Logitude = logitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getStartLine() {
        return StartLine;
    }

    public void setStartLine(String startLine) {
        StartLine = startLine;
    }

    public String getEndLine() {
        return EndLine;
    }

    public void setEndLine(String endLine) {
        EndLine = endLine;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getCommuntityID() {
        return CommuntityID;
    }

    public void setCommuntityID(String communtityID) {
        CommuntityID = communtityID;
    }
}

/*
 * Holds one question found during a record as plain strings: identifiers, times, type, address,
 * coordinates, state values and content. It also carries two lists, the attached files and the
 * handling steps. Both lists are null until set, and their getters return the stored list itself,
 * so a caller adding to one changes this object. Serializing a question walks into both lists, so
 * every element type must be Serializable.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FunctionXunChaQuestion implements Serializable{
    private String Id;
    private String RecordID;
    private String AddUserID;
    private String AddTime;
    private String QuestionType;
    /**
     * An unread count kept as a string. Callers parse it before doing any arithmetic.
     */
    private String NoReadCount;

    private String IsDel;
    private String CommuntityID;
    private String Address;
    /**
     * PointX and PointY are separate coordinate strings. Callers must parse them to numbers, and
     * either may be null.
     */
    private String PointX;
    private String PointY;
    private String SolutionTime;
    private String LightState;
    private String Num;
    private String SafeTypeID;
    private String StreetID;
    private String AccountWay;
    private String DataSource;
    private String ConfirmAccountWay;
    private String RequireCompleteTime;
    /**
     * State as received. No transitions or allowed values are enforced here.
     */
    private String State;
    private String ChannelID;
    /**
     * The accessors are getnContent and setnContent, keeping the field's lowercase first letter
     * after get and set.
     */
    private String nContent;
    private String IsShowNewPic;

    /**
     * Null until setFileList is called, so callers check for null before iterating. Serializing
     * requires FunctionXunChaFile to be Serializable.
     */
    private ArrayList<FunctionXunChaFile> fileList;
    /**
     * Each element is a FunctionXunChaHandle, which is Serializable, so this list can be written
     * with the question.
     */
    private ArrayList<FunctionXunChaHandle> handleList;

    /**
     * A flag kept as a string. Comparing it is up to the caller.
     */
    public String getIsShowNewPic() {
        return IsShowNewPic;
    }

    public void setIsShowNewPic(String isShowNewPic) {
        IsShowNewPic = isShowNewPic;
    }

    public String getNoReadCount() {
        return NoReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        NoReadCount = noReadCount;
    }

    public String getLightState() {
        return LightState;
    }

    public void setLightState(String lightState) {
        LightState = lightState;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAddUserID() {
        return AddUserID;
    }

    public void setAddUserID(String addUserID) {
        AddUserID = addUserID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getPointX() {
        return PointX;
    }

    public void setPointX(String pointX) {
        PointX = pointX;
    }

    public String getPointY() {
        return PointY;
    }

    public void setPointY(String pointY) {
        PointY = pointY;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getStreetID() {
        return StreetID;
    }

    public void setStreetID(String streetID) {
        StreetID = streetID;
    }

    public String getAccountWay() {
        return AccountWay;
    }

    public void setAccountWay(String accountWay) {
        AccountWay = accountWay;
    }

    public String getDataSource() {
        return DataSource;
    }

    public void setDataSource(String dataSource) {
        DataSource = dataSource;
    }

    public String getConfirmAccountWay() {
        return ConfirmAccountWay;
    }

    public void setConfirmAccountWay(String confirmAccountWay) {
        ConfirmAccountWay = confirmAccountWay;
    }

    public String getRequireCompleteTime() {
        return RequireCompleteTime;
    }

    public void setRequireCompleteTime(String requireCompleteTime) {
        RequireCompleteTime = requireCompleteTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    /**
     * Returns the content string as stored, or null if never set.
     */
    public String getnContent() {
        return nContent;
    }

    public void setnContent(String nContent) {
        this.nContent = nContent;
    }

    public String getCommuntityID() {
        return CommuntityID;
    }

    public void setCommuntityID(String communtityID) {
        CommuntityID = communtityID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSolutionTime() {
        return SolutionTime;
    }

    public void setSolutionTime(String solutionTime) {
        SolutionTime = solutionTime;
    }

    public String getSafeTypeID() {
        return SafeTypeID;
    }

    public void setSafeTypeID(String safeTypeID) {
        SafeTypeID = safeTypeID;
    }

    public String getRecordID() {
        return RecordID;
    }

    /**
     * The record identifier is stored as given, and nothing here checks it against any record.
     */
    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    /**
     * Returns the live list, not a copy. It may be null.
     */
    public ArrayList<FunctionXunChaFile> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FunctionXunChaFile> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FunctionXunChaHandle> getHandleList() {
        return handleList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen here.
     */
    public void setHandleList(ArrayList<FunctionXunChaHandle> handleList) {
        this.handleList = handleList;
    }
}

/*
 * Holds one problem report as plain strings: the question and its description, address, street ID
 * and name, attached files, coordinates, status and result feedback. It also keeps who added the
 * report, which department added it and when. A second group of fields describes the next handling
 * step: department, person, message, time and state. A nested BeanLocationStreetInfo sits beside
 * them. Nothing is parsed or checked, so each getter returns exactly what was set, or null if
 * never set. Because the class is Serializable, an instance can travel in an Intent extra or
 * Bundle as a whole.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

public class BeanFindErrorInfo implements Serializable{
    /**
     * Identifier of the report, kept as a string like every other scalar field here.
     */
    private String feId;
    private String feQuestion;
    private String feContent;//详细描述
    private String feAddress;//地址
    private String feStreet;//街道ID
    /**
     * One string for all attached images and videos. How several files are packed into it is not
     * decided here.
     */
    private String feFiles;//图片、视频文件
    /**
     * Latitude and longitude share one string. Callers must split and parse it themselves before
     * using the values as numbers.
     */
    private String feLocation;//经纬度
    /**
     * Status value as received. No set of allowed values is enforced here.
     */
    private String feStatus;
    private String feStreetName;//街道名称
    private String feHandleMsg;//结果反馈
    /**
     * Serializing a report also serializes this object. BeanLocationStreetInfo must therefore be
     * Serializable, or writing fails with NotSerializableException.
     */
    private BeanLocationStreetInfo blsInfo;

    /**
     * Who added the report, from which department and when. These are set independently of the
     * next-handling fields below.
     */
    private String feAddPeople;
    private String feAddDept;
    private String feAddTime;

    /**
     * The next handling step in five separate strings. Nothing keeps them consistent with one
     * another or with feStatus.
     */
    private String feNextHandleDept;
    private String feNextHandlePeople;
    private String feNextHandleMsg;
    private String feNextHandleTime;
    private String feNextHandleState;

    public String getFeId() {
        return feId;
    }

    public void setFeId(String feId) {
        this.feId = feId;
    }

    public String getFeQuestion() {
        return feQuestion;
    }

    public void setFeQuestion(String feQuestion) {
        this.feQuestion = feQuestion;
    }

    public String getFeContent() {
        return feContent;
    }

    public void setFeContent(String feContent) {
        this.feContent = feContent;
    }

    public String getFeAddress() {
        return feAddress;
    }

    public void setFeAddress(String feAddress) {
        this.feAddress = feAddress;
    }

    public String getFeStreet() {
        return feStreet;
    }

    public void setFeStreet(String feStreet) {
        this.feStreet = feStreet;
    }

    public String getFeFiles() {
        return feFiles;
    }

    public void setFeFiles(String feFiles) {
        this.feFiles = feFiles;
    }

    public String getFeLocation() {
        return feLocation;
    }

    public void setFeLocation(String feLocation) {
        this.feLocation = feLocation;
    }

    public String getFeStatus() {
        return feStatus;
    }

    public void setFeStatus(String feStatus) {
        this.feStatus = feStatus;
    }

    public String getFeStreetName() {
        return feStreetName;
    }

    public void setFeStreetName(String feStreetName) {
        this.feStreetName = feStreetName;
    }

    public String getFeHandleMsg() {
        return feHandleMsg;
    }

    public void setFeHandleMsg(String feHandleMsg) {
        this.feHandleMsg = feHandleMsg;
    }

    public String getFeAddPeople() {
        return feAddPeople;
    }

    public void setFeAddPeople(String feAddPeople) {
        this.feAddPeople = feAddPeople;
    }

    public String getFeAddDept() {
        return feAddDept;
    }

    public void setFeAddDept(String feAddDept) {
        this.feAddDept = feAddDept;
    }

    public String getFeAddTime() {
        return feAddTime;
    }

    public void setFeAddTime(String feAddTime) {
        this.feAddTime = feAddTime;
    }

    public String getFeNextHandleDept() {
        return feNextHandleDept;
    }

    public void setFeNextHandleDept(String feNextHandleDept) {
        this.feNextHandleDept = feNextHandleDept;
    }

    public String getFeNextHandlePeople() {
        return feNextHandlePeople;
    }

    public void setFeNextHandlePeople(String feNextHandlePeople) {
        this.feNextHandlePeople = feNextHandlePeople;
    }

    public String getFeNextHandleMsg() {
        return feNextHandleMsg;
    }

    public void setFeNextHandleMsg(String feNextHandleMsg) {
        this.feNextHandleMsg = feNextHandleMsg;
    }

    public String getFeNextHandleTime() {
        return feNextHandleTime;
    }

    public void setFeNextHandleTime(String feNextHandleTime) {
        this.feNextHandleTime = feNextHandleTime;
    }

    public String getFeNextHandleState() {
        return feNextHandleState;
    }

    public void setFeNextHandleState(String feNextHandleState) {
        this.feNextHandleState = feNextHandleState;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes to it are seen by every holder
     * of this report.
     */
    public BeanLocationStreetInfo getBlsInfo() {
        return blsInfo;
    }

    public void setBlsInfo(BeanLocationStreetInfo blsInfo) {
        this.blsInfo = blsInfo;
    }
}

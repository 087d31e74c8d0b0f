/*
 * Carries one handling record together with its step and workflow details, as 24 strings with
 * plain accessors. Flags, times and indexes are neither typed nor checked, and unset ones read as
 * null. Most accessors are written before the fields they use; Java allows this because the order
 * of field declarations does not affect methods.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanApprovalResultInfo implements Serializable {
    /**
     * 消息待办记录ID
     */
    private String HandleID;

    private String RecordID;

    private String StepID;

    private String HandlePersonID;

    private String SendTime;

    /**
     * IsHandle and IsPass are text flags. Nothing ties HandleTime or HandleSug to IsHandle, so a
     * record can carry a handle time while its flag holds any other value.
     */
    private String IsHandle;

    private String HandleTime;

    private String HandleSug;

    private String IsPass;

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getHandleID() {
        return HandleID;
    }

    public void setHandleID(String handleID) {
        HandleID = handleID;
    }

    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public String getHandlePersonID() {
        return HandlePersonID;
    }

    public void setHandlePersonID(String handlePersonID) {
        HandlePersonID = handlePersonID;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getIsHandle() {
        return IsHandle;
    }

    public void setIsHandle(String isHandle) {
        IsHandle = isHandle;
    }

    public String getHandleTime() {
        return HandleTime;
    }

    public void setHandleTime(String handleTime) {
        HandleTime = handleTime;
    }

    public String getHandleSug() {
        return HandleSug;
    }

    public void setHandleSug(String handleSug) {
        HandleSug = handleSug;
    }

    public String getIsPass() {
        return IsPass;
    }

    public void setIsPass(String isPass) {
        IsPass = isPass;
    }

    public String getStepName() {
        return StepName;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }

    /**
     * StepIndex is a string, so sorting by it compares text and puts "10" before "9". Parse it
     * first to order steps by number.
     */
    public String getStepIndex() {
        return StepIndex;
    }

    public void setStepIndex(String stepIndex) {
        StepIndex = stepIndex;
    }

    public String getIsBegin() {
        return IsBegin;
    }

    public void setIsBegin(String isBegin) {
        IsBegin = isBegin;
    }

    public String getIsEnd() {
        return IsEnd;
    }

    public void setIsEnd(String isEnd) {
        IsEnd = isEnd;
    }

    public String getHandleWay() {
        return HandleWay;
    }

    public void setHandleWay(String handleWay) {
        HandleWay = handleWay;
    }

    /**
     * getWF_name maps to the JavaBeans property WF_name because its first two letters are
     * capitals, while getTitle maps to title. Renaming either changes what property-based tools
     * read.
     */
    public String getWF_name() {
        return WF_name;
    }

    public void setWF_name(String WF_name) {
        this.WF_name = WF_name;
    }

    public String getWF_phyTable() {
        return WF_phyTable;
    }

    public void setWF_phyTable(String WF_phyTable) {
        this.WF_phyTable = WF_phyTable;
    }

    public String getWF_keyName() {
        return WF_keyName;
    }

    public void setWF_keyName(String WF_keyName) {
        this.WF_keyName = WF_keyName;
    }

    public String getWF_logic() {
        return WF_logic;
    }

    public void setWF_logic(String WF_logic) {
        this.WF_logic = WF_logic;
    }

    /**
     * FIndex is also text, so the same ordering caution as StepIndex applies if it is sorted.
     */
    public String getFIndex() {
        return FIndex;
    }

    public void setFIndex(String FIndex) {
        this.FIndex = FIndex;
    }

    public String getWF_FileDir() {
        return WF_FileDir;
    }

    public void setWF_FileDir(String WF_FileDir) {
        this.WF_FileDir = WF_FileDir;
    }

    private String StepName;

    private String StepIndex;

    /**
     * IsBegin and IsEnd are separate strings. Nothing stops both from being set on one step, and
     * each reads null until set.
     */
    private String IsBegin;

    private String IsEnd;

    private String HandleWay;

    private String WF_name;

    private String WF_phyTable;

    private String WF_keyName;

    private String WF_logic;

    private String FIndex;

    private String WF_FileDir;

    private String KindID;

    public String getKindID() {
        return KindID;
    }

    public void setKindID(String kindID) {
        KindID = kindID;
    }

    public String getWFID() {
        return WFID;
    }

    public void setWFID(String WFID) {
        this.WFID = WFID;
    }

    private String WFID;

    /**
     * SelectWay and HandleWay are independent text values, and no set of allowed values is defined
     * here.
     */
    private String SelectWay;

    public String getSelectWay() {
        return SelectWay;
    }

    public void setSelectWay(String selectWay) {
        SelectWay = selectWay;
    }

    public String getStepID() {
        return StepID;
    }

    public void setStepID(String stepID) {
        StepID = stepID;
    }
}

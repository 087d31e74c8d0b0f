/*
 * Holds one handling entry for a record as strings behind plain accessors: handler id, step, send
 * and handle times, HandleSug, IsPass, Isreturn and the handler's name. It shares the handling
 * fields of BeanApprovalResultInfo but uses StfID where that class uses HandlePersonID, and it
 * adds Isreturn and PeopleName.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanApprovalYJResultInfo implements Serializable {
    /**
     * 消息待办记录ID
     */
    private String HandleID;

    private String StepID;

    private String RecordID;

    private String StfID;

    private String SendTime;

    private String IsHandle;

    private String HandleTime;

    private String HandleSug;

    /**
     * IsPass and Isreturn are separate strings, so a row can carry any mix of the two, and callers
     * decide how to read them.
     */
    private String IsPass;

    private String PeopleName;

    public String getHandleID() {
        return HandleID;
    }

    public void setHandleID(String handleID) {
        HandleID = handleID;
    }

    public String getStepID() {
        return StepID;
    }

    public void setStepID(String stepID) {
        StepID = stepID;
    }

    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public String getStfID() {
        return StfID;
    }

    public void setStfID(String stfID) {
        StfID = stfID;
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

    /**
     * getIsreturn gives the JavaBeans property isreturn, with a lowercase r, while getIsPass gives
     * isPass.
     */
    public String getIsreturn() {
        return Isreturn;
    }

    public void setIsreturn(String isreturn) {
        Isreturn = isreturn;
    }

    private String Isreturn;

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

}

/*
 * Serializable bean holding eleven String step attributes plus a list of BeanNextStepPeopleInfo
 * entries, all set and read through plain accessors. It matches BeanStepItemInfo field for field,
 * except that handlePeopleList here is a typed list rather than a String, so code moving data
 * between the two must convert that one field. Because ArrayList and BeanNextStepPeopleInfo are
 * both Serializable, the list and its entries are serialized with the bean.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanNextStepResultInfo implements Serializable{

    private String StepID;
    private String StepName;
    private String WFID;
    /**
     * StepIndex is a String, so sorting steps by it compares text unless parsed first; for example
     * "10" sorts before "2".
     */
    private String StepIndex;
    private String IsBegin;
    private String IsEnd;
    private String HandleWay;
    private String SelectWay;
    private String IsFinace;
    private String DutyLevel;
    private String IsSelfMotion;
    /**
     * Null until setHandlePeopleList runs; the getter returns this same list object, so changes
     * made through it affect the bean.
     */
    private ArrayList<BeanNextStepPeopleInfo> handlePeopleList;

    public String getStepID() {
        return StepID;
    }

    public void setStepID(String stepID) {
        StepID = stepID;
    }

    public String getStepName() {
        return StepName;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }

    public String getWFID() {
        return WFID;
    }

    public void setWFID(String WFID) {
        this.WFID = WFID;
    }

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

    public String getSelectWay() {
        return SelectWay;
    }

    public void setSelectWay(String selectWay) {
        SelectWay = selectWay;
    }

    public String getIsFinace() {
        return IsFinace;
    }

    public void setIsFinace(String isFinace) {
        IsFinace = isFinace;
    }

    public String getDutyLevel() {
        return DutyLevel;
    }

    public void setDutyLevel(String dutyLevel) {
        DutyLevel = dutyLevel;
    }

    public String getIsSelfMotion() {
        return IsSelfMotion;
    }

    public void setIsSelfMotion(String isSelfMotion) {
        IsSelfMotion = isSelfMotion;
    }

    public ArrayList<BeanNextStepPeopleInfo> getHandlePeopleList() {
        return handlePeopleList;
    }

    public void setHandlePeopleList(ArrayList<BeanNextStepPeopleInfo> handlePeopleList) {
        this.handlePeopleList = handlePeopleList;
    }
}

/*
 * Serializable bean of twelve String step attributes, each stored and returned unchanged through
 * plain accessors. It has the same fields as BeanNextStepResultInfo, but handlePeopleList here is
 * a single String rather than a list of BeanNextStepPeopleInfo, so turning one into the other
 * means converting that field by hand. Every field is null until set.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanStepItemInfo implements Serializable{

    private String StepID;
    private String StepName;
    private String WFID;
    private String StepIndex;
    /**
     * IsBegin and IsEnd are text, not booleans; checking them means comparing strings.
     */
    private String IsBegin;
    private String IsEnd;
    private String HandleWay;
    private String SelectWay;
    private String IsFinace;
    /**
     * DutyLevel is a String too, so comparing levels numerically needs parsing; for example "3" is
     * less than "10" only after conversion.
     */
    private String DutyLevel;
    private String IsSelfMotion;
    /**
     * Only a String; splitting or parsing it into people entries happens outside this bean.
     */
    private String handlePeopleList;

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

    public String getHandlePeopleList() {
        return handlePeopleList;
    }

    public void setHandlePeopleList(String handlePeopleList) {
        this.handlePeopleList = handlePeopleList;
    }
}

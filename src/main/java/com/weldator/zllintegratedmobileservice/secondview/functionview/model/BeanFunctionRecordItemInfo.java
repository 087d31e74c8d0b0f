/*
 * Holds one record as strings for display in FunctionRecordAdapter, which reads only BeginTime,
 * TimeLong, Mileage and QuestionNum and substitutes a default when any of them is null. It has the
 * same scalar fields as FunctionXunChaRecordInfo. Here, however, the question list and track
 * points are single strings rather than typed lists. No value is parsed or checked.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

public class BeanFunctionRecordItemInfo implements Serializable{
    private String Id;
    private String UserID;
    private String LoginName;
    private String peoplename;
    private String AddTime;
    private String BeginTime;
    private String EndTime;
    /**
     * A count kept as a string. The adapter shows "0" when it is null and otherwise prints it
     * unchanged.
     */
    private String QuestionNum;
    private String IsDel;
    /**
     * The adapter appends "Km" to this value, or shows "0Km" when it is null.
     */
    private String Mileage;//里程
    /**
     * The adapter formats this through ToolUtils.getFloatTwoNum and appends "min". A null value is
     * passed on as an empty string.
     */
    private String TimeLong;//时长

    /**
     * Kept as one raw string, unlike the typed lists in FunctionXunChaRecordInfo. Turning it into
     * items is left to the caller.
     */
    private String questionList;//巡查问题列表
    private String recordPoints;//巡查轨迹列表

    public String getTimeLong() {
        return TimeLong;
    }

    public void setTimeLong(String timeLong) {
        TimeLong = timeLong;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * The adapter treats a null begin time as an empty string before formatting it.
     */
    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getQuestionNum() {
        return QuestionNum;
    }

    public void setQuestionNum(String questionNum) {
        QuestionNum = questionNum;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getPeoplename() {
        return peoplename;
    }

    public void setPeoplename(String peoplename) {
        this.peoplename = peoplename;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getQuestionList() {
        return questionList;
    }

    public void setQuestionList(String questionList) {
        this.questionList = questionList;
    }

    public String getRecordPoints() {
        return recordPoints;
    }

    public void setRecordPoints(String recordPoints) {
        this.recordPoints = recordPoints;
    }


}

/*
 * Holds one full record: the same scalar strings as BeanFunctionRecordItemInfo, plus typed lists
 * of FunctionXunChaQuestion and FunctionXunChaPoints in place of raw strings. Both lists are null
 * until set and are shared by reference through their accessors. Because the class is
 * Serializable, writing a record also writes every question, with its files and handling steps,
 * and every point.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FunctionXunChaRecordInfo implements Serializable{
    private String Id;
    private String UserID;
    private String LoginName;
    private String peoplename;
    private String AddTime;
    private String BeginTime;
    private String EndTime;
    /**
     * Held separately from questionList. Nothing here keeps this count equal to the list's size.
     */
    private String QuestionNum;
    private String IsDel;

    private String Mileage;//里程
    /**
     * Duration as a string. Units and format are not checked here.
     */
    private String TimeLong;//时长

    /**
     * Null until setQuestionList is called, so callers check for null before looping.
     */
    private ArrayList<FunctionXunChaQuestion> questionList;
    /**
     * Serializing a record requires FunctionXunChaPoints to be Serializable, or writing fails with
     * NotSerializableException.
     */
    private ArrayList<FunctionXunChaPoints> recordPoints;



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

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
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

    /**
     * Returns the stored list itself, so additions made through it change this record.
     */
    public ArrayList<FunctionXunChaQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<FunctionXunChaQuestion> questionList) {
        this.questionList = questionList;
    }

    public ArrayList<FunctionXunChaPoints> getRecordPoints() {
        return recordPoints;
    }

    /**
     * Keeps the caller's list reference. Passing null clears the points.
     */
    public void setRecordPoints(ArrayList<FunctionXunChaPoints> recordPoints) {
        this.recordPoints = recordPoints;
    }
}

/*
 * Holds one row of per-department summary figures as seven String properties, each with a plain
 * getter and setter and no checks. Values such as NowMonthNum or TotalNumPer are kept as text, so
 * a caller that does arithmetic or compares them must parse them and handle null, which every
 * field holds until set. Being Serializable, an instance can travel in an Intent extra or Bundle;
 * with no serialVersionUID declared, adding, removing or renaming a field changes the computed
 * one.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment.model;

import java.io.Serializable;

public class SummaryDeptResult implements Serializable {
    private String AssignDeptName;
    private String NowMonthNum;
    private String TotalNum;
    private String CompleteNum;
    private String TotalNumPer;
    private String SolutionPer;
    private String SolutionPerEx;

    public String getAssignDeptName() {
        return AssignDeptName;
    }

    public void setAssignDeptName(String assignDeptName) {
        AssignDeptName = assignDeptName;
    }

    public String getNowMonthNum() {
        return NowMonthNum;
    }

    public void setNowMonthNum(String nowMonthNum) {
        NowMonthNum = nowMonthNum;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }

    public String getCompleteNum() {
        return CompleteNum;
    }

    public void setCompleteNum(String completeNum) {
        CompleteNum = completeNum;
    }

    public String getTotalNumPer() {
        return TotalNumPer;
    }

    public void setTotalNumPer(String totalNumPer) {
        TotalNumPer = totalNumPer;
    }

    public String getSolutionPer() {
        return SolutionPer;
    }

    public void setSolutionPer(String solutionPer) {
        SolutionPer = solutionPer;
    }

    public String getSolutionPerEx() {
        return SolutionPerEx;
    }

    public void setSolutionPerEx(String solutionPerEx) {
        SolutionPerEx = solutionPerEx;
    }
}

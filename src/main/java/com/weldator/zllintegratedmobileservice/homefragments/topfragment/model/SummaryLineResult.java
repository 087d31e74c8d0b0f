/*
 * Holds four String properties, ServiceDate, Num, SolveNum and CompleteNum, each with a plain
 * getter and setter. All are text and null until set, so summing or charting them needs parsing by
 * the caller; as Serializable, an instance can be passed in a Bundle or Intent extra.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment.model;

import java.io.Serializable;

public class SummaryLineResult implements Serializable {
    private String ServiceDate;
    private String Num;
    private String SolveNum;
    private String CompleteNum;

    public String getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(String serviceDate) {
        ServiceDate = serviceDate;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getSolveNum() {
        return SolveNum;
    }

    public void setSolveNum(String solveNum) {
        SolveNum = solveNum;
    }

    public String getCompleteNum() {
        return CompleteNum;
    }

    public void setCompleteNum(String completeNum) {
        CompleteNum = completeNum;
    }
}

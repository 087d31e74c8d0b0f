/*
 * Holds one summary row as six String properties plus an int ColorI, each with a plain getter and
 * setter that store and return values unchanged. The strings are null until set, and
 * numeric-looking ones such as TotalNum and Percent are text, so callers parse them before
 * arithmetic; as Serializable, a row can be carried in a Bundle or Intent extra.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment.model;

import java.io.Serializable;

public class SummaryQuestionResult implements Serializable {
    private String ID;
    private String QuestionName;
    private String NowMonthNum;
    private String TotalNum;
    private String CompleteNum;
    private String Percent;

    /**
     * Stays 0 until setColorI is called, so an unset value cannot be told apart from an explicit
     * 0.
     */
    private int ColorI;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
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

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }

    public int getColorI() {
        return ColorI;
    }

    public void setColorI(int colorI) {
        ColorI = colorI;
    }
}

/*
 * Wraps a statistics response: status and msg strings, three totals kept as strings, and Result,
 * the per-row list of RecordStatisticsResultInfo that FunctionSolveFourAdapter renders. Result is
 * null until set, so it needs a check before it goes to that adapter, whose getCount calls size()
 * on its list.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordStatisticsInfo implements Serializable {
    private String status;
    private String msg;
    private String solutionCount;
    private String questionTotalCount;
    private String monitorTotalCount;
    /**
     * getResult and setResult use this capitalized field name as it stands; the setter stores the
     * list reference it is given.
     */
    private ArrayList<RecordStatisticsResultInfo> Result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSolutionCount() {
        return solutionCount;
    }

    public void setSolutionCount(String solutionCount) {
        this.solutionCount = solutionCount;
    }

    public String getQuestionTotalCount() {
        return questionTotalCount;
    }

    public void setQuestionTotalCount(String questionTotalCount) {
        this.questionTotalCount = questionTotalCount;
    }

    public String getMonitorTotalCount() {
        return monitorTotalCount;
    }

    public void setMonitorTotalCount(String monitorTotalCount) {
        this.monitorTotalCount = monitorTotalCount;
    }

    public ArrayList<RecordStatisticsResultInfo> getResult() {
        return Result;
    }

    public void setResult(ArrayList<RecordStatisticsResultInfo> result) {
        Result = result;
    }
}

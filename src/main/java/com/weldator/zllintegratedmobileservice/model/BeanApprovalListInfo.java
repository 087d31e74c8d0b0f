package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An approval list reply: status, msg, RecordCount (numeric text, all matching rows) and the page in Result.
 */
public class BeanApprovalListInfo implements Serializable {

    private String status;
    private String msg;
    private String RecordCount;
    private ArrayList<BeanApprovalResultInfo> Result = new ArrayList<>();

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

    public String getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(String recordCount) {
        RecordCount = recordCount;
    }

    public ArrayList<BeanApprovalResultInfo> getResult() {
        return Result;
    }

    public void setResult(ArrayList<BeanApprovalResultInfo> result) {
        Result = result;
    }
}

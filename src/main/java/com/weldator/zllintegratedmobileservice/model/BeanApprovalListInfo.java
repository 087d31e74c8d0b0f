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

    public String getMsg() {
        return msg;
    }

    public String getRecordCount() {
        return RecordCount;
    }

    public ArrayList<BeanApprovalResultInfo> getResult() {
        return Result;
    }
}

package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The handling opinions of one approval record: status, msg and the opinions in Result.
 */
public class BeanApprovalYJInfo implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanApprovalYJResultInfo> Result = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BeanApprovalYJResultInfo> getResult() {
        return Result;
    }
}

package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The GetApprovalMsg reply: status, msg and the user's common approval phrases in Result.
 */
public class BeanUserApproval implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanUserApprovalResult> Result = new ArrayList<>();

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

    public ArrayList<BeanUserApprovalResult> getResult() {
        return Result;
    }

    public void setResult(ArrayList<BeanUserApprovalResult> result) {
        Result = result;
    }
}

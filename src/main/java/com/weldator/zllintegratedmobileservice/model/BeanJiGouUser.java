package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user list reply: status, msg and the users in Result.
 */
public class BeanJiGouUser implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanJiGouUserInfo> Result = new ArrayList<>();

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

    public ArrayList<BeanJiGouUserInfo> getResult() {
        return Result;
    }

    public void setResult(ArrayList<BeanJiGouUserInfo> result) {
        Result = result;
    }
}

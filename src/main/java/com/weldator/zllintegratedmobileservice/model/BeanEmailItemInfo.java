package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A mail list reply: status, msg and the mails in Result.
 */
public class BeanEmailItemInfo implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanEmailItemResultInfo> Result = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BeanEmailItemResultInfo> getResult() {
        return Result;
    }
}

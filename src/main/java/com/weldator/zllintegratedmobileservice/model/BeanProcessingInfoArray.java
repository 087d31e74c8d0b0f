package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A GetDictionaryInfo reply: status, msg and the dictionary rows in Result.
 */
public class BeanProcessingInfoArray implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanProcessingInfo> Result = new ArrayList<>();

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

    public ArrayList<BeanProcessingInfo> getResult() {
        return Result;
    }

    public void setResult(ArrayList<BeanProcessingInfo> result) {
        Result = result;
    }
}

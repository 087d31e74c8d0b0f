package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The steps that may follow the current approval step: status, msg and the steps in Result.
 */
public class BeanStepListInfo implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanStepItemInfo> Result = new ArrayList<>();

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

    public ArrayList<BeanStepItemInfo> getResult() {
        return Result;
    }

    public void setResult(ArrayList<BeanStepItemInfo> result) {
        Result = result;
    }
}

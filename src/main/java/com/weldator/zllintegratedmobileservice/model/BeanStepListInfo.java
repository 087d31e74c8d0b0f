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

    public String getMsg() {
        return msg;
    }

    public ArrayList<BeanStepItemInfo> getResult() {
        return Result;
    }
}

package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * One approval step with the people who may handle it: status, msg and the step object in Result.
 */
public class BeanNextStepInfo implements Serializable {

    private String status;
    private String msg;
    private BeanNextStepResultInfo Result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public BeanNextStepResultInfo getResult() {
        return Result;
    }
}

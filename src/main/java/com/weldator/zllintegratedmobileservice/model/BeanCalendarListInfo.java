package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A schedule list reply: status, msg and the schedules in Result.
 */
public class BeanCalendarListInfo implements Serializable {

    private String status;
    private String msg;
    private ArrayList<BeanCalendarInfo> Result = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BeanCalendarInfo> getResult() {
        return Result;
    }
}

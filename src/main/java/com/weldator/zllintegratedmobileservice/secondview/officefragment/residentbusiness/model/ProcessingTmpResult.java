/*
 * Holds the status, message and handling templates of one reply. Result keeps its default null
 * when the reply leaves it out, so callers check it before reading its size.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Reply of /api/Order/GetTempList: status, msg and the user's handling templates.
 */
public class ProcessingTmpResult implements Serializable {
    private String status;
    private String msg;
    private ArrayList<ProcessingTmpItemInfo> Result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ProcessingTmpItemInfo> getResult() {
        return Result;
    }
}

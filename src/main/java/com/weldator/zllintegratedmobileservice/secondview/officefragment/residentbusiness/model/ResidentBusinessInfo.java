/*
 * Holds one page of resident business items with the reply's status and message. The fields are
 * only read through getters, and Result stays null when the reply omits it, so a missing list
 * differs from an empty page.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Reply of /api/Order/GetApplyLis: status (1 = success), msg and one page of items.
 */
public class ResidentBusinessInfo implements Serializable {
    private String status;
    private String msg;
    private ArrayList<ResidentBusinessResultInfo> Result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResidentBusinessResultInfo> getResult() {
        return Result;
    }
}

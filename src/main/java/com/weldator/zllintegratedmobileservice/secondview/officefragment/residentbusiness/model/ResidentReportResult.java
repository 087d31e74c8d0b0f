/*
 * Wraps one report with its status and message. The report's FileList and HandleList arrive inside
 * Result, which is itself null when the reply omits it.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.io.Serializable;

/**
 * Reply of /api/Report/GetReportInfoApprove: status, msg and the report.
 */
public class ResidentReportResult implements Serializable {
    private String status;
    private String msg;
    private ResidentReportInfo Result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResidentReportInfo getResult() {
        return Result;
    }
}

/*
 * Wraps a single booking rather than a list. Status and msg are kept as text, and Result stays
 * null when the reply carries no booking, since nothing here sets a default.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.io.Serializable;

/**
 * Reply of /api/Order/GetOrderApprove: status, msg and the booking.
 */
public class ResidentBookingResult implements Serializable {
    private String status;
    private String msg;
    private ResidentBookingInfo Result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResidentBookingInfo getResult() {
        return Result;
    }
}

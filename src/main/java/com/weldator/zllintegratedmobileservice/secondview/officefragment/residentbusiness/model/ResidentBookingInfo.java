package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.io.Serializable;

/**
 * A resident's booking. ReciveDetpID (spelled as the server sends it) is the receiving department;
 * Address, DoDate and DoTime are filled once the booking is accepted.
 */
public class ResidentBookingInfo implements Serializable {
    private String Id;
    private String ApplyNum;
    private String Name;
    private String Tel;
    private String ServiceName;
    private String DeptName;
    private String ReciveDetpID;
    private String ClientID;
    private String Address;
    private String DoDate;
    private String DoTime;

    public String getId() {
        return Id;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public String getName() {
        return Name;
    }

    public String getTel() {
        return Tel;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public String getReciveDetpID() {
        return ReciveDetpID;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getAddress() {
        return Address;
    }

    public String getDoDate() {
        return DoDate;
    }

    public String getDoTime() {
        return DoTime;
    }
}

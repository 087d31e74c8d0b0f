package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.io.Serializable;

/**
 * A handling template: its name and the address, date and time slot it fills in.
 */
public class ProcessingTmpItemInfo implements Serializable {
    private String Name;
    private String Address;
    private String DoDate;
    private String DoTime;

    public String getName() {
        return Name;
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

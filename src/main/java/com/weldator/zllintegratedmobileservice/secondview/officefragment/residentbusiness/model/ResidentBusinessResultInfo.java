package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.io.Serializable;

/**
 * One resident business item of a list. ServiceType "1" is a booking, "2" and "3" are
 * reports ("3" may be urged); State is numeric text. Passed between screens as the "ResultItem" extra.
 */
public class ResidentBusinessResultInfo implements Serializable {
    private String Id;
    private String ServiceType;
    private String ServiceName;
    private String ServiceTypeName;
    private String CreateDate;
    private String State;

    public String getId() {
        return Id;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getServiceTypeName() {
        return ServiceTypeName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getState() {
        return State;
    }
}

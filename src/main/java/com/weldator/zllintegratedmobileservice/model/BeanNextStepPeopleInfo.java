/*
 * Serializable bean of three Strings (PeopleID, PeopleName and IsDefault), stored and returned as
 * given. Instances of it fill the handlePeopleList of BeanNextStepResultInfo, and IsDefault stays
 * text rather than a flag.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanNextStepPeopleInfo implements Serializable{

    private String PeopleID;
    private String PeopleName;
    private String IsDefault;

    public String getPeopleID() {
        return PeopleID;
    }

    public void setPeopleID(String peopleID) {
        PeopleID = peopleID;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}

/*
 * Stores five string fields that link an operation ID to an email, a person, a state and a parent
 * email ID. Its plain getters and setters store and return the values unchanged.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * 邮件相关操作实体对象
 */
public class BeanEmailOperateItem implements Serializable {

    private String OperateID;//操作ID
    private String EmailID;//邮件ID
    private String PeopleID;
    private String State;//状态
    /**
     * Holds only an ID reference. Nothing here checks that it differs from EmailID or that it
     * points at an existing email.
     */
    private String ParentMailID;//父邮件ID

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String operateID) {
        OperateID = operateID;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPeopleID() {
        return PeopleID;
    }

    public void setPeopleID(String peopleID) {
        PeopleID = peopleID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getParentMailID() {
        return ParentMailID;
    }

    public void setParentMailID(String parentMailID) {
        ParentMailID = parentMailID;
    }

}

/*
 * Holds one email item with strings for its ID, subject, body, sender, time, state, recipients and
 * department, plus a list of attachment records and a selection flag. All setters store their
 * argument as is. Since the attachment type is also Serializable, a whole item including its
 * attachments can go through Java serialization.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

//邮件一个item的信息
public class BeanEmailItemResultInfo implements Serializable {

    private String EmailID;
    private String Title;
    private String Content;
    private String PeopleID;
    private String PEOPLENAME;
    private String CreateTime;
    private String EmailState;
    /**
     * Recipient IDs and names are each held in a single string. Nothing here splits them or checks
     * that the two line up entry for entry.
     */
    private String RecipientsPeopleIDs;
    private String RecipientsPeopleNames;
    private String DEPTNAME;//部门信息

    /**
     * Stays null until setEmailFileList is called. The getter returns this same list, so changes
     * made through it alter the item's attachments.
     */
    private ArrayList<BeanEmailFileItem> emailFileList;

    /**
     * A primitive boolean, so it starts false without any setter call. It is read with isSelect()
     * and written with setIsSelect(...).
     */
    private boolean isSelect;// 是否选中

    public ArrayList<BeanEmailFileItem> getEmailFileList() {
        return emailFileList;
    }

    public void setEmailFileList(ArrayList<BeanEmailFileItem> emailFileList) {
        this.emailFileList = emailFileList;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPeopleID() {
        return PeopleID;
    }

    public void setPeopleID(String peopleID) {
        PeopleID = peopleID;
    }

    public String getPEOPLENAME() {
        return PEOPLENAME;
    }

    public void setPEOPLENAME(String pEOPLENAME) {
        PEOPLENAME = pEOPLENAME;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEmailState() {
        return EmailState;
    }

    public void setEmailState(String emailState) {
        EmailState = emailState;
    }

    public String getRecipientsPeopleIDs() {
        return RecipientsPeopleIDs;
    }

    public void setRecipientsPeopleIDs(String recipientsPeopleIDs) {
        RecipientsPeopleIDs = recipientsPeopleIDs;
    }

    public String getRecipientsPeopleNames() {
        return RecipientsPeopleNames;
    }

    public void setRecipientsPeopleNames(String recipientsPeopleNames) {
        RecipientsPeopleNames = recipientsPeopleNames;
    }

    public String getDEPTNAME() {
        return DEPTNAME;
    }

    public void setDEPTNAME(String dEPTNAME) {
        DEPTNAME = dEPTNAME;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

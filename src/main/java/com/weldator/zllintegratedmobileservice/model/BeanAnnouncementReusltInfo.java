/*
 * Carries one notice's full detail as strings: id, title, body, sender and sending department,
 * type and degree names, read state, recipients and attachment link. Fields are only stored and
 * returned, with no validation, defaults or conversion, and any field never set reads as null. It
 * mirrors BeanAnnouncementListReusltInfo but names the sender and department PeopleName and
 * DeptName, and it adds Ntc_SendDepID.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanAnnouncementReusltInfo implements Serializable {
    private String ReadState;//是否阅读

    /**
     * All recipients arrive as one string, not a list, so splitting them into names is left to
     * callers.
     */
    private String RecipientsPeopleNames;//接收人

    private String NtcID;//通知id

    private String Ntc_Name;//通知名称

    private String Ntc_Content;//通知内容

    private String PeopleID;//发表人id

    private String Ntc_SendDate;//通知时间

    private String Status;//状态

    /**
     * Their accessors give the properties peopleName and deptName, unlike PEOPLENAME and DEPTNAME
     * in the list bean, so the two classes expose different names for similar data.
     */
    private String PeopleName;

    private String DeptName;

    private String publishtime;

    private String Ntc_TypeName;//通知类型名称

    private String Ntc_DegreeName;//严重程度名称

    /**
     * Holds an id only. DeptName is a separate field, and nothing here keeps the two in step.
     */
    private String Ntc_SendDepID;//发表部门

    /**
     * The attachment link is kept as plain text; nothing checks that it is a well-formed URL.
     */
    private String UpFileUrl;//公告附件

    public String getReadState() {
        return ReadState;
    }

    public void setReadState(String readState) {
        ReadState = readState;
    }

    public String getRecipientsPeopleNames() {
        return RecipientsPeopleNames;
    }

    public void setRecipientsPeopleNames(String recipientsPeopleNames) {
        RecipientsPeopleNames = recipientsPeopleNames;
    }

    public String getNtcID() {
        return NtcID;
    }

    public void setNtcID(String ntcID) {
        NtcID = ntcID;
    }

    public String getNtc_Name() {
        return Ntc_Name;
    }

    public void setNtc_Name(String ntc_Name) {
        Ntc_Name = ntc_Name;
    }

    public String getNtc_Content() {
        return Ntc_Content;
    }

    public void setNtc_Content(String ntc_Content) {
        Ntc_Content = ntc_Content;
    }

    public String getPeopleID() {
        return PeopleID;
    }

    public void setPeopleID(String peopleID) {
        PeopleID = peopleID;
    }

    public String getNtc_SendDate() {
        return Ntc_SendDate;
    }

    public void setNtc_SendDate(String ntc_SendDate) {
        Ntc_SendDate = ntc_SendDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getNtc_TypeName() {
        return Ntc_TypeName;
    }

    public void setNtc_TypeName(String ntc_TypeName) {
        Ntc_TypeName = ntc_TypeName;
    }

    public String getNtc_DegreeName() {
        return Ntc_DegreeName;
    }

    public void setNtc_DegreeName(String ntc_DegreeName) {
        Ntc_DegreeName = ntc_DegreeName;
    }

    public String getNtc_SendDepID() {
        return Ntc_SendDepID;
    }

    public void setNtc_SendDepID(String ntc_SendDepID) {
        Ntc_SendDepID = ntc_SendDepID;
    }

    public String getUpFileUrl() {
        return UpFileUrl;
    }

    public void setUpFileUrl(String upFileUrl) {
        UpFileUrl = upFileUrl;
    }
}

/*
 * Carries one notice row for a list: ids, title, body, sender, department, type, degree,
 * attachment link and read state, all as strings. Each setter stores its argument unchanged and
 * each getter returns it, so callers own all parsing and defaults. Unlike
 * BeanAnnouncementReusltInfo, it keeps the sender and department names in all-caps fields and has
 * no sending-department id, so the two cannot be copied into each other by matching names alone.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanAnnouncementListReusltInfo implements Serializable {
    /**
     * The read flag is text, not a boolean, so code that branches on it must compare strings and
     * handle null on rows where it was never set.
     */
    private String ReadState;//是否阅读

    private String RecipientsPeopleNames;//接收人

    private String NtcID;//通知id

    private String Ntc_Name;//通知名称

    private String Ntc_Content;//通知内容

    private String PeopleID;//发表人id

    private String Ntc_SendDate;//通知时间

    private String Status;//状态

    private String DEPTNAME;//部门名称

    private String PEOPLENAME;//发表人名称

    /**
     * publishtime is a second time value beside Ntc_SendDate, and the class keeps the two with no
     * link between them.
     */
    private String publishtime;

    private String Ntc_TypeName;//通知类型

    private String Ntc_DegreeName;//严重程度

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

    /**
     * Under JavaBeans naming, a getter whose name starts with two capitals keeps that case. Here
     * the property is PEOPLENAME, while getNtc_Name gives ntc_Name, so renaming a field or
     * accessor changes the name that property-based tools see.
     */
    public String getPEOPLENAME() {
        return PEOPLENAME;
    }

    public void setPEOPLENAME(String PEOPLENAME) {
        this.PEOPLENAME = PEOPLENAME;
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

    public String getDEPTNAME() {
        return DEPTNAME;
    }

    public void setDEPTNAME(String DEPTNAME) {
        this.DEPTNAME = DEPTNAME;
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

    public String getUpFileUrl() {
        return UpFileUrl;
    }

    public void setUpFileUrl(String upFileUrl) {
        UpFileUrl = upFileUrl;
    }
}

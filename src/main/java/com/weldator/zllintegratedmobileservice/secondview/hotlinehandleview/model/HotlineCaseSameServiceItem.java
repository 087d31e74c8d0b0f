/*
 * Holds one hotline case record as a plain serializable bean: every field is a String with a
 * matching getter and setter, and nothing is validated, converted or defaulted, so a field that is
 * never set stays null. Because it implements Serializable and every field is a String, a whole
 * instance can be written with Java serialization, for example as an Android Intent extra or into
 * a Bundle.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and fields are filled
 * one by one through the setters.
 */
public class HotlineCaseSameServiceItem implements Serializable {
    /**
     * Fields are capitalized and keep their names as written, including spellings such as
     * ReplyContnet and CommuntityID; renaming one changes the Java serialization form, so
     * instances serialized before the rename would not restore that value.
     */
    private String Id;
    private String CaseNum;
    private String PeopleName;
    private String Tel;
    private String CaseContent;
    private String ReplyContnet;
    private String CommuntityID;
    private String QuestionType;

    /**
     * Date fields such as ServiceDate, CreateDate, LastDate and FeedBackDate hold raw text, and
     * parsing or format checks are left to callers.
     */
    private String AssignDeptName;
    private String ServiceDate;
    private String CreatorId;
    private String CreateDate;
    private String Title;
    private String Bak;
    private String CityCaseNum;
    private String State;
    private String Satisfaction;
    private String AssignDeptID;
    private String LastDate;
    private String ReturnInfo;
    private String Address;
    /**
     * Flags and states such as IsDel, State, SaveState and FlowState are also strings, so
     * comparisons must use equals rather than ==.
     */
    private String IsDel;
    private String BigType;
    private String Source;
    private String FineType;
    /**
     * Coordinates are strings too, so a caller that needs numbers must parse them and handle null
     * or non-numeric text itself, since Double.parseDouble throws on such input.
     */
    private String Longitude;
    private String Latitude;
    private String SaveState;
    private String FlowState;
    private String FourType;
    private String FeedBackDate;
    private String FeedBackType;

    /**
     * Getters return the stored reference with no copy or default, so null comes back for any
     * field that was never set.
     */
    public String getId() {
        return Id;
    }

    /**
     * The parameter is lower-case while the field is capitalized, and Java is case-sensitive, so
     * Id = id assigns the field; a parameter renamed to Id would shadow the field and turn this
     * assignment into a no-op unless it were written this.Id.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getCaseNum() {
        return CaseNum;
    }

    public void setCaseNum(String caseNum) {
        CaseNum = caseNum;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCaseContent() {
        return CaseContent;
    }

    public void setCaseContent(String caseContent) {
        CaseContent = caseContent;
    }

    public String getReplyContnet() {
        return ReplyContnet;
    }

    public void setReplyContnet(String replyContnet) {
        ReplyContnet = replyContnet;
    }

    public String getCommuntityID() {
        return CommuntityID;
    }

    public void setCommuntityID(String communtityID) {
        CommuntityID = communtityID;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public String getAssignDeptName() {
        return AssignDeptName;
    }

    public void setAssignDeptName(String assignDeptName) {
        AssignDeptName = assignDeptName;
    }

    public String getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(String serviceDate) {
        ServiceDate = serviceDate;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBak() {
        return Bak;
    }

    public void setBak(String bak) {
        Bak = bak;
    }

    public String getCityCaseNum() {
        return CityCaseNum;
    }

    public void setCityCaseNum(String cityCaseNum) {
        CityCaseNum = cityCaseNum;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getSatisfaction() {
        return Satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        Satisfaction = satisfaction;
    }

    public String getAssignDeptID() {
        return AssignDeptID;
    }

    public void setAssignDeptID(String assignDeptID) {
        AssignDeptID = assignDeptID;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    public String getReturnInfo() {
        return ReturnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        ReturnInfo = returnInfo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getBigType() {
        return BigType;
    }

    public void setBigType(String bigType) {
        BigType = bigType;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getFineType() {
        return FineType;
    }

    public void setFineType(String fineType) {
        FineType = fineType;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getSaveState() {
        return SaveState;
    }

    public void setSaveState(String saveState) {
        SaveState = saveState;
    }

    public String getFlowState() {
        return FlowState;
    }

    public void setFlowState(String flowState) {
        FlowState = flowState;
    }

    public String getFourType() {
        return FourType;
    }

    public void setFourType(String fourType) {
        FourType = fourType;
    }

    public String getFeedBackDate() {
        return FeedBackDate;
    }

    public void setFeedBackDate(String feedBackDate) {
        FeedBackDate = feedBackDate;
    }

    public String getFeedBackType() {
        return FeedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        // As in every setter here, any value, including null or empty text, is stored unchanged.
        FeedBackType = feedBackType;
    }
}

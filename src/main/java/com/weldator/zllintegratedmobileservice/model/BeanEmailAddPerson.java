/*
 * Holds one person record used when adding email recipients: identity, login, duty and phone
 * details plus a department name and a table name, all as strings. Every setter stores its
 * argument unchanged and every getter returns the stored value, so unset fields read as null.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanEmailAddPerson implements Serializable {
    /**
     * Several setters below assign without this. This works only because each parameter differs in
     * case from its field, as peopleID does from PeopleID. Giving a parameter the exact field name
     * would turn the line into a self-assignment and leave the field null.
     */
    private String PeopleID;
    private String PeopleName;
    /**
     * DeptID and deptname are separate fields, each set on its own. Nothing keeps the name in step
     * with the ID, so both must come from the same source.
     */
    private String DeptID;
    private String LoginID;
    private String LoginPsd;
    private String LoginName;
    private String LoginState;
    private String IsMobileLogin;
    private String IsUseMsgService;
    private String DutyName;
    private String IsEndWork;
    private String PeopleTel;
    /**
     * AddType and tablename are free strings. This class neither checks them against a fixed set
     * nor uses them itself.
     */
    private String AddType;
    private String tablename;
    private String deptname;

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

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

    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String deptID) {
        DeptID = deptID;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getLoginPsd() {
        return LoginPsd;
    }

    public void setLoginPsd(String loginPsd) {
        LoginPsd = loginPsd;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getLoginState() {
        return LoginState;
    }

    public void setLoginState(String loginState) {
        LoginState = loginState;
    }

    public String getIsMobileLogin() {
        return IsMobileLogin;
    }

    public void setIsMobileLogin(String isMobileLogin) {
        IsMobileLogin = isMobileLogin;
    }

    public String getIsUseMsgService() {
        return IsUseMsgService;
    }

    public void setIsUseMsgService(String isUseMsgService) {
        IsUseMsgService = isUseMsgService;
    }

    public String getDutyName() {
        return DutyName;
    }

    public void setDutyName(String dutyName) {
        DutyName = dutyName;
    }

    public String getIsEndWork() {
        return IsEndWork;
    }

    public void setIsEndWork(String isEndWork) {
        IsEndWork = isEndWork;
    }

    public String getPeopleTel() {
        return PeopleTel;
    }

    public void setPeopleTel(String peopleTel) {
        PeopleTel = peopleTel;
    }

    public String getAddType() {
        return AddType;
    }

    public void setAddType(String addType) {
        AddType = addType;
    }
}

/*
 * Serializable bean of eight Strings holding a person's name, state, department and login details.
 * Each value is set and read unchanged, with no validation.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanUserInfo implements Serializable {

    private String PeopleName;
    /**
     * DeptID and deptname are separate fields and no link between them is checked here, so setting
     * one does not update the other.
     */
    private String DeptID;
    private String deptname;
    private String PeopleState;
    /**
     * LoginID, PeopleID and LoginName are three independent values; none is derived from another.
     */
    private String LoginID;
    private String PeopleID;
    /**
     * Held as a plain, non-transient String, so it is written out along with the other fields
     * whenever the bean is serialized.
     */
    private String LoginPsd;
    private String LoginName;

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

    public String getPeopleState() {
        return PeopleState;
    }

    public void setPeopleState(String peopleState) {
        PeopleState = peopleState;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getPeopleID() {
        return PeopleID;
    }

    public void setPeopleID(String peopleID) {
        PeopleID = peopleID;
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
}

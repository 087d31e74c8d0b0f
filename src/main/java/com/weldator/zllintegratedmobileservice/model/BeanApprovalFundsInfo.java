/*
 * Holds one funds application record as 27 string fields covering the applicant, department,
 * dates, amounts, status, several Is-prefixed values and the By1 to By3 slots. Each accessor only
 * stores or returns its field, so amounts and flags arrive as text, and any arithmetic or
 * comparison must parse them first. The KeYongMoney accessor pair sits among the field
 * declarations, which has no effect on behaviour. Because every field is a String, the whole state
 * is written when an instance is serialized.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanApprovalFundsInfo  implements Serializable {
    //申请编号
    private String ApplicationID;

    private String CHNFHTIME;

    private String ISCHNFH;

    private String PEOPLEID;

    private String PeopleName;

    private String subjectname;

    private String IsBaoXiao;

    private String IsXianJin;

    private String IsQuXiao;

    /**
     * Money values are text, so a sum such as ApplicationMoney minus BaoXiaoMoney needs parsing
     * first. No rule between the amount fields is enforced, so PassMoney may, for example, exceed
     * ApplicationMoney.
     */
    private String KeYongMoney;

    public String getKeYongMoney() {
        return KeYongMoney;
    }

    public void setKeYongMoney(String keYongMoney) {
        KeYongMoney = keYongMoney;
    }

    private String ApplicationName;

    private String ApplicationDate;

    /**
     * ApplicationStfID and ApplicationDeptID hold ids only. PEOPLEID and PeopleName are separate
     * fields, and the class does not keep them consistent with these.
     */
    private String ApplicationStfID;

    private String ApplicationDeptID;

    private String ApplicationMoney;

    private String PassMoney;

    private String Info;

    private String FileUrl;

    private String Enabled;

    private String Status;

    /**
     * By1 to By3 carry no rules here; they hold whatever text callers set.
     */
    private String By1;

    private String By2;

    private String By3;

    private String BaoXiaoMoney;

    private String IsLeaderSP;

    /**
     * SQYear and SQBh are separate strings; nothing combines them or checks the year's format.
     */
    private String SQYear;

    private String SQBh;

    public String getApplicationID() {
        return ApplicationID;
    }

    public void setApplicationID(String applicationID) {
        this.ApplicationID = applicationID;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        this.ApplicationName = applicationName;
    }

    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.ApplicationDate = applicationDate;
    }

    public String getApplicationStfID() {
        return ApplicationStfID;
    }

    public void setApplicationStfID(String applicationStfID) {
        this.ApplicationStfID = applicationStfID;
    }

    public String getApplicationDeptID() {
        return ApplicationDeptID;
    }

    public void setApplicationDeptID(String applicationDeptID) {
        this.ApplicationDeptID = applicationDeptID;
    }

    public String getApplicationMoney() {
        return ApplicationMoney;
    }

    public void setApplicationMoney(String applicationMoney) {
        this.ApplicationMoney = applicationMoney;
    }

    public String getPassMoney() {
        return PassMoney;
    }

    public void setPassMoney(String passMoney) {
        this.PassMoney = passMoney;
    }



    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        this.Info = info;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.FileUrl = fileUrl;
    }


    public String getEnabled() {
        return Enabled;
    }

    public void setEnabled(String enabled) {
        this.Enabled = enabled;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getBy1() {
        return By1;
    }

    public void setBy1(String by1) {
        this.By1 = by1;
    }

    public String getBy2() {
        return By2;
    }

    public void setBy2(String by2) {
        this.By2 = by2;
    }

    public String getBy3() {
        return By3;
    }

    public void setBy3(String by3) {
        this.By3 = by3;
    }

    public String getIsBaoXiao() {
        return IsBaoXiao;
    }

    public void setIsBaoXiao(String isBaoXiao) {
        this.IsBaoXiao = isBaoXiao;
    }

    public String getBaoXiaoMoney() {
        return BaoXiaoMoney;
    }

    public void setBaoXiaoMoney(String baoXiaoMoney) {
        this.BaoXiaoMoney = baoXiaoMoney;
    }

    public String getIsLeaderSP() {
        return IsLeaderSP;
    }

    public void setIsLeaderSP(String isLeaderSP) {
        this.IsLeaderSP = isLeaderSP;
    }

    public String getSQYear() {
        return SQYear;
    }

    /**
     * The setter parameter reuses the field name, so the this. prefix is required. Without it, the
     * assignment would write the parameter to itself and the field would stay null.
     */
    public void setSQYear(String SQYear) {
        this.SQYear = SQYear;
    }

    public String getSQBh() {
        return SQBh;
    }

    public void setSQBh(String SQBh) {
        this.SQBh = SQBh;
    }

    public String getIsQuXiao() {
        return IsQuXiao;
    }

    public void setIsQuXiao(String isQuXiao) {
        this.IsQuXiao = isQuXiao;
    }

    public String getIsXianJin() {
        return IsXianJin;
    }

    public void setIsXianJin(String isXianJin) {
        this.IsXianJin = isXianJin;
    }

    /**
     * Under JavaBeans naming, getISCHNFH maps to the property ISCHNFH while getIsXianJin maps to
     * isXianJin. The Is-prefixed fields therefore appear with different casing to tools that read
     * properties.
     */
    public String getISCHNFH() {
        return ISCHNFH;
    }

    public void setISCHNFH(String ISCHNFH) {
        this.ISCHNFH = ISCHNFH;
    }

    public String getPEOPLEID() {
        return PEOPLEID;
    }

    public void setPEOPLEID(String PEOPLEID) {
        this.PEOPLEID = PEOPLEID;
    }

    public String getCHNFHTIME() {
        return CHNFHTIME;
    }

    public void setCHNFHTIME(String CHNFHTIME) {
        this.CHNFHTIME = CHNFHTIME;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        this.PeopleName = peopleName;
    }
    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }
}

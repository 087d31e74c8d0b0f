/*
 * Holds one statistics row as string fields, each with a getter and setter and no other logic.
 * FunctionSolveFourAdapter reads PeopleName to choose its layout and shows jieshu, chuishao,
 * weijiejue, yijiejue and mileage, putting "0" in place of any null. The counts stay strings, so
 * any arithmetic on them needs parsing and handling for null or non-numeric text.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model;

import java.io.Serializable;

public class RecordStatisticsResultInfo implements Serializable {
    private String deptId;
    private String Name;
    /**
     * FunctionSolveFourAdapter compares this with equals against the configured niCheng. A null
     * value never matches and is shown as empty text.
     */
    private String PeopleName;
    private String monitorTotalCount;
    private String questionTotalCount;
    private String solutionCount;
    private String solutionPer;
    private String deptName;
    private String peopleID;
    /**
     * Shown as it is in the mileage column, so any unit or decimal format comes from whoever sets
     * it.
     */
    private String mileage;
    /**
     * The four counters are independent strings, and nothing here keeps them consistent with each
     * other or with the totals above.
     */
    private String jieshu;
    private String chuishao;
    private String weijiejue;
    private String yijiejue;
    private String JieXiangZhang;

    public String getJieXiangZhang() {
        return JieXiangZhang;
    }

    public void setJieXiangZhang(String jieXiangZhang) {
        JieXiangZhang = jieXiangZhang;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    /**
     * Stores the value unchanged, so extra spaces or a difference in case keep it from matching
     * niCheng.
     */
    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

    public String getMonitorTotalCount() {
        return monitorTotalCount;
    }

    public void setMonitorTotalCount(String monitorTotalCount) {
        this.monitorTotalCount = monitorTotalCount;
    }

    public String getQuestionTotalCount() {
        return questionTotalCount;
    }

    public void setQuestionTotalCount(String questionTotalCount) {
        this.questionTotalCount = questionTotalCount;
    }

    public String getSolutionCount() {
        return solutionCount;
    }

    public void setSolutionCount(String solutionCount) {
        this.solutionCount = solutionCount;
    }

    public String getSolutionPer() {
        return solutionPer;
    }

    public void setSolutionPer(String solutionPer) {
        this.solutionPer = solutionPer;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPeopleID() {
        return peopleID;
    }

    public void setPeopleID(String peopleID) {
        this.peopleID = peopleID;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getJieshu() {
        return jieshu;
    }

    public void setJieshu(String jieshu) {
        this.jieshu = jieshu;
    }

    public String getChuishao() {
        return chuishao;
    }

    public void setChuishao(String chuishao) {
        this.chuishao = chuishao;
    }

    public String getWeijiejue() {
        return weijiejue;
    }

    public void setWeijiejue(String weijiejue) {
        this.weijiejue = weijiejue;
    }

    public String getYijiejue() {
        return yijiejue;
    }

    public void setYijiejue(String yijiejue) {
        this.yijiejue = yijiejue;
    }
}

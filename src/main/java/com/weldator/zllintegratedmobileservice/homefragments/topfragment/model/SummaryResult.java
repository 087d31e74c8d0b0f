/*
 * Holds one summary record as eighteen String properties, each with a plain getter and setter that
 * store and return the value unchanged. Nothing links the fields: no percentage is computed from
 * its counts here, so whatever sets them must keep them consistent. Every field is text and null
 * until set, and the class is Serializable so a record can be put in a Bundle or Intent extra.
 */
package com.weldator.zllintegratedmobileservice.homefragments.topfragment.model;

import java.io.Serializable;

public class SummaryResult implements Serializable {
    /**
     * The first ten fields mix identifiers, counts and percentage-named values; all are strings,
     * so numeric ones must be parsed before arithmetic, and an empty string or null reaches
     * callers as is.
     */
    private String Id;
    private String Name;
    private String Num;
    private String TotalCount;
    /**
     * Percent, BanJiePercent, TotalNumPer, HeChaPercent and SatisfactionPer are stored as given;
     * no range or format is enforced, so a caller cannot assume a number or a percent sign.
     */
    private String Percent;
    private String SolutionNum;
    private String BanJieNum;
    private String BanJiePercent;
    private String SolutionPerEx;
    private String DuBanCount;

    /**
     * Eight more string fields with the same accessors; with no serialVersionUID declared, adding
     * or removing a field changes the computed one, so copies serialized before the change no
     * longer load.
     */
    private String YiChuli;
    private String WeiHeCha;
    private String TotalNumPer;
    private String YiHeCha;
    private String NoSolutionNum;
    private String HeChaPercent;
    private String SatisfactionNum;
    private String SatisfactionPer;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }

    public String getSolutionNum() {
        return SolutionNum;
    }

    public void setSolutionNum(String solutionNum) {
        SolutionNum = solutionNum;
    }

    public String getBanJieNum() {
        return BanJieNum;
    }

    public void setBanJieNum(String banJieNum) {
        BanJieNum = banJieNum;
    }

    public String getBanJiePercent() {
        return BanJiePercent;
    }

    public void setBanJiePercent(String banJiePercent) {
        BanJiePercent = banJiePercent;
    }

    public String getSolutionPerEx() {
        return SolutionPerEx;
    }

    public void setSolutionPerEx(String solutionPerEx) {
        SolutionPerEx = solutionPerEx;
    }

    public String getDuBanCount() {
        return DuBanCount;
    }

    public void setDuBanCount(String duBanCount) {
        DuBanCount = duBanCount;
    }

    public String getYiChuli() {
        return YiChuli;
    }

    public void setYiChuli(String yiChuli) {
        YiChuli = yiChuli;
    }

    public String getWeiHeCha() {
        return WeiHeCha;
    }

    public void setWeiHeCha(String weiHeCha) {
        WeiHeCha = weiHeCha;
    }

    public String getTotalNumPer() {
        return TotalNumPer;
    }

    public void setTotalNumPer(String totalNumPer) {
        TotalNumPer = totalNumPer;
    }

    public String getYiHeCha() {
        return YiHeCha;
    }

    public void setYiHeCha(String yiHeCha) {
        YiHeCha = yiHeCha;
    }

    public String getNoSolutionNum() {
        return NoSolutionNum;
    }

    public void setNoSolutionNum(String noSolutionNum) {
        NoSolutionNum = noSolutionNum;
    }

    public String getHeChaPercent() {
        return HeChaPercent;
    }

    public void setHeChaPercent(String heChaPercent) {
        HeChaPercent = heChaPercent;
    }

    public String getSatisfactionNum() {
        return SatisfactionNum;
    }

    public void setSatisfactionNum(String satisfactionNum) {
        SatisfactionNum = satisfactionNum;
    }

    public String getSatisfactionPer() {
        return SatisfactionPer;
    }

    public void setSatisfactionPer(String satisfactionPer) {
        SatisfactionPer = satisfactionPer;
    }
}

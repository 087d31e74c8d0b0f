/*
 * Read-only holder for one community's name and counts, all kept as strings.
 * CommuntityMainFragmentT gets a list of these from HomeResultInfo.getResultList and binds it to
 * its adapter.
 */
package com.weldator.zllintegratedmobileservice.homefragments.model;

import java.io.Serializable;

/**
 * One community row of the hotline statistics (/api/ServiceHotline/Static_Communtity).
 */
public class HomeCommunityResult implements Serializable {
    private String CommuntityName;
    private String NowMonthNum;
    private String TotalNum;

    public String getCommuntityName() {
        return CommuntityName;
    }

    public String getNowMonthNum() {
        return NowMonthNum;
    }

    public String getTotalNum() {
        return TotalNum;
    }
}

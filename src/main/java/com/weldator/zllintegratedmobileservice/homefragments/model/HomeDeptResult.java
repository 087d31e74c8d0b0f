/*
 * Read-only department row whose values are all strings. DeptMainFragmentT loads a list of these
 * through HomeResultInfo.getResultList. On a row click it builds its dialog text from the full
 * name, total, completed count and solution rate.
 */
package com.weldator.zllintegratedmobileservice.homefragments.model;

import java.io.Serializable;

/**
 * One department row of the hotline statistics (/api/ServiceHotline/Static_Dept).
 */
public class HomeDeptResult implements Serializable {
    private String AssignDeptName;
    private String AbbreviationDeptName;
    private String TotalNum;
    private String CompleteNum;
    private String SolutionPer;

    public String getAssignDeptName() {
        return AssignDeptName;
    }

    public String getAbbreviationDeptName() {
        return AbbreviationDeptName;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public String getCompleteNum() {
        return CompleteNum;
    }

    public String getSolutionPer() {
        return SolutionPer;
    }
}

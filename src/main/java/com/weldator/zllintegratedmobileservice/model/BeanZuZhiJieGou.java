/*
 * Serializable bean of six Strings (DeptID, DeptFuId, DeptName, ParentDept, nodes and StandBy5),
 * each stored and returned unchanged.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanZuZhiJieGou implements Serializable{

    private String DeptID;
    private String DeptFuId;
    private String DeptName;
    /**
     * ParentDept and DeptFuId are independent fields; nothing here keeps them consistent with each
     * other or with DeptID.
     */
    private String ParentDept;
    /**
     * nodes is a single String, not a collection, so any child structure it carries must be parsed
     * elsewhere.
     */
    private String nodes;
    private String StandBy5;


    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String deptID) {
        DeptID = deptID;
    }

    public String getDeptFuId() {
        return DeptFuId;
    }

    public void setDeptFuId(String deptFuId) {
        DeptFuId = deptFuId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getParentDept() {
        return ParentDept;
    }

    public void setParentDept(String parentDept) {
        ParentDept = parentDept;
    }

    public String getNodes() {
        return nodes;
    }

    public void setNodes(String nodes) {
        this.nodes = nodes;
    }

    public String getStandBy5() {
        return StandBy5;
    }

    public void setStandBy5(String standBy5) {
        StandBy5 = standBy5;
    }
}

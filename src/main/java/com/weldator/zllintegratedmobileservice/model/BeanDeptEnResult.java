/*
 * Holds one department row as five string fields, including its own ID and a parent department
 * reference, with plain getters and setters and no validation.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanDeptEnResult implements Serializable {

    private String DeptID;
    private String DeptName;
    /**
     * ParentDept is stored as given. Nothing here checks that it names an existing DeptID or that
     * following parents never loops back.
     */
    private String ParentDept;
    private String deptindex;
    private String CreateDate;

    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String deptID) {
        this.DeptID = deptID;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        this.DeptName = deptName;
    }

    public String getParentDept() {
        return ParentDept;
    }

    public void setParentDept(String parentDept) {
        this.ParentDept = parentDept;
    }

    public String getDeptindex() {
        return deptindex;
    }

    public void setDeptindex(String deptindex) {
        this.deptindex = deptindex;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

}

/*
 * Holds a department id and name as two strings. Both are set through the setters, and this class
 * has no getter for either.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * A locally kept department: id and name.
 */
public class BeanLocalDeptInfo implements Serializable {

    private String localDeptId;
    private String localDeptName;

    public void setLocalDeptId(String localDeptId) {
        this.localDeptId = localDeptId;
    }

    public void setLocalDeptName(String localDeptName) {
        this.localDeptName = localDeptName;
    }
}

package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * A locally kept department: id and name.
 */
public class BeanLocalDeptInfo implements Serializable {

    private String localDeptId;
    private String localDeptName;

    public String getLocalDeptId() {
        return localDeptId;
    }

    public void setLocalDeptId(String localDeptId) {
        this.localDeptId = localDeptId;
    }

    public String getLocalDeptName() {
        return localDeptName;
    }

    public void setLocalDeptName(String localDeptName) {
        this.localDeptName = localDeptName;
    }
}

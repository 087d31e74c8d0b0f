package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

/**
 * Serializable holder for one handling step as three strings: the operation message, the operation
 * type and a handled flag. FunctionXunChaQuestion keeps a list of these in handleList, and nothing
 * here checks or parses the values.
 */
public class FunctionXunChaHandle implements Serializable{
    private String OperateMsg;
    private String OperateType;
    private String IsHandle;

    public String getOperateMsg() {
        return OperateMsg;
    }

    public void setOperateMsg(String operateMsg) {
        OperateMsg = operateMsg;
    }

    public String getOperateType() {
        return OperateType;
    }

    public void setOperateType(String operateType) {
        OperateType = operateType;
    }

    public String getIsHandle() {
        return IsHandle;
    }

    public void setIsHandle(String isHandle) {
        IsHandle = isHandle;
    }
}

/*
 * Holds one handling record as plain string fields plus an optional list of attached files, with a
 * getter and setter per field and no other logic. MyFunctionSolveResultInfo keeps a list of these
 * in its handleList. Every field starts as null, fileList included, so readers must check it
 * before iterating. Implementing Serializable lets instances go through Java serialization, and
 * that requires the BeanNetFileInfo elements of fileList to be serializable as well.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model;

import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanFunctionHandleInfo implements Serializable {
    private String Id;
    private String BDID;
    private String OperateDeptID;
    private String OperateUserID;
    private String OperateTime;
    /**
     * IsHandle is kept as a String, like the state fields, so any numeric or boolean meaning is
     * left to the code that reads it.
     */
    private String IsHandle;
    private String OperateState;
    private String OperateMsg;
    private String AddTime;
    private String AddUserID;
    private String PeopleName;
    private String DeptName;
    private String SolutionState;
    private String HandleResult;
    private ArrayList<BeanNetFileInfo> fileList;

    public String getId() {
        return Id;
    }

    /**
     * Setters store the value as given, with no checks, and null is accepted for every field.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getBDID() {
        return BDID;
    }

    public void setBDID(String BDID) {
        this.BDID = BDID;
    }

    public String getOperateDeptID() {
        return OperateDeptID;
    }

    public void setOperateDeptID(String operateDeptID) {
        OperateDeptID = operateDeptID;
    }

    public String getOperateUserID() {
        return OperateUserID;
    }

    public void setOperateUserID(String operateUserID) {
        OperateUserID = operateUserID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String operateTime) {
        OperateTime = operateTime;
    }

    public String getIsHandle() {
        return IsHandle;
    }

    public void setIsHandle(String isHandle) {
        IsHandle = isHandle;
    }

    public String getOperateState() {
        return OperateState;
    }

    public void setOperateState(String operateState) {
        OperateState = operateState;
    }

    public String getOperateMsg() {
        return OperateMsg;
    }

    public void setOperateMsg(String operateMsg) {
        OperateMsg = operateMsg;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddUserID() {
        return AddUserID;
    }

    public void setAddUserID(String addUserID) {
        AddUserID = addUserID;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public ArrayList<BeanNetFileInfo> getFileList() {
        return fileList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getFileList.
     */
    public void setFileList(ArrayList<BeanNetFileInfo> fileList) {
        this.fileList = fileList;
    }

    public String getSolutionState() {
        return SolutionState;
    }

    public void setSolutionState(String solutionState) {
        SolutionState = solutionState;
    }

    public String getHandleResult() {
        return HandleResult;
    }

    public void setHandleResult(String handleResult) {
        HandleResult = handleResult;
    }
}

/*
 * Holds one reported item: identifiers, coordinates, address, text, state and times as strings,
 * plus three optional lists, checkFileList and fileList of BeanNetFileInfo and handleList of
 * BeanFunctionHandleInfo. FunctionSolveSecondRecyclerAdapter reads fileList, nContent, State and
 * AddTime to fill one row; it uses only the first file and parses State as an integer. All fields
 * start as null and setters store values unchecked, so null handling falls to the readers.
 * Implementing Serializable lets an item go through Java serialization together with its nested
 * lists.
 */
package com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model;

import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MyFunctionSolveResultInfo implements Serializable {
    private String Id;
    private String AddDeptID;
    private String AddUserID;
    /**
     * AddTime is passed through ToolUtils and DateTimeUtil by the row adapter to show a
     * year-month-day date.
     */
    private String AddTime;
    private String IsDel;
    /**
     * PointX and PointY are stored as text, so a caller that needs numbers must parse them and
     * cope with null or non-numeric values.
     */
    private String PointX;
    private String PointY;
    private String AccountWay;
    private String Address;
    private String CommuntityID;
    private String StreetID;
    /**
     * The row adapter puts this text in tv_error_title. Its getter and setter keep the lower-case
     * n: getnContent and setnContent.
     */
    private String nContent;
    private String AccountType;
    /**
     * When finish type is on, FunctionSolveSecondRecyclerAdapter parses this with
     * Integer.parseInt: 2 gives the 完成 status and 1 or 3 the 未完成 status, so it must hold a number
     * in that mode.
     */
    private String State;
    private String Num;
    private String RecordID;
    private String SolutionTime;
    private String LightState;
    private String StreetName;
    private String NoReadCount;
    private  String IsShowNewPic;

    public String getIsShowNewPic() {
        return IsShowNewPic;
    }

    public void setIsShowNewPic(String isShowNewPic) {
        IsShowNewPic = isShowNewPic;
    }

    public String getNoReadCount() {
        return NoReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        NoReadCount = noReadCount;
    }

    public String getLightState() {
        return LightState;
    }

    public void setLightState(String lightState) {
        LightState = lightState;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAddDeptID() {
        return AddDeptID;
    }

    public void setAddDeptID(String addDeptID) {
        AddDeptID = addDeptID;
    }

    public String getAddUserID() {
        return AddUserID;
    }

    public void setAddUserID(String addUserID) {
        AddUserID = addUserID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getPointX() {
        return PointX;
    }

    public void setPointX(String pointX) {
        PointX = pointX;
    }

    public String getPointY() {
        return PointY;
    }

    public void setPointY(String pointY) {
        PointY = pointY;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getStreetID() {
        return StreetID;
    }

    public void setStreetID(String streetID) {
        StreetID = streetID;
    }

    public String getAccountWay() {
        return AccountWay;
    }

    public void setAccountWay(String accountWay) {
        AccountWay = accountWay;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCommuntityID() {
        return CommuntityID;
    }

    public void setCommuntityID(String communtityID) {
        CommuntityID = communtityID;
    }

    public String getnContent() {
        return nContent;
    }

    public void setnContent(String nContent) {
        this.nContent = nContent;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public String getSolutionTime() {
        return SolutionTime;
    }

    public void setSolutionTime(String solutionTime) {
        SolutionTime = solutionTime;
    }

    /**
     * The three lists behave like the scalar fields: null until set and stored by reference.
     */
    private ArrayList<BeanNetFileInfo> checkFileList;
    private ArrayList<BeanNetFileInfo> fileList;
    private ArrayList<BeanFunctionHandleInfo> handleList;

    public ArrayList<BeanNetFileInfo> getCheckFileList() {
        return checkFileList;
    }

    public void setCheckFileList(ArrayList<BeanNetFileInfo> checkFileList) {
        this.checkFileList = checkFileList;
    }

    /**
     * The row adapter checks this list for null and for emptiness before it uses element 0.
     */
    public ArrayList<BeanNetFileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<BeanNetFileInfo> fileList) {
        this.fileList = fileList;
    }

    /**
     * Each entry is a BeanFunctionHandleInfo, which carries its own fileList.
     */
    public ArrayList<BeanFunctionHandleInfo> getHandleList() {
        return handleList;
    }

    public void setHandleList(ArrayList<BeanFunctionHandleInfo> handleList) {
        this.handleList = handleList;
    }
}

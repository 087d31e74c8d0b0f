/*
 * Carries one handling step of a case as a mutable bean. It holds String fields for ids, times,
 * states, location and follow-up details, one boolean flag, and two nested lists, one of
 * BeanNetFileInfo and one of HotlineCaseNextHandleInfo. Each field starts at its Java default,
 * null or false for the flag, and is reassigned only by its setter. HotlineCaseResult keeps these
 * objects in its handle list, so they are written along with it whenever a case result is
 * serialized.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class HotlineCaseHandleInfo implements Serializable{
	//后台返回参数
	private String Id;
	private String BDID;
	private String OperateDeptID;
	private String OperateUserID;
	private String OperateTime;
	private String IsHandle;
	private String OperateState;
	private String OperateMsg;
	private String AddTime;
	private String AddUserID;
	private String HandleResult;
	private String SolutionState;

	private String OperateUserName;//回访人
	private String OperateDeptName;//部门名称
	/**
	 * Both list fields keep whatever ArrayList the setter received, and the getters return that
	 * same instance, so edits made through either reference change this object. Both are null
	 * until set. Serializing this object also serializes the list elements, so their classes must
	 * be Serializable or writing fails with NotSerializableException.
	 */
	private ArrayList<BeanNetFileInfo> fileList;
	private String NextOperateUserID;
	private ArrayList<HotlineCaseNextHandleInfo> nextOperateList;
	/**
	 * Logitude and Latitude are separate strings with no range check and no pairing; setting one
	 * leaves the other unchanged.
	 */
	private String Logitude;
	private String Latitude;
	private String Address;
	private String LastBackTime;
	private String HuiFangName;
	private String HuiFang;
	private String JiaFenName;
	private String JiaFen;

	/**
	 * This is the only primitive field, so it reads false rather than null on a new object. Its
	 * getter is isSelect() and its setter is setIsSelect.
	 */
	private boolean isSelect;//是否协办

	private String ActualOperateUser;//实际办理人
	private String AcutalOperateDate;//实际办结时间
	private String HelpDeptOrPeople;
	private String LinkUpTime;//联系时间
	private String LinkUpWay;//联系方式
	private String LinkUpResult;//联系结果
	private String OperatePeopleDuty;//责任人
	private String OperatePeopleTel;//联系电话

	public String getId() {
		return Id;
	}

	/**
	 * Parameter names differ from the capitalised fields only in case, and Java is case sensitive,
	 * so the unqualified assignment writes the field. Renaming a parameter to exactly match its
	 * field would make the line assign the parameter to itself.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getBDID() {
		return BDID;
	}

	/**
	 * Here the parameter has the field's exact name, so this. is needed to reach the field.
	 */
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

	public String getHandleResult() {
		return HandleResult;
	}

	public void setHandleResult(String handleResult) {
		HandleResult = handleResult;
	}

	public String getSolutionState() {
		return SolutionState;
	}

	public void setSolutionState(String solutionState) {
		SolutionState = solutionState;
	}

	public String getOperateUserName() {
		return OperateUserName;
	}

	public void setOperateUserName(String operateUserName) {
		OperateUserName = operateUserName;
	}

	public String getOperateDeptName() {
		return OperateDeptName;
	}

	public void setOperateDeptName(String operateDeptName) {
		OperateDeptName = operateDeptName;
	}

	public ArrayList<BeanNetFileInfo> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<BeanNetFileInfo> fileList) {
		this.fileList = fileList;
	}

	public String getNextOperateUserID() {
		return NextOperateUserID;
	}

	public void setNextOperateUserID(String nextOperateUserID) {
		NextOperateUserID = nextOperateUserID;
	}

	public ArrayList<HotlineCaseNextHandleInfo> getNextOperateList() {
		return nextOperateList;
	}

	public void setNextOperateList(
			ArrayList<HotlineCaseNextHandleInfo> nextOperateList) {
		this.nextOperateList = nextOperateList;
	}

	public String getLogitude() {
		return Logitude;
	}

	public void setLogitude(String logitude) {
		Logitude = logitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getLastBackTime() {
		return LastBackTime;
	}

	public void setLastBackTime(String lastBackTime) {
		LastBackTime = lastBackTime;
	}

	public String getHuiFangName() {
		return HuiFangName;
	}

	public void setHuiFangName(String huiFangName) {
		HuiFangName = huiFangName;
	}

	public String getHuiFang() {
		return HuiFang;
	}

	public void setHuiFang(String huiFang) {
		HuiFang = huiFang;
	}

	public String getJiaFenName() {
		return JiaFenName;
	}

	public void setJiaFenName(String jiaFenName) {
		JiaFenName = jiaFenName;
	}

	public String getJiaFen() {
		return JiaFen;
	}

	public void setJiaFen(String jiaFen) {
		JiaFen = jiaFen;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getActualOperateUser() {
		return ActualOperateUser;
	}

	public void setActualOperateUser(String actualOperateUser) {
		ActualOperateUser = actualOperateUser;
	}

	public String getAcutalOperateDate() {
		return AcutalOperateDate;
	}

	public void setAcutalOperateDate(String acutalOperateDate) {
		AcutalOperateDate = acutalOperateDate;
	}

	public String getHelpDeptOrPeople() {
		return HelpDeptOrPeople;
	}

	public void setHelpDeptOrPeople(String helpDeptOrPeople) {
		HelpDeptOrPeople = helpDeptOrPeople;
	}

	public String getLinkUpTime() {
		return LinkUpTime;
	}

	public void setLinkUpTime(String linkUpTime) {
		LinkUpTime = linkUpTime;
	}

	public String getLinkUpWay() {
		return LinkUpWay;
	}

	public void setLinkUpWay(String linkUpWay) {
		LinkUpWay = linkUpWay;
	}

	public String getLinkUpResult() {
		return LinkUpResult;
	}

	public void setLinkUpResult(String linkUpResult) {
		LinkUpResult = linkUpResult;
	}

	public String getOperatePeopleDuty() {
		return OperatePeopleDuty;
	}

	public void setOperatePeopleDuty(String operatePeopleDuty) {
		OperatePeopleDuty = operatePeopleDuty;
	}

	public String getOperatePeopleTel() {
		return OperatePeopleTel;
	}

	public void setOperatePeopleTel(String operatePeopleTel) {
		OperatePeopleTel = operatePeopleTel;
	}
}

/*
 * Holds one person in an organization listing, all as strings: IDs, name, department, login
 * details, duty, work state, two phone numbers and a pinyin spelling of the name. Every setter
 * stores its argument as is and every getter returns it, so unset fields read as null and no
 * format is enforced.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanJiGouUserInfo implements Serializable {
	private String PeopleID;// 用户id
	/**
	 * DeptID and DeptName are separate fields. Nothing here keeps them consistent, so both must be
	 * set from the same source.
	 */
	private String DeptID;// 部门ID
    private String PeopleName;// 用户名字
	private String DeptName;// 部门名字
	private String PeopleState;// 人员状态
	private String LoginID;// 工号
	private String LoginPsd;// 密码
	private String LoginName;// 登录名
	private String LoginState;// 登录状态
	private String IsMobileLogin;// 是否允许手机登录
	private String IsUseMsgService;// 是否使用消息服务
	private String DutyName;// 职务
	/**
	 * Status-like fields such as PeopleState, LoginState, IsMobileLogin, IsUseMsgService and
	 * IsEndWork are strings, not booleans or enums. A missing value is null, and comparisons must
	 * match the exact text.
	 */
	private String IsEndWork;// 是否在职
	/**
	 * Phone numbers are kept as text, so leading zeros or a plus sign survive unchanged.
	 */
	private String PeopleTel;// 手机号
	private String PeoOfficerTel;// 办公电话
	/**
	 * NamePinYin is not derived from PeopleName here. It is set separately, so changing the name
	 * does not update it.
	 */
	private String NamePinYin;// 姓名的拼音

	public String getPeopleName() {
		return PeopleName;
	}

	public void setPeopleName(String peopleName) {
		this.PeopleName = peopleName;
	}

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

	public String getPeopleState() {
		return PeopleState;
	}

	public void setPeopleState(String peopleState) {
		this.PeopleState = peopleState;
	}

	public String getLoginID() {
		return LoginID;
	}

	public void setLoginID(String loginID) {
		this.LoginID = loginID;
	}

	public String getPeopleID() {
		return PeopleID;
	}

	public void setPeopleID(String peopleID) {
		this.PeopleID = peopleID;
	}

	public String getLoginPsd() {
		return LoginPsd;
	}

	public void setLoginPsd(String loginPsd) {
		this.LoginPsd = loginPsd;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		this.LoginName = loginName;
	}

	public String getLoginState() {
		return LoginState;
	}

	public void setLoginState(String loginState) {
		this.LoginState = loginState;
	}

	public String getIsMobileLogin() {
		return IsMobileLogin;
	}

	public void setIsMobileLogin(String isMobileLogin) {
		this.IsMobileLogin = isMobileLogin;
	}

	public String getIsUseMsgService() {
		return IsUseMsgService;
	}

	public void setIsUseMsgService(String isUseMsgService) {
		this.IsUseMsgService = isUseMsgService;
	}

	public String getDutyName() {
		return DutyName;
	}

	public void setDutyName(String dutyName) {
		this.DutyName = dutyName;
	}

	public String getIsEndWork() {
		return IsEndWork;
	}

	public void setIsEndWork(String isEndWork) {
		this.IsEndWork = isEndWork;
	}

	public String getPeopleTel() {
		return PeopleTel;
	}

	public void setPeopleTel(String peopleTel) {
		this.PeopleTel = peopleTel;
	}

	public String getPeoOfficerTel() {
		return PeoOfficerTel;
	}

	public void setPeoOfficerTel(String peoOfficerTel) {
		this.PeoOfficerTel = peoOfficerTel;
	}

	public String getNamePinYin() {
		return NamePinYin;
	}

	public void setNamePinYin(String namePinYin) {
		this.NamePinYin = namePinYin;
	}

}

package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import java.io.Serializable;

/**
 * One next handler of a handling step: department and person, ids and names.
 */
public class HotlineCaseNextHandleInfo implements Serializable {
	//后台返回参数
	private String DeptID;
	private String DeptName;
	private String UserID;
	private String UserName;

	public String getDeptID() {
		return DeptID;
	}
	public void setDeptID(String deptID) {
		DeptID = deptID;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
}

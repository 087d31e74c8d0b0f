/*
 * Holds four strings: a department id and name, and a user id and person name, each null until its
 * setter runs. Nothing links an id to its name, so callers must keep each pair consistent
 * themselves.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import java.io.Serializable;

public class HotlineCaseHandlePeople implements Serializable{
	//后台返回参数
	private String OperateDeptID;
	private String OperateUserID;
	private String DeptName;
	private String PeopleName;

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
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getPeopleName() {
		return PeopleName;
	}
	public void setPeopleName(String peopleName) {
		PeopleName = peopleName;
	}

	
	
}

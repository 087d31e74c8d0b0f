package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import java.io.Serializable;

/**
 * One next handler of a handling step: department and person, ids and names.
 */
public class HotlineCaseNextHandleInfo implements Serializable {
	//后台返回参数
	private String DeptName;
	private String UserName;

	public String getDeptName() {
		return DeptName;
	}
	public String getUserName() {
		return UserName;
	}
}

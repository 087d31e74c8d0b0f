/*
 * Holds one recipient of a calendar entry as five string fields with plain getters and setters.
 * Instances are collected in BeanCalendarInfo's recipient list, and implementing Serializable lets
 * that list be serialized along with its entry.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * 日程接收人
 *
 */
public class BeanCalendarReciveItem implements Serializable {

	private String Id;//日程id
	private String RID;//接收人id
	private String RType;//接收类型
	private String UserID;
	private String PeopleName;//用户名

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getRID() {
		return RID;
	}

	public void setRID(String rID) {
		this.RID = rID;
	}

	public String getRType() {
		return RType;
	}

	public void setRType(String rType) {
		this.RType = rType;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	public String getPeopleName() {
		return PeopleName;
	}

	public void setPeopleName(String peopleName) {
		this.PeopleName = peopleName;
	}
	
	
	
}

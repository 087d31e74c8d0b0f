/*
 * Holds three text values, time, type and message, which stay null until set. Since the class is
 * Serializable and has only String fields, default Java serialization writes the whole object.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import java.io.Serializable;

public class HotlineCaseGouTongInfo implements Serializable{
	//后台返回参数
	private String gtTime;
	private String gtType;
	private String gtMessage;

	public String getGtTime() {
		return gtTime;
	}
	public void setGtTime(String gtTime) {
		this.gtTime = gtTime;
	}
	public String getGtType() {
		return gtType;
	}
	public void setGtType(String gtType) {
		this.gtType = gtType;
	}
	public String getGtMessage() {
		return gtMessage;
	}
	public void setGtMessage(String gtMessage) {
		this.gtMessage = gtMessage;
	}

}

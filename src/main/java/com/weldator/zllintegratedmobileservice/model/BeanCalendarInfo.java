/*
 * Carries one calendar entry as a flat set of string fields plus a list of recipient records.
 * Callers fill it through the setters and read it back through the getters. No method checks,
 * converts or defaults anything, so every field stays null until set and holds exactly the string
 * it was given. Times, dates and yes/no flags are all kept as text, which leaves parsing and
 * comparison to the code that uses them. Because the class is Serializable and its list element
 * type is Serializable too, a whole entry with its recipients can go through Java serialization as
 * one object graph.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人日程
 *
 */
public class BeanCalendarInfo implements Serializable {
	private String Id;
	private String Title;
	private String Source;//内容

	private String ShortCutName;
	private String ShortCutLink;
	private String SType;//从属类别
	private String EmergencyDegree;//紧急程度
	/**
	 * BeginTime and EndTime are plain strings, and nothing here checks their format or that the
	 * end comes after the beginning, so that ordering must be checked wherever they are parsed.
	 */
	private String BeginTime;//开始时间
	private String EndTime;// 结束时间
	/**
	 * These flags are String, not boolean. An unset flag is null rather than false, so any test on
	 * it must allow for null. The same holds for the other Is... fields below.
	 */
	private String IsFullDay;///是否全天
	private String IsNoEndTime;//是否无结束时间
	private String IsRepeat;//是否重复
	private String RepeatType;//重复类型
	private String RepeatDate;//重复日期
	private String RepeatTime;//重复时间
	private String IsIMRemind;//IM提醒
	private String IsSmsRemind;//是否短信提醒
	private String SmsNoticeType;//短信提醒类型
	private String RemindTimeSet;//提醒时间
	private String CreatorID;
	private String CreatTime;//创建时间
	private String Address;//地址
	private String PushBak;
	private String IsPushRemindMe;
	private String PushID;
	private String IsDel;
	private String rType;
	private String UserID;//用户id
	/**
	 * The Actual* fields are independent of BeginTime and EndTime. No method here derives one set
	 * from the other, so each must be set on its own.
	 */
	private String ActualBeginTime;//实际开始
	private String ActualEndTime;//实际结束
	private String ActualDate;//实际日期

	/**
	 * Stays null until setQueryReciveList is called, because the getter does not create an empty
	 * list when none was set.
	 */
	private ArrayList<BeanCalendarReciveItem> queryReciveList;//接收人



	private String IsCanEdit;//是否可以编辑

	public String getActualDate() {
		return ActualDate;
	}

	/**
	 * Assigning without this. works only because the parameter differs in case from the field. If
	 * the parameter were named ActualDate it would shadow the field, the line would assign the
	 * parameter to itself, and the field would stay null.
	 */
	public void setActualDate(String actualDate) {
		ActualDate = actualDate;
	}

	public String getActualBeginTime() {
		return ActualBeginTime;
	}

	public void setActualBeginTime(String actualBeginTime) {
		ActualBeginTime = actualBeginTime;
	}

	public String getActualEndTime() {
		return ActualEndTime;
	}

	public void setActualEndTime(String actualEndTime) {
		ActualEndTime = actualEndTime;
	}

	public String getIsCanEdit() {
		return IsCanEdit;
	}

	public void setIsCanEdit(String isCanEdit) {
		IsCanEdit = isCanEdit;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		this.Source = source;
	}

	public String getShortCutName() {
		return ShortCutName;
	}

	public void setShortCutName(String shortCutName) {
		this.ShortCutName = shortCutName;
	}

	public String getShortCutLink() {
		return ShortCutLink;
	}

	public void setShortCutLink(String shortCutLink) {
		this.ShortCutLink = shortCutLink;
	}

	public String getSType() {
		return SType;
	}

	public void setSType(String sType) {
		this.SType = sType;
	}

	public String getEmergencyDegree() {
		return EmergencyDegree;
	}

	public void setEmergencyDegree(String emergencyDegree) {
		this.EmergencyDegree = emergencyDegree;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		this.BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public String getIsFullDay() {
		return IsFullDay;
	}

	public void setIsFullDay(String isFullDay) {
		this.IsFullDay = isFullDay;
	}

	public String getIsNoEndTime() {
		return IsNoEndTime;
	}

	public void setIsNoEndTime(String isNoEndTime) {
		this.IsNoEndTime = isNoEndTime;
	}

	public String getIsRepeat() {
		return IsRepeat;
	}

	public void setIsRepeat(String isRepeat) {
		this.IsRepeat = isRepeat;
	}

	public String getRepeatType() {
		return RepeatType;
	}

	public void setRepeatType(String repeatType) {
		this.RepeatType = repeatType;
	}
	
	public String getRepeatDate() {
		return RepeatDate;
	}

	public void setRepeatDate(String repeatDate) {
		this.RepeatDate = repeatDate;
	}
	
	public String getRepeatTime() {
		return RepeatTime;
	}

	public void setRepeatTime(String repeatTime) {
		this.RepeatTime = repeatTime;
	}


	public String getIsIMRemind() {
		return IsIMRemind;
	}

	public void setIsIMRemind(String isIMRemind) {
		this.IsIMRemind = isIMRemind;
	}

	public String getIsSmsRemind() {
		return IsSmsRemind;
	}

	public void setIsSmsRemind(String isSmsRemind) {
		this.IsSmsRemind = isSmsRemind;
	}

	public String getSmsNoticeType() {
		return SmsNoticeType;
	}

	public void setSmsNoticeType(String smsNoticeType) {
		this.SmsNoticeType = smsNoticeType;
	}

	public String getRemindTimeSet() {
		return RemindTimeSet;
	}

	public void setRemindTimeSet(String remindTimeSet) {
		this.RemindTimeSet = remindTimeSet;
	}

	public String getCreatorID() {
		return CreatorID;
	}

	public void setCreatorID(String creatorID) {
		this.CreatorID = creatorID;
	}

	public String getCreatTime() {
		return CreatTime;
	}

	public void setCreatTime(String creatTime) {
		this.CreatTime = creatTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getPushBak() {
		return PushBak;
	}

	public void setPushBak(String pushBak) {
		this.PushBak = pushBak;
	}

	public String getIsPushRemindMe() {
		return IsPushRemindMe;
	}

	public void setIsPushRemindMe(String isPushRemindMe) {
		this.IsPushRemindMe = isPushRemindMe;
	}

	public String getPushID() {
		return PushID;
	}

	public void setPushID(String pushID) {
		this.PushID = pushID;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		this.IsDel = isDel;
	}

	public String getrType() {
		return rType;
	}

	public void setrType(String rType) {
		this.rType = rType;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through the returned
	 * reference changes this entry's recipients.
	 */
	public ArrayList<BeanCalendarReciveItem> getQueryReciveList() {
		return queryReciveList;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up in
	 * this entry.
	 */
	public void setQueryReciveList(
			ArrayList<BeanCalendarReciveItem> queryReciveList) {
		this.queryReciveList = queryReciveList;
	}

}

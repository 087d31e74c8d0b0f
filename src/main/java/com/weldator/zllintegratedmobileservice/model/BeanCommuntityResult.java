/*
 * Holds one community record as thirteen string fields, each with one getter and one setter, and
 * does no checking or conversion on the way in or out.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanCommuntityResult implements Serializable {
	private String Id;
	private String Name;// 名称
	private String Num;// 编码
	private String CreatorId;// 创建人
	private String CreateDate;// 创建时间
	/**
	 * Because IsDel is a string, a record that never had it set reports null rather than either
	 * deleted or not deleted.
	 */
	private String IsDel;// 是否删除
	private String LeaderName;// 领导名字
	private String LeaderTel;// 领导办公电话
	private String LeaderPhone;// 领导联系电话
	private String SQCode;// 社区编码
	private String ZGC_FlowCode;
	/**
	 * Coordinates are kept as text, so a value such as "116.3" is stored unparsed and any numeric
	 * use needs parsing by the caller. The accessor spelling getLogitude/setLogitude matches the
	 * field name and must be used as written.
	 */
	private String Logitude;// 经度
	private String Latitude;// 纬度

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getName() {
		return Name;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in Name unchanged.
	 * setNum, setCreatorId and setCreateDate behave the same way.
	 */
	public void setName(String bdpname) {
		this.Name = bdpname;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String bdpnumber) {
		this.Num = bdpnumber;
	}

	public String getCreatorId() {
		return CreatorId;
	}

	public void setCreatorId(String creatorID) {
		this.CreatorId = creatorID;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String creatTime) {
		this.CreateDate = creatTime;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		this.IsDel = isDel;
	}

	public String getLeaderName() {
		return LeaderName;
	}

	public void setLeaderName(String leaderName) {
		this.LeaderName = leaderName;
	}

	public String getLeaderTel() {
		return LeaderTel;
	}

	public void setLeaderTel(String leaderTel) {
		this.LeaderTel = leaderTel;
	}

	public String getLeaderPhone() {
		return LeaderPhone;
	}

	public void setLeaderPhone(String leaderPhone) {
		this.LeaderPhone = leaderPhone;
	}

	public String getSQCode() {
		return SQCode;
	}

	public void setSQCode(String sQCode) {
		this.SQCode = sQCode;
	}

	public String getZGC_FlowCode() {
		return ZGC_FlowCode;
	}

	public void setZGC_FlowCode(String zGC_FlowCode) {
		this.ZGC_FlowCode = zGC_FlowCode;
	}

	public String getLogitude() {
		return Logitude;
	}

	public void setLogitude(String logitude) {
		this.Logitude = logitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		this.Latitude = latitude;
	}

}

/*
 * Serializable bean of eleven String values plus a boolean isSelect, all stored and returned
 * unchanged through plain accessors. The Strings arrive and leave as text, so flags like IsDel and
 * IsUse and values like OrderNo and CreateDate need parsing elsewhere before any comparison.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanProcessingInfo implements Serializable{

    private String Id;
    private String Name;
    private String dType;
    private String IsDel;
    private String IsUse;
    private String Code;
    private String CreatorId;
    private String CreateDate;
    /**
     * OrderNo is text, so ordering by it compares characters: "10" comes before "9" unless parsed.
     */
    private String OrderNo;
    private String Bak;
    private String PID;
    /**
     * Defaults to false; unlike the other fields it is a boolean, read through isSelect and
     * written through setIsSelect.
     */
    private boolean isSelect;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Accessor names for dType keep its lowercase d, giving getdType and setdType.
     */
    public String getdType() {
        return dType;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String isUse) {
        IsUse = isUse;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getBak() {
        return Bak;
    }

    public void setBak(String bak) {
        Bak = bak;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}

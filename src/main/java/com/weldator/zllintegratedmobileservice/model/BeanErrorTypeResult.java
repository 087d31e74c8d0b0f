/*
 * Holds one error-type entry as eleven string fields plus a selection flag, with plain accessors
 * that neither validate nor convert. The PID field lets one entry refer to another by ID, and the
 * boolean keeps selection state alongside the data.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanErrorTypeResult implements Serializable {

    private String Id;
    private String Name;

    private String dType;
    private String IsDel;
    private String IsUse;
    private String Code;
    private String CreatorId;
    private String CreateDate;
    /**
     * OrderNo is a string, so sorting on it directly compares text. For example, "10" sorts before
     * "9" unless callers parse it as a number first.
     */
    private String OrderNo;
    private String Bak;

    /**
     * Stored as given, with no check that it matches another entry's Id.
     */
    private String PID;

    /**
     * A primitive boolean, false until setIsSelect(true) is called, and read back with isSelect().
     */
    private boolean isSelect;// 是否选中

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

    public void setPID(String pID) {
        PID = pID;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}

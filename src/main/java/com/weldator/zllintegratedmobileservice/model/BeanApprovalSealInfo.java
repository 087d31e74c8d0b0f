/*
 * Describes one seal usage request as 17 strings. These cover ids for the record, department, seal
 * and creator, the use time and reason, lending and inner-use values, state, a delete value, and
 * three lowercase display fields. Setters store and getters return the raw value, with no parsing
 * or defaults.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanApprovalSealInfo  implements Serializable {
    private String Id;

    /**
     * DeptID and UseDept are separate values, and the class does not check that they agree.
     */
    private String DeptID;

    private String UseDept;

    private String UseTime;

    /**
     * Num is text, so "03" and "3" are different values, and any numeric use must parse it first.
     */
    private String Num;

    private String SealID;

    /**
     * IsLendOut and IsInnerUse are independent; nothing here prevents both from being set on one
     * request.
     */
    private String IsLendOut;

    private String IsInnerUse;

    private String UseReason;

    private String Bak;

    private String CreatorId;

    private String CreateDate;

    private String State;

    /**
     * IsDel is only a stored value: an instance marked this way is still an ordinary object, and
     * any filtering is up to callers.
     */
    private String IsDel;

    /**
     * name, sealword and peopleName start lowercase, unlike the other fields, so their properties
     * keep those names, while getIsDel gives the property isDel.
     */
    private String name;

    private String sealword;

    private String peopleName;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUseDept() {
        return UseDept;
    }

    public void setUseDept(String useDept) {
        UseDept = useDept;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getSealID() {
        return SealID;
    }

    public void setSealID(String sealID) {
        SealID = sealID;
    }

    public String getIsLendOut() {
        return IsLendOut;
    }

    public void setIsLendOut(String isLendOut) {
        IsLendOut = isLendOut;
    }

    public String getIsInnerUse() {
        return IsInnerUse;
    }

    public void setIsInnerUse(String isInnerUse) {
        IsInnerUse = isInnerUse;
    }

    public String getUseReason() {
        return UseReason;
    }

    public void setUseReason(String useReason) {
        UseReason = useReason;
    }

    public String getBak() {
        return Bak;
    }

    public void setBak(String bak) {
        Bak = bak;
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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSealword() {
        return sealword;
    }

    public void setSealword(String sealword) {
        this.sealword = sealword;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String deptID) {
        DeptID = deptID;
    }
}

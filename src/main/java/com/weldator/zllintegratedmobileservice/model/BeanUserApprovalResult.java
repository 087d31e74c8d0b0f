/*
 * Carries one approval phrase row as plain string properties: id, text, creator, creation date and
 * an owner id, each stored unchanged by its setter.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * One common approval phrase (Msg) as the server sends it; UserId is the local owner the DAO keeps.
 */
public class BeanUserApprovalResult implements Serializable {

    private String Id;
    private String Msg;
    private String CreatorId;
    private String CreateDate;
    /**
     * UserId has only a setter here; it is written but never returned by this class.
     */
    private String UserId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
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

    public void setUserId(String userId) {
        UserId = userId;
    }
}

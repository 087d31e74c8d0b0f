/*
 * Carries seven String values, among them FilePath, IsDel and CreateTime, as a serializable bean.
 * Each setter stores its argument unchanged and each getter returns it, so nothing is parsed and
 * unset fields read null.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanNetFileInfo implements Serializable{

    private String Id;
    private String FilePath;
    private String Rid;
    private String CreatorId;
    private String CusType;
    /**
     * IsDel is text, not a boolean, so comparing it against any flag value is left to callers.
     */
    private String IsDel;
    /**
     * CreateTime is kept as a String, so ordering or arithmetic on it needs parsing elsewhere.
     */
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String rid) {
        Rid = rid;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getCusType() {
        return CusType;
    }

    public void setCusType(String cusType) {
        CusType = cusType;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}

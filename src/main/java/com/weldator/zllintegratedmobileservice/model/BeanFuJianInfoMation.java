/*
 * Stores eight string fields for one file: ID, creation date, name, path, size, two delete fields
 * and a type. Each field has a getter and a setter that pass values through unchanged.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * 文件附件信息类
 *
 */
public class BeanFuJianInfoMation implements Serializable {

    private String fjId;
    private String fjCreateDate;
    private String fjName;
    private String fjPath;
    /**
     * fjSize is text, so a size such as "2048" must be parsed before any arithmetic, and no unit
     * is fixed here.
     */
    private String fjSize;
    /**
     * fjIsDelete and delete are two independent fields, and setting one does not change the other.
     * Code that reads the delete state must know which of the two was filled.
     */
    private String fjIsDelete;
    private String delete;
    private String fjType;

    public String getFjId() {
        return fjId;
    }

    public void setFjId(String fjId) {
        this.fjId = fjId;
    }

    public String getFjCreateDate() {
        return fjCreateDate;
    }

    public void setFjCreateDate(String fjCreateDate) {
        this.fjCreateDate = fjCreateDate;
    }

    public String getFjName() {
        return fjName;
    }

    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public String getFjPath() {
        return fjPath;
    }

    public void setFjPath(String fjPath) {
        this.fjPath = fjPath;
    }

    public String getFjSize() {
        return fjSize;
    }

    public void setFjSize(String fjSize) {
        this.fjSize = fjSize;
    }

    public String getFjIsDelete() {
        return fjIsDelete;
    }

    public void setFjIsDelete(String fjIsDelete) {
        this.fjIsDelete = fjIsDelete;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getFjType() {
        return fjType;
    }

    public void setFjType(String fjType) {
        this.fjType = fjType;
    }
}

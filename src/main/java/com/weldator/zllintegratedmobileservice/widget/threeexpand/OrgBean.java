/*
 * A record of one org-tree entry with no setters; TreeListViewAdapter copies its four values into
 * a Node, and Node is where a null name or orgId is replaced by "".
 */
package com.weldator.zllintegratedmobileservice.widget.threeexpand;

/**
 * 组织结构树的一项：id 从1开始，pId 为上一级的 id（根为0），orgId 为部门编号。
 */
public class OrgBean {
    private int id;
    private int pId;
    private String name;
    private String orgId;

    public OrgBean(int id, int pId, String name, String orgId) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.orgId = orgId;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }
}

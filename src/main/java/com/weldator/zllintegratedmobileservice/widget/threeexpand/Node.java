/*
 * One node of the org tree shown by TreeListViewAdapter, linked to its parent and children after
 * construction. Each node holds its own expansion state. Visibility and depth are computed by
 * walking up the parent chain, so they change as soon as any ancestor is expanded or collapsed.
 */
package com.weldator.zllintegratedmobileservice.widget.threeexpand;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点。
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    private String orgId;
    private boolean isExpand = false;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String name, String orgId) {
        this.id = id;
        this.pId = pId;
        // Null name and orgId become "", so getName and getOrgId never return null.
        this.name = name == null ? "" : name;
        this.orgId = orgId == null ? "" : orgId;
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

    /** 部门编号，没有时为 "" */
    public String getOrgId() {
        return orgId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** 收起时同时收起所有下级 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                // Collapsing recurses through every descendant, so when the node is expanded again
                // its children show collapsed.
                child.setExpand(false);
            }
        }
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        // Returns the live list; the adapter fills it while linking the nodes.
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** 没有下级 */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 所有上级都展开时才显示 */
    public boolean isParentExpand() {
        // For example, a node two levels down is shown only when both its parent and its
        // grandparent are expanded.
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    /** 层级，根为0 */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}

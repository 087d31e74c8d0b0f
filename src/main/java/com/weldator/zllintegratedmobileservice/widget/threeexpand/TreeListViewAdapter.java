/*
 * Turns a flat list of OrgBean entries into a tree of Node objects and shows only the nodes whose
 * ancestors are all expanded. The constructor links nodes by pId and walks each root depth-first
 * into mAllNodes. It also opens the nodes above the default level, computes the visible list and
 * takes over the ListView's item clicks. Each click toggles the node and rebuilds mVisibleNodes
 * from mAllNodes, so the rows always follow the depth-first order.
 */
package com.weldator.zllintegratedmobileservice.widget.threeexpand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的树形列表：数据为 OrgBean（按 id/pId 连成树，按先序排列）。点击节点时先展开/收起，
 * 再通知 OnTreeNodeClickListener（叶子节点也会通知，由调用者判断）。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /** 全部节点（先序） */
    protected List<Node> mAllNodes = new ArrayList<Node>();
    /** 当前显示的节点 */
    protected List<Node> mVisibleNodes = new ArrayList<Node>();
    private OnTreeNodeClickListener mListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickLitener(OnTreeNodeClickListener listener) {
        mListener = listener;
    }

    public TreeListViewAdapter(Context context, ListView tree, List<T> datas, int defaultExpandLevel) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        List<Node> nodes = new ArrayList<Node>();
        for (T data : datas) {
            // Every element must be an OrgBean; any other type fails this cast.
            OrgBean bean = (OrgBean) data;
            nodes.add(new Node(bean.getId(), bean.getpId(), bean.getName(), bean.getOrgId()));
        }
        for (Node node : nodes) {
            for (Node other : nodes) {
                // Quadratic pairing: every node whose pId equals this node's id becomes its child.
                // A node whose pId matches no id keeps a null parent and is treated as a root, so
                // pId 0 marks a root only as long as no entry has id 0.
                if (other.getpId() == node.getId() && other != node) {
                    node.getChildren().add(other);
                    other.setParent(node);
                }
            }
        }
        for (Node node : nodes) {
            if (node.isRoot()) {
                // For example, with defaultExpandLevel 1 the roots (level 0) open and their
                // children stay closed, so roots and their children are visible; with 0 only the
                // roots show.
                addNode(node, defaultExpandLevel);
            }
        }
        refreshVisibleNodes();
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling first does not disturb the lookup below: expanding or collapsing
                // changes only the node's descendants, which come after it, so position still
                // points at the clicked node.
                expandOrCollapse(position);
                if (mListener != null) {
                    mListener.onClick(mVisibleNodes.get(position), position);
                }
            }
        });
    }

    private void addNode(Node node, int defaultExpandLevel) {
        mAllNodes.add(node);
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(child, defaultExpandLevel);
        }
    }

    private void refreshVisibleNodes() {
        mVisibleNodes.clear();
        for (Node node : mAllNodes) {
            // Iterating over mAllNodes keeps the depth-first order in the visible list.
            if (node.isParentExpand()) {
                mVisibleNodes.add(node);
            }
        }
    }

    /** 展开或收起第 position 个显示的节点 */
    public void expandOrCollapse(int position) {
        Node node = mVisibleNodes.get(position);
        // A click on a leaf changes nothing and causes no refresh.
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            refreshVisibleNodes();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions shift after every expand or collapse, so a node does not keep the same id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        int indent = (int) (node.getLevel() * 24 * mContext.getResources().getDisplayMetrics().density);
        // The left padding is the level indent plus the row's own right padding. At density 2.0 a
        // level-2 node gets 2 × 24 × 2 = 96 px plus that padding, and the top and bottom padding
        // are reset to 0.
        convertView.setPadding(indent + convertView.getPaddingRight(), 0, convertView.getPaddingRight(), 0);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}

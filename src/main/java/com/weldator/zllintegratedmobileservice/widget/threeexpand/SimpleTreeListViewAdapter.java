/*
 * Supplies the row view for each visible tree node. A recycled row is reused through a ViewHolder,
 * and the expand or collapse icon is shown only on nodes that have children. The indentation is
 * added afterwards by TreeListViewAdapter.getView.
 */
package com.weldator.zllintegratedmobileservice.widget.threeexpand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;

import java.util.List;

/**
 * 组织结构树：按层级缩进显示部门名，有下级的节点显示展开/收起图标。
 */
public class SimpleTreeListViewAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeListViewAdapter(Context context, ListView tree, List<T> datas, int defaultExpandLevel) {
        super(context, tree, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tree_list_item_layout, parent, false);
            holder = new ViewHolder();
            holder.mIcon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.mText = (TextView) convertView.findViewById(R.id.id_treenode_label);
            convertView.setTag(holder);
        } else {
            // A reused row keeps the previous node's icon state, so both branches below set the
            // visibility every time.
            holder = (ViewHolder) convertView.getTag();
        }
        if (node.isLeaf()) {
            // INVISIBLE keeps the icon's space, so leaf labels line up with sibling rows that show
            // an icon.
            holder.mIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mIcon.setImageResource(node.isExpand() ? R.drawable.utils_tree_expanded : R.drawable.utils_tree_collapsed);
        }
        holder.mText.setText(node.getName());
        return convertView;
    }

    private class ViewHolder {
        ImageView mIcon;
        TextView mText;
    }
}

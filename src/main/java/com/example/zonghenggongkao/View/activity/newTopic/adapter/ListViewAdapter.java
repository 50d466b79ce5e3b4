/*
 * Draws each visible node of a tree held by TreeListViewAdapter as one list row. The base class
 * owns the node list and the expansion state, and getTreeView only renders the node it is handed.
 * Depth becomes left padding, and the icon tells whether a branch is open. Row clicks are handed
 * back to the base class through setLabelClickListener.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeListViewAdapter;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeNode;

import java.util.List;

/**
 * 练习报告里的“答题情况”树：每行显示名称，点击有子节点的行展开或收起。
 */
public class ListViewAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * Everything goes to the base class, which declares the two reflection exceptions, so callers
     * must handle them.
     */
    public ListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getTreeView(TreeNode node, int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view below is reset on each call and
        // nothing from the previous node survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.answer_situation_item, parent, false);
        }
        RelativeLayout itemLayout = convertView.findViewById(R.id.rl_item);
        ImageView icon = convertView.findViewById(R.id.iv_icon);
        TextView nameText = convertView.findViewById(R.id.tv_name);

        // The indent grows by 40 px per level, e.g. a node at level 2 starts 80 px from the left;
        // top, right and bottom padding are cleared.
        itemLayout.setPadding(node.getLevel() * 40, 0, 0, 0);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf names line up with branch
            // names at the same level.
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.isExpanded() ? R.drawable.minus_empty_list : R.drawable.add_empty_list);
        }
        nameText.setText(node.getName());
        // Registered on every bind because a recycled row's layout may still hold a listener for
        // an older position.
        setLabelClickListener(itemLayout, position);
        return convertView;
    }
}

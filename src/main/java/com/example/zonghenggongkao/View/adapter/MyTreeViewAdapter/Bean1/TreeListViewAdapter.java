/*
 * Base adapter for an expandable tree shown in a ListView. The constructor uses TreeHelper to turn
 * annotated beans into a depth-first list of all nodes, and the rows show only the visible subset
 * of that list. Toggling a node flips its expanded flag, rebuilds the visible list from allNodes
 * and refreshes the ListView. Subclasses build each row in getTreeView and can call
 * setLabelClickListener so that a row area both toggles and reports the click.
 */
package com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * 存储所有可见的Node
     */
    protected List<TreeNode> visibleNodes;
    /**
     * 存储所有的Node
     */
    protected List<TreeNode> allNodes;

    private OnTreeNodeClickListener nodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(TreeNode node, int position);
    }

    protected LayoutInflater inflater;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas,
                               int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        this.context = context;
        /**
         * 对所有的Node进行排序
         */
        allNodes = TreeHelper.buildTree(datas, defaultExpandLevel);
        /**
         * 过滤出所有可见的Node
         */
        visibleNodes = TreeHelper.getVisibleNodes(allNodes);

        inflater = LayoutInflater.from(context);

        /**
         * 列表项点击时，回调节点点击监听
         */
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (nodeClickListener != null) {
                    nodeClickListener.onClick(visibleNodes.get(position), position);
                }
            }
        });
    }

    /**
     * 相应ListView的点击事件 展开或关闭某节点
     *
     * @param position
     */
    public void toggleNode(int position) {
        TreeNode n = visibleNodes.get(position);
        if (n != null) {
            // Leaves are ignored here. Collapsing a node also collapses all of its descendants
            // through TreeNode.setExpanded, so opening it again shows only its direct children.
            if (!n.isLeaf()) {
                n.setExpanded(!n.isExpanded());
                // Only the toggled node's descendants change visibility, and they come after it in
                // depth-first order, so the node keeps its position. For example, expanding row 2
                // inserts its children at row 3 onward.
                visibleNodes = TreeHelper.getVisibleNodes(allNodes);
                notifyDataSetChanged();// 刷新视图
            }
        }
    }

    protected void setLabelClickListener(RelativeLayout label, final int position) {
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNode(position);
                // The clicked node keeps its position after the toggle, so this call still reports
                // that same node.
                if (nodeClickListener != null) {
                    nodeClickListener.onClick(visibleNodes.get(position), position);
                }
            }
        });
    }

    // The tree adapters call setLabelClickListener by this name.
    protected void decorateItem(RelativeLayout label, int position) { setLabelClickListener(label, position); }

    public void setNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.nodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getCount() {
        // Counts only the visible nodes, not allNodes.
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = visibleNodes.get(position);

        return getTreeView(node, position, convertView, parent);
    }

    /**
     * 生成某个节点的视图
     *
     * @param node
     * @param position
     * @param convertView
     * @param parent
     */

    public abstract View getTreeView(TreeNode node, int position, View convertView, ViewGroup parent);

}

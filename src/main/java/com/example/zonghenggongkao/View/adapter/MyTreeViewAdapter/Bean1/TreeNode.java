/*
 * A node of the tree that TreeHelper builds from annotated beans. It carries an id, a parent id
 * used for linking, a name, the progress values done, total, powder and rate, an icon and a
 * checked flag. TreeHelper.buildNodes fills in the parent and children references once all nodes
 * exist. The expanded state decides which nodes TreeHelper.getVisibleNodes returns.
 */
package com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    /**
     * 节点的id
     */
    private int id;
    /**
     * 父节点id，默认为0
     */
    private int parentId = 0;
    /**
     * 节点名称
     */
    private String name;
    /**
     * 树目录进度信息
     */
    private int total;
    private int done;
    private int powder;
    private String rate;

    /**
     * 节点等级
     */
    private int level;

    public int getLevel() {
        // Depth comes from walking the parent links: a root gives 0, its child 1 and a grandchild
        // 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 默认是不展开
     */
    private boolean expanded = false;
    /**
     * 节点的所有直接子节点
     */
    private List<TreeNode> children = new ArrayList<TreeNode>();
    /**
     * 父路径
     */
    private TreeNode parent;
    /**
     * 图标
     */
    private int icon;
    /**
     * listview checkbox 是否选择
     */
    private boolean checked;

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public int getDone() {
        return done;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getPowder() {
        return powder;
    }

    public String getRate() {
        return rate;
    }

    public int getTotal() {
        return total;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    // Other names the tree adapters use for getTotal, getDone, getPowder and isExpanded.
    public int getCount() { return total; }
    public int getTotalCount() { return total; }
    public int getDoneCount() { return done; }
    public int getProgress() { return powder; }
    public boolean isExpand() { return isExpanded(); }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isLeaf() {
        // A node is a leaf exactly when no children were linked to it, whatever its parent id is.
        if (children.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断父节点是否展开
     */
    public boolean isParentExpanded() {
        // Roots return false here; TreeHelper.getVisibleNodes tests isRoot first, so roots still
        // show.
        if (parent == null)
            return false;
        return parent.isExpanded();
    }

    /**
     * 是否是跟节点
     *
     * @return
     */
    public boolean isRoot() {
        return parent == null;
    }

    /**
     * checkBox 设置
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public TreeNode(int id, int parentId, String name, int done, int total, int powder, String rate) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.total = total;
        this.done=done;
        this.powder=powder;
        this.rate=rate;
    }

    /**
     * With this constructor done, total and powder stay 0 and rate stays null.
     */
    public TreeNode(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public TreeNode(int id, int parentId, String name, int done, int total, int powder) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.total = total;
        this.done = done;
        this.powder = powder;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
        // Collapsing recurses through every descendant, so after a collapse no expanded node sits
        // under a collapsed one; expanding changes only this node.
        if (!isExpanded) {
            for (TreeNode node : children) {
                node.setExpanded(isExpanded);
            }
        }
    }

    @Override
    public String toString() {
        // For a root the parent name appears as an empty string.
        return "Node [name=" + name + ", isExpand=" + expanded + ", children="
                + children.size() + ", parent=" + (parent == null ? "" : parent.name) + ", icon=" + icon
                + ", done=" + done + ", total=" + total + "]";
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public void setPowder(int powder) {
        this.powder = powder;
    }
}

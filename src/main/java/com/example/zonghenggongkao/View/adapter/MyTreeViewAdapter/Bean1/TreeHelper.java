/*
 * Static helpers that turn a list of beans into TreeNode objects and keep the adapter's lists in
 * step with expansion. buildNodes reads annotated fields by reflection and links parents to
 * children. buildTree orders the nodes depth-first from the roots and applies the default
 * expansion. getVisibleNodes picks the rows to show and refreshes each node's icon; it runs after
 * every toggle.
 */
package com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1;

import com.example.zonghenggongkao.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper {
    /**
     * 过滤出可见的Node（根节点或父节点已展开），并更新其图标
     *
     * @param allNodes
     */
    public static List<TreeNode> getVisibleNodes(List<TreeNode> allNodes) {
        List<TreeNode> visibleNodes = new ArrayList<TreeNode>();
        for (TreeNode node : allNodes) {
            // 如果为根节点，或者上层目录为展开状态
            if (node.isRoot() || node.isParentExpanded()) {
                updateIcon(node);
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    public static void updateIcon(TreeNode node) {
        /**
         * 判断长度和状态来改变icon
         */
        if (node.getChildren().size() > 0 && node.isExpanded()) {
            node.setIcon(R.drawable.minus_empty_list);
        } else if (node.getChildren().size() > 0 && !node.isExpanded()) {
            node.setIcon(R.drawable.add_empty_list);
        } else {
            node.setIcon(-1);
        }
    }

    public static List<TreeNode> getRootNodes(List<TreeNode> allNodes) {
        List<TreeNode> visibleNodes = new ArrayList<TreeNode>();
        for (TreeNode node : allNodes) {
            // 只保留根节点
            if (node.isRoot()) {
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    public static <T> List<TreeNode> buildTree(List<T> datas,
                                               int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        List<TreeNode> allNodes = new ArrayList<TreeNode>();
        List<TreeNode> nodes = buildNodes(datas);
        List<TreeNode> rootNodes = getRootNodes(nodes);
        // Nodes whose parent id matched no other node are the roots. With defaultExpandLevel 1,
        // the roots at level 1 are expanded and their children at level 2 are not, so the roots
        // and their direct children show; with 0, only the roots show.
        for (TreeNode node : rootNodes) {
            flattenNodes(allNodes, node, defaultExpandLevel, 1);
        }
        return allNodes;
    }

    /**
     * 递归地把节点及其子节点按树的顺序加入列表，层级不超过defaultExpandLevel的节点设为展开
     */
    public static void flattenNodes(List<TreeNode> nodes, TreeNode root,
                                    int defaultExpandLevel, int currentLevel) {
        nodes.add(root);
        if (defaultExpandLevel >= currentLevel) {
            root.setExpanded(true);
        }

        if (root.isLeaf()) {
            return;
        }
        // Pre-order: each node is followed by all of its descendants before its next sibling, and
        // the adapter's position handling depends on this order.
        for (int i = 0; i < root.getChildren().size(); i++) {
            flattenNodes(nodes, root.getChildren().get(i), defaultExpandLevel,
                    currentLevel + 1);
        }

    }

    /**
     * 通过注解读取每个bean的字段生成Node，并设置Node间的父子关系
     *
     * @param datas
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public static <T> List<TreeNode> buildNodes(List<T> datas)
            throws IllegalArgumentException,
            IllegalAccessException {
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        for (T t : datas) {
            Class<? extends Object> clazz = t.getClass();
            // getDeclaredFields returns only the bean class's own fields, so annotated fields in a
            // superclass are not read.
            Field[] declaredFields = clazz.getDeclaredFields();
            // -1 marks a value that was not found, and a node with parent id -1 becomes a root
            // unless some node has id -1.
            int id = -1;
            int pId = -1;
            int done = 0;
            int total = 0;
            int powder = 0;
            String rate = null;
            String label = null;
            for (Field field : declaredFields) {
                if (field.getAnnotation(IdField.class) != null) {
                    field.setAccessible(true);
                    // getInt needs an int-compatible field, and the name and rate fields are cast
                    // to String; a field of another type throws.
                    id = field.getInt(t);
                }

                if (field.getAnnotation(TotalField.class) != null) {
                    field.setAccessible(true);
                    total = field.getInt(t);
                }
                if (field.getAnnotation(PowderField.class) != null) {
                    field.setAccessible(true);

                    powder = field.getInt(t);

                }
                if (field.getAnnotation(DoneField.class) != null) {
                    field.setAccessible(true);
                    done = field.getInt(t);
                }

                if (field.getAnnotation(ParentIdField.class) != null) {
                    field.setAccessible(true);
                    pId = field.getInt(t);
                }
                if (field.getAnnotation(NameField.class) != null) {
                    field.setAccessible(true);
                    label = (String) field.get(t);
                }
                if (field.getAnnotation(RateField.class) != null) {
                    field.setAccessible(true);
                    rate = (String) field.get(t);
                }
            }
            TreeNode node = new TreeNode(id, pId, label, done, total,
                    powder, rate);
            nodes.add(node);
        }

        /**
         * 设置Node间，父子关系;
         */
        for (int i = 0; i < nodes.size(); i++) {
            TreeNode n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                TreeNode m = nodes.get(j);
                if (m.getParentId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId() == n.getParentId()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        // Icons are set only after linking, because they depend on the children lists.
        for (TreeNode node : nodes) {
            updateIcon(node);
        }
        return nodes;
    }
}

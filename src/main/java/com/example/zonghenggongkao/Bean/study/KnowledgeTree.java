/*
 * Describes one node of a knowledge tree: a name, an id, a parent id, a question count, type,
 * sort, rank and creation values, plus a list of child nodes of the same class. The class only
 * stores these values and does not build, walk or order the tree itself.
 */
package com.example.zonghenggongkao.Bean.study;

import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.IdField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.NameField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.ParentIdField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.DoneField;

import java.util.List;

public class KnowledgeTree {
    /**
     * Four fields carry marker annotations imported from MyTreeViewAdapter.Bean1. This class never
     * reads them, so when renaming or retyping fields, keep each annotation on the field it marks
     * now.
     */
    @NameField
    private String name;
    @DoneField
    private int questionCount;
    private int type;
    /**
     * Children nest by reference while parentId links by number, and the setters keep no agreement
     * between the two. children is null, not empty, until it is set.
     */
    private List<KnowledgeTree> children;
    private int sort;
    private int rank;
    /**
     * An int, so it cannot hold values above 2147483647.
     */
    private int createTime;
    @IdField
    private int knowledgeId;
    @ParentIdField
    private int parentId;
    private boolean enable;

    public List<KnowledgeTree> getChildren() {
        return children;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getRank() {
        return rank;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChildren(List<KnowledgeTree> children) {
        this.children = children;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Describes one node of a practice tree keyed by knowledge point, with question counts and ranking
 * values. It links to other nodes two ways: a parentId and a nested children list of the same
 * type. Six fields carry marker annotations from the tree-view adapter package, and this class
 * never reads them itself. Accessors only store and return values, so nothing keeps the two links
 * or the counts in agreement.
 */
package com.example.zonghenggongkao.Bean.study;

import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.DoneField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.IdField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.NameField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.ParentIdField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.PowderField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TotalField;

import java.util.List;

public class SpecialPracticeIndex {

    private int type;

    /**
     * Pairs with parentId below, but nothing here checks that a node's parentId matches the
     * knowledgeId of the node whose children list holds it.
     */
    @IdField
    private int knowledgeId;

    /**
     * Kept apart from questionCount, and no code bounds it by that total. A count above the total,
     * or below zero, is stored as given.
     */
    @DoneField
    private int finishQuestionCount;

    @NameField
    private String name;

    private int rank;

    private int sort;

    @ParentIdField
    private int parentId;

    @TotalField
    private int questionCount;

    @PowderField
    private int powderValue;

    /**
     * Null until setChildren runs, and the setter keeps the caller's list reference. A leaf may
     * therefore carry either null or an empty list.
     */
    private List<SpecialPracticeIndex> children;

    private boolean enable;

    private String createTime;

    public List<SpecialPracticeIndex> getChildren() {
        return children;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFinishQuestionCount() {
        return finishQuestionCount;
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

    public int getPowderValue() {
        return powderValue;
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

    public void setChildren(List<SpecialPracticeIndex> children) {
        this.children = children;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFinishQuestionCount(int finishQuestionCount) {
        this.finishQuestionCount = finishQuestionCount;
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

    public void setPowderValue(int powderValue) {
        this.powderValue = powderValue;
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

/*
 * Forms a tree in which each node has an id, a name, a parentId and a list of child nodes of the
 * same type. The annotations on id, name and parentId tag those fields for the tree view adapter's
 * bean support.
 */
package com.example.zonghenggongkao.Bean;

import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.IdField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.NameField;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.ParentIdField;

import java.util.List;

public class QuestionListBean {

    /**
     * Links run both ways, through children and through parentId, and nothing keeps the two
     * consistent.
     */
    private List<QuestionListBean> children;
    @IdField
    private int id;
    @NameField
    private String name;
    @ParentIdField
    private int parentId;

    public List<QuestionListBean> getChildren() {
        return children;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setChildren(List<QuestionListBean> children) {
        this.children = children;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}

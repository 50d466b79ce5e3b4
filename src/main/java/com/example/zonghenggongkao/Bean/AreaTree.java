/*
 * A recursive region node: each node carries an id, a name and a list of child nodes of the same
 * type, so a whole hierarchy nests under one root.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class AreaTree {

    private int areaId;
    /**
     * Stays null until set, so code that walks the tree must treat null the same as an empty list
     * of children.
     */
    private List<AreaTree> children;
    private String name;

    public int getAreaId() {
        return areaId;
    }

    public List<AreaTree> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setChildren(List<AreaTree> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** the region picker shows each option's toString */
    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}

/*
 * Immutable data for one pie slice. PieChart uses its name in the legend, its color for the slice
 * and square, and its value for the slice's share of 360 degrees.
 */
package com.example.zonghenggongkao.Utils.pieChart;

/**
 * 饼图的一块：说明文字、编号、颜色和数值（各块按数值占比分配角度）。
 */
public class PieItem {

    private final String name;
    private final int id;
    private final int color;
    private final float value;

    public PieItem(String name, int id, int color, float value) {
        this.name = name;
        this.id = id;
        this.color = color;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public float getValue() {
        return value;
    }
}

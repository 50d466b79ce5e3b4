// Stand-in for MPAndroidChart (not served by Maven Central): only the legend form a data set is given; the stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        NONE
    }
}

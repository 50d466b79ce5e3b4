// Stand-in for MPAndroidChart (not served by Maven Central): the type a LineData holds its data sets as.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}

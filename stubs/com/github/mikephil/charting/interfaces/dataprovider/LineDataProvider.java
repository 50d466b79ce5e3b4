// Stand-in for MPAndroidChart (not served by Maven Central): what a fill formatter is given to place the fill line; implemented by LineChart.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}

// Stand-in for MPAndroidChart (not served by Maven Central): the data sets a LineChart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Recomputes the data sets' bounds after their values changed. */
    public void notifyDataChanged() {
        for (ILineDataSet set : dataSets) {
            ((LineDataSet) set).notifyDataSetChanged();
        }
    }
}

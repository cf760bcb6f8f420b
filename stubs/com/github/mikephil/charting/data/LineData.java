/*
 * Stand-in for MPAndroidChart's line data as OPPO Health bundles it (host com.heytap.health):
 * kept is the lookup of a data set by index.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = List.of(dataSets);
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }
}

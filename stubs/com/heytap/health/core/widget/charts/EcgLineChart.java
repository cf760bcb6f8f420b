/*
 * Stand-in for OPPO Health's ECG line chart view (host com.heytap.health): kept are setData (the
 * points become one line data set), getData, clear and notifyDataSetChanged.
 */
package com.heytap.health.core.widget.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class EcgLineChart extends View {
    private LineData data;

    public EcgLineChart(Context context) {
        super(context);
    }

    public void setData(ArrayList<Entry> entries) {
        data = new LineData(new LineDataSet(entries));
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
    }

    public void notifyDataSetChanged() {
    }
}

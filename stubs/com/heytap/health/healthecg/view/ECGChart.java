/*
 * Stand-in for OPPO Health's ECG detail chart (host com.heytap.health): kept are setRecordData
 * (the host's own drawing of a record, here it keeps the record), setData and the points field
 * that the dex scan names EcgPoints (the real field name is obfuscated).
 */
package com.heytap.health.healthecg.view;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.heytap.databaseengine.model.ECGRecord;
import com.heytap.health.core.widget.charts.EcgLineChart;

import java.util.ArrayList;

public class ECGChart extends EcgLineChart {
    private ArrayList<Entry> points;
    /** The record the host drew itself, or null. */
    public ECGRecord drawnRecord;

    public ECGChart(Context context) {
        super(context);
    }

    public void setRecordData(ECGRecord record) {
        drawnRecord = record;
    }

    @Override
    public void setData(ArrayList<Entry> entries) {
        points = entries;
        super.setData(entries);
    }
}

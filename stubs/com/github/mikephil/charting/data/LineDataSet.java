/*
 * Stand-in for MPAndroidChart's line data set as OPPO Health bundles it (host com.heytap.health):
 * kept are its entries, the line mode and the fill switch.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private Mode mode = Mode.CUBIC_BEZIER;
    private boolean drawFilled = true;

    public LineDataSet(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}

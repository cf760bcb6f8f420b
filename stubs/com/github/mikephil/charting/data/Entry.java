/*
 * Stand-in for MPAndroidChart's chart point as OPPO Health bundles it (host com.heytap.health):
 * kept are the (x, y) constructor and the two values.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

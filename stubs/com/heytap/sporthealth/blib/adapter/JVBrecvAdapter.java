/*
 * Stand-in for OPPO Health's list adapter (host com.heytap.health): kept is notifyDataSetChanged,
 * counted.
 */
package com.heytap.sporthealth.blib.adapter;

public class JVBrecvAdapter {
    public int changes;

    public void notifyDataSetChanged() {
        changes++;
    }
}

/*
 * Stand-in for OPPO Health's battery row of a device card (host com.heytap.health; name ours):
 * level, text and charging.
 */
package com.heytap.health.linkage.bean;

public class BatteryItem {
    public int level;
    public String text;
    public boolean charging;
}

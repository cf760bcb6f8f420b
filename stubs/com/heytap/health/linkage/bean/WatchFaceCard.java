/*
 * Stand-in for OPPO Health's watch-face card of the device-detail panel (host com.heytap.health;
 * name ours): the module takes it out of the panel's card lists for a watch.
 */
package com.heytap.health.linkage.bean;

public class WatchFaceCard {
}

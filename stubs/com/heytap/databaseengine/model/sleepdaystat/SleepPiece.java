/*
 * Stand-in for OPPO Health's sleep-day piece (host com.heytap.health, data table 1052): one stage
 * of a night, built with the constructor the module calls (account, device, start, end, the phone
 * maker's sleep state, whether the piece ends the day's sleep); the data engine makes the day of
 * the pieces.
 */
package com.heytap.databaseengine.model.sleepdaystat;

public class SleepPiece {
    public final String ssoid;
    public final String deviceUniqueId;
    public final long startTime;
    public final long endTime;
    public final int sleepState;
    public final boolean lastPiece;

    public SleepPiece(String ssoid, String deviceUniqueId, long startTime, long endTime, int sleepState, boolean lastPiece) {
        this.ssoid = ssoid;
        this.deviceUniqueId = deviceUniqueId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepState = sleepState;
        this.lastPiece = lastPiece;
    }
}

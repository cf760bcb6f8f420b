/*
 * Stand-in for OPPO Health's sleep-day model (host com.heytap.health): kept is the day's end time.
 */
package com.heytap.health.sleep.bean;

public class SleepDayBean {
    private final long curDayEndTime;

    public SleepDayBean(long curDayEndTime) {
        this.curDayEndTime = curDayEndTime;
    }

    public long getCurDayEndTime() {
        return curDayEndTime;
    }
}

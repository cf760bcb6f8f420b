/*
 * Stand-in for OPPO Health's sleep-day row (host com.heytap.health, data table 1052; the real
 * class name is not in the module): kept are the getters the module reads.
 */
package com.heytap.databaseengine.model;

import java.util.List;

public class SleepDayData {
    private final String deviceUniqueId;
    private final String ssoid;
    private final long date;
    private final long sleepOutTime;

    public SleepDayData(String deviceUniqueId, String ssoid, long date, long sleepOutTime) {
        this.deviceUniqueId = deviceUniqueId;
        this.ssoid = ssoid;
        this.date = date;
        this.sleepOutTime = sleepOutTime;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getSsoid() {
        return ssoid;
    }

    public long getDate() {
        return date;
    }

    public long getSleepOutTime() {
        return sleepOutTime;
    }

    public Object getSleepMainData() {
        return null;
    }

    public List<Object> getSleepDayFrgDataList() {
        return List.of();
    }
}

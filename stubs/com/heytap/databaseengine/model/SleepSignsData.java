/*
 * Stand-in for OPPO Health's sleep vital-signs row (host com.heytap.health, data table 1049; the
 * real class name is not in the module): kept are the getters the module reads.
 */
package com.heytap.databaseengine.model;

public class SleepSignsData {
    private final String deviceUniqueId;
    private final long dataTimestamp;
    private final int avgSleepSpo2;
    private final int basalBreathe;

    public SleepSignsData(String deviceUniqueId, long dataTimestamp, int avgSleepSpo2, int basalBreathe) {
        this.deviceUniqueId = deviceUniqueId;
        this.dataTimestamp = dataTimestamp;
        this.avgSleepSpo2 = avgSleepSpo2;
        this.basalBreathe = basalBreathe;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public long getDataTimestamp() {
        return dataTimestamp;
    }

    public Integer getAvgSleepSpo2() {
        return avgSleepSpo2;
    }

    public Integer getBasalBreathe() {
        return basalBreathe;
    }
}

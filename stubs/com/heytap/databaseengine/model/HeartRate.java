/*
 * Stand-in for OPPO Health's heart-rate model (host com.heytap.health, data table 1008): kept are
 * the setters the module fills a row with.
 */
package com.heytap.databaseengine.model;

public class HeartRate {
    public String ssoid;
    public String deviceUniqueId;
    public int syncStatus;
    public long dataCreatedTimestamp;
    public int display;
    public int heartRateType;
    public int heartRateValue;
    public Integer reliability;

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setDataCreatedTimestamp(long dataCreatedTimestamp) {
        this.dataCreatedTimestamp = dataCreatedTimestamp;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setHeartRateType(int heartRateType) {
        this.heartRateType = heartRateType;
    }

    public void setHeartRateValue(int heartRateValue) {
        this.heartRateValue = heartRateValue;
    }

    public void setReliability(Integer reliability) {
        this.reliability = reliability;
    }
}

/*
 * Stand-in for OPPO Health's stress model (host com.heytap.health, data table 1017): kept are the
 * setters the module fills a row with.
 */
package com.heytap.databaseengine.model.stress;

public class Stress {
    public String ssoid;
    public String deviceUniqueId;
    public int syncStatus;
    public long dataCreatedTimestamp;
    public int display;
    public int stressType;
    public int stressValue;
    public String deviceName;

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

    public void setStressType(int stressType) {
        this.stressType = stressType;
    }

    public void setStressValue(int stressValue) {
        this.stressValue = stressValue;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}

/*
 * Stand-in for OPPO Health's blood-oxygen model (host com.heytap.health, data table 1014): kept are
 * the setters the module fills a row with.
 */
package com.heytap.databaseengine.model.bloodoxygensaturation;

public class BloodOxygenSaturation {
    public String ssoid;
    public String deviceUniqueId;
    public int syncStatus;
    public long dataCreatedTimestamp;
    public int display;
    public int bloodOxygenSaturationType;
    public int bloodOxygenSaturationValue;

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

    public void setBloodOxygenSaturationType(int bloodOxygenSaturationType) {
        this.bloodOxygenSaturationType = bloodOxygenSaturationType;
    }

    public void setBloodOxygenSaturationValue(int bloodOxygenSaturationValue) {
        this.bloodOxygenSaturationValue = bloodOxygenSaturationValue;
    }
}

/*
 * Stand-in for OPPO Health's stored ECG record (host com.heytap.health, data table 1012): kept are
 * the getters the module reads (device id, account, data JSON, start time) and the setters it fills
 * a new record with (account, device, start and end, average heart rate, data JSON, client data id,
 * sync status).
 */
package com.heytap.databaseengine.model;

public class ECGRecord {
    public String deviceUniqueId;
    public String ssoid;
    public String data;
    public long startTimestamp;
    public long endTimestamp;
    public int avgHeartRate;
    public String clientDataId;
    public int syncStatus;

    public ECGRecord() {
    }

    public ECGRecord(String deviceUniqueId, String ssoid, String data, long startTimestamp) {
        this.deviceUniqueId = deviceUniqueId;
        this.ssoid = ssoid;
        this.data = data;
        this.startTimestamp = startTimestamp;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getData() {
        return data;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setClientDataId(String clientDataId) {
        this.clientDataId = clientDataId;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}

/*
 * Stand-in for OPPO Health's stored ECG record (host com.heytap.health): kept are the getters the
 * module reads (device id, account, data JSON, start time).
 */
package com.heytap.databaseengine.model;

public class ECGRecord {
    private final String deviceUniqueId;
    private final String ssoid;
    private final String data;
    private final long startTimestamp;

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
}

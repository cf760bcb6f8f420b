/*
 * Stand-in for OPPO Health's wrist-temperature reading row (host com.heytap.health, data table
 * 1063; the real class name is not in the module): kept are the getters the module reads.
 */
package com.heytap.databaseengine.model;

public class WristTemperatureData {
    private final String dataClient;
    private final String ssoid;
    private final long value;
    private final long startTimestamp;

    public WristTemperatureData(String dataClient, String ssoid, long value, long startTimestamp) {
        this.dataClient = dataClient;
        this.ssoid = ssoid;
        this.value = value;
        this.startTimestamp = startTimestamp;
    }

    public String getDataClient() {
        return dataClient;
    }

    public String getSsoid() {
        return ssoid;
    }

    public long getValue() {
        return value;
    }

    public int getBaseLine() {
        return 0;
    }

    public int getConfidence() {
        return 0;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }
}

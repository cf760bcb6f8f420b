/*
 * Stand-in for OPPO Health's wrist-temperature day statistic (host com.heytap.health, data table
 * 1064): kept are the setters the module fills a day with (account, data client, date, wrist
 * temperature and day baseline in hundredths of a degree, sync status).
 */
package com.heytap.databaseengine.model.wristtemperature;

public class WristTemperatureStat {
    public String ssoid;
    public String dataClient;
    public int date;
    public int wristTemperature;
    public int dayBaseLineWristTemperature;
    public int syncStatus;

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setDataClient(String dataClient) {
        this.dataClient = dataClient;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setWristTemperature(int wristTemperature) {
        this.wristTemperature = wristTemperature;
    }

    public void setDayBaseLineWristTemperature(int dayBaseLineWristTemperature) {
        this.dayBaseLineWristTemperature = dayBaseLineWristTemperature;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}

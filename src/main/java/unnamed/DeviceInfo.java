/*
 * One table of the phone maker's health app whose rows the cloud upload reads: its name
 * (deviceId, the name SyncHooker matches in a statement), the column naming the row's writing
 * device ("" for the day statistics, which hold every device's data), and the column that places
 * a row in time: an epoch-millisecond column, or the yyyyMMdd date column of a day-keyed table.
 */
package unnamed;

public final class DeviceInfo {
    public final String deviceId;
    public final String sourceColumn;
    public final String timeColumn;
    /** True when timeColumn holds yyyyMMdd day keys rather than epoch milliseconds. */
    public final boolean dateKeyed;

    public DeviceInfo(String deviceId, String sourceColumn, String timeColumn, boolean dateKeyed) {
        this.deviceId = deviceId;
        this.sourceColumn = sourceColumn;
        this.timeColumn = timeColumn;
        this.dateKeyed = dateKeyed;
    }

    @Override
    public String toString() {
        return "DeviceInfo(" + deviceId + ")";
    }
}

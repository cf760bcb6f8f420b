/*
 * One worker of a scheduled test transfer (ScheduledTransfer): the transfer's notification id, the
 * watch device it goes to and whether it is the transfer's second worker. A transfer with no
 * target device has none.
 */
package unnamed;

public final class DeviceCommandParser {
    public final int id;
    public final String deviceId;
    /** False for the transfer's primary worker, true for its secondary one. */
    public final boolean secondary;

    public DeviceCommandParser(int id, String deviceId, boolean secondary) {
        this.id = id;
        this.deviceId = deviceId;
        this.secondary = secondary;
    }
}

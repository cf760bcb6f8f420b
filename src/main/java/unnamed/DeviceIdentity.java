/*
 * Four names that belong together. The calendar scanner keeps the forced alert's actions in it:
 * the lock screen's dismiss and snooze methods (appId, channel) and the listener methods each of
 * them calls (tag, code).
 */
package unnamed;

public final class DeviceIdentity {
    public final String appId;
    public final String channel;
    public final String tag;
    public final String code;

    public DeviceIdentity(String appId, String channel, String tag, String code) {
        this.appId = appId;
        this.channel = channel;
        this.tag = tag;
        this.code = code;
    }
}

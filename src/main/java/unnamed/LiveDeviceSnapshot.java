/*
 * What LiveWindowController knows of the watch: whether one is connected, whether it shows live
 * windows (capability bit 84) and whether at the live level (bit 219); null is unknown.
 */
package unnamed;

public final class LiveDeviceSnapshot {
    public static final LiveDeviceSnapshot DISCONNECTED = new LiveDeviceSnapshot(false, null, null);

    public final boolean connected;
    public final Boolean supported;
    public final Boolean liveLevel;

    public LiveDeviceSnapshot(boolean connected, Boolean supported, Boolean liveLevel) {
        this.connected = connected;
        this.supported = supported;
        this.liveLevel = liveLevel;
    }
}

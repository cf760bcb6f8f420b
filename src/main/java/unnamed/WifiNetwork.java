/*
 * One saved Wi-Fi network as it is pushed to the watch: the encode type the phone reported
 * (0 open, anything above a secured type that needs a password), when it was read (the request's
 * wall-clock time, part of the push fingerprint), the SSID, the password, the platform's
 * capabilities text ("[WPA2-PSK-CCMP][ESS]") and whether the network is hidden. Enterprise (EAP)
 * networks can't be carried to the watch.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class WifiNetwork {
    /** An SSID is at most 32 bytes (IEEE 802.11). */
    public static final int MAX_SSID_BYTES = 32;
    /** A WPA passphrase is at most 63 characters, a raw PSK 64 hex digits. */
    public static final int MAX_PASSWORD_LENGTH = 64;

    public final int encodeType;
    public final long timestamp;
    public final String ssid;
    public final String password;
    public final String capabilities;
    public final boolean hidden;

    public WifiNetwork(int encodeType, long timestamp, String ssid, String password, String capabilities, boolean hidden) {
        this.encodeType = encodeType;
        this.timestamp = timestamp;
        this.ssid = ssid;
        this.password = password;
        this.capabilities = capabilities;
        this.hidden = hidden;
    }

    /** Whether the watch can join this network: a 1..32 byte SSID, no EAP, a password when secured. */
    public boolean isSupported() {
        if (ssid == null || ssid.isEmpty() || ssid.getBytes(StandardCharsets.UTF_8).length > MAX_SSID_BYTES) {
            return false;
        }
        if (capabilities != null && capabilities.contains("EAP")) {
            return false;
        }
        if (encodeType < 0) {
            return false;
        }
        if (encodeType == 0) {
            return true;
        }
        return password != null && !password.isEmpty() && password.length() <= MAX_PASSWORD_LENGTH;
    }

    @Override
    public String toString() {
        // The password stays out of logs.
        return "WifiNetwork(ssid=" + ssid + ", encodeType=" + encodeType + ", hidden=" + hidden + ")";
    }
}

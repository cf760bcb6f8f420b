/*
 * Predicate whose test is chosen by kind. Kind 1 matches a pending Wi-Fi ack key (plain, or in its
 * "unobserved:" form) whose device is not among the connected device keys it was built with, so
 * WifiAckTracker.retainPresent drops the keys of watches that are gone.
 */
package unnamed;

import java.util.Set;
import java.util.function.Predicate;

public final class UnobservedFilter implements Predicate<String> {
    public final Set<String> connected;
    public final byte kind;

    public UnobservedFilter(Set<String> connected, byte kind) {
        this.connected = connected;
        this.kind = kind;
    }

    @Override
    public boolean test(String key) {
        switch (kind) {
            default:
                String device = key.startsWith("unobserved:") ? key.substring("unobserved:".length()) : key;
                return !connected.contains(device);
        }
    }
}

/*
 * The cloud guard's static hub in a process of the phone maker's health app. The decompiled
 * callers name it ChannelFactory, a name the Compose channel factory holds in the build; it is
 * written here under its own name. activate registers the policy receiver (WatchLinkReceiver type
 * 0: LOCAL_POLICY_V2 broadcasts from the app's own package merge their ranges into
 * SyncQueryBuilder, and a "reload" request runs callback); callback is the gate step that
 * HealthSyncHooks installs (SyncGateRunnable kind 1: request the policy and start the gate thread).
 * close resets the fields under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

public final class CloudPolicyChannel {
    /** True while the policy receiver is registered. */
    public static boolean enabled;
    public static SyncGateRunnable callback;
    public static WatchLinkReceiver receiver;

    private CloudPolicyChannel() {
    }

    /** Registers the policy receiver once; later calls do nothing. */
    public static synchronized void activate(Context context) {
        if (receiver == null) {
            WatchLinkReceiver policyReceiver = new WatchLinkReceiver(context, (byte) 0);
            context.registerReceiver(policyReceiver,
                    new IntentFilter("io.github.exampledev.watchlink.healthsync.LOCAL_POLICY_V2"), Context.RECEIVER_EXPORTED);
            receiver = policyReceiver;
        }
        enabled = true;
    }

    /** Whether ranges reach this process by broadcast and the stored ones have been read. */
    public static synchronized boolean isActive() {
        return enabled && SyncQueryBuilder.loaded;
    }

    /** Whether this process has the cloud guard (its SQL hooks installed and the receiver on). */
    public static boolean isSupported() {
        return enabled;
    }

    /** Whether the stored ranges have been read in this process. */
    public static boolean isInitialized() {
        return SyncQueryBuilder.loaded;
    }
}

/*
 * Builds eight read-only sets of state names once, when the class is initialised. Each set is
 * built by the same steps: copy a literal array into a HashSet, report any repeated name through
 * ErrorUtil, then publish an unmodifiable view.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * <p>Fixed, unmodifiable sets of state names.</p>
 */
public abstract class StateConstants {

    public static final Set<String> readyStates;

    public static final Set<String> cacheSources;

    public static final Set<String> sendStates;

    public static final Set<String> startModes;

    public static final Set<String> snoozeActions;

    public static final Set<String> sdkModes;

    public static final Set<String> applyResults;

    /** Send states that are still pending: {@code SENT}, {@code OUTBOUND}, {@code UNCERTAIN}. */
    public static final Set<String> pendingSendStates;

    static {
        // Each loop bound equals its array's length, so editing a list means updating both the
        // bound and the HashSet capacity.
        String[] readyNames = {"READY", "DISABLED", "UNAVAILABLE"};
        HashSet<String> readySet = new HashSet<>(3);
        for (int index = 0; index < 3; index++) {
            String name = readyNames[index];
            Objects.requireNonNull(name);
            if (!readySet.add(name)) {
                // The names in each array are distinct, so this report is not reached with the
                // shown constants; no return follows it, so the loop would go on with the
                // remaining names.
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        // Because the published sets are read-only wrappers, add or remove on them throws
        // UnsupportedOperationException.
        readyStates = Collections.unmodifiableSet(readySet);

        String[] cacheNames = {"CACHE", "DEX_SCAN", "UNKNOWN"};
        HashSet<String> cacheSet = new HashSet<>(3);
        for (int index = 0; index < 3; index++) {
            String name = cacheNames[index];
            Objects.requireNonNull(name);
            if (!cacheSet.add(name)) {
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        cacheSources = Collections.unmodifiableSet(cacheSet);

        // Some names recur across sets: DISABLED and UNAVAILABLE are also ready states, so code
        // must test membership against the set it means.
        String[] sendNames = {"SENDING", "SENT", "SENT_DIRECT", "SERVICE_RECEIVED", "OUTBOUND", "ENDED_BEFORE_OPEN",
                "DISABLED", "WATCH_UNAVAILABLE", "HEALTH_UNANSWERED", "HEALTH_STOPPED", "BACKGROUND_RESTRICTED",
                "DENIED", "BUSY", "FAILED", "UNAVAILABLE"};
        // The constructor argument is only an initial capacity; it does not cap the set at 15
        // entries.
        HashSet<String> sendSet = new HashSet<>(15);
        for (int index = 0; index < 15; index++) {
            String name = sendNames[index];
            Objects.requireNonNull(name);
            if (!sendSet.add(name)) {
                ErrorUtil.failWithPrefix(name, "duplicate element: ");
            }
        }
        sendStates = Collections.unmodifiableSet(sendSet);

        String[] startNames = {"START_SERVICE", "DIRECT_SDK"};
        HashSet<String> startSet = new HashSet<>(2);
        for (int index = 0; index < 2; index++) {
            String name = startNames[index];
            Objects.requireNonNull(name);
            if (!startSet.add(name)) {
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        startModes = Collections.unmodifiableSet(startSet);

        String[] snoozeNames = {"SNOOZE", "DISMISS"};
        HashSet<String> snoozeSet = new HashSet<>(2);
        for (int index = 0; index < 2; index++) {
            String name = snoozeNames[index];
            Objects.requireNonNull(name);
            if (!snoozeSet.add(name)) {
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        snoozeActions = Collections.unmodifiableSet(snoozeSet);

        String[] sdkNames = {"SDK_AND_INTENT", "SDK_ONLY", "INTENT_ONLY"};
        HashSet<String> sdkSet = new HashSet<>(3);
        for (int index = 0; index < 3; index++) {
            String name = sdkNames[index];
            Objects.requireNonNull(name);
            if (!sdkSet.add(name)) {
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        sdkModes = Collections.unmodifiableSet(sdkSet);

        String[] applyNames = {"APPLIED", "VERIFIED", "REJECTED", "UNCERTAIN"};
        HashSet<String> applySet = new HashSet<>(4);
        for (int index = 0; index < 4; index++) {
            String name = applyNames[index];
            Objects.requireNonNull(name);
            if (!applySet.add(name)) {
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        applyResults = Collections.unmodifiableSet(applySet);

        // The pending names are kept as a separate set built from their own array, so a change to
        // sendNames does not alter it.
        String[] pendingNames = {"SENT", "OUTBOUND", "UNCERTAIN"};
        HashSet<String> pendingSet = new HashSet<>(3);
        for (int index = 0; index < 3; index++) {
            String name = pendingNames[index];
            Objects.requireNonNull(name);
            if (!pendingSet.add(name)) {
                ErrorUtil.fail(HashUtil.withPrefix(name, "duplicate element: "));
            }
        }
        pendingSendStates = Collections.unmodifiableSet(pendingSet);
    }
}

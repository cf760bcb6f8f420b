/*
 * Holds fixed, read-only sets of string codes for statuses, sources, message states, launch modes,
 * alarm actions, route modes, verification results and delivery states. Each set is built once in
 * the static initializer from a literal array. Class loading fails if any array holds a null or a
 * repeated entry.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class SyncStateSets {
    /**
     * All eight fields are raw Set types holding Strings, and each is an unmodifiable view, so add
     * or remove on them throws UnsupportedOperationException.
     */
    public static final Set statusValues;
    public static final Set sourceValues;
    public static final Set messageStates;
    public static final Set launchModes;
    public static final Set alarmActions;
    public static final Set routeModes;
    public static final Set verifyResults;
    public static final Set deliveryStates;

    static {
        String[] set = {"READY", "DISABLED", "UNAVAILABLE"};
        HashSet hashSet = new HashSet(3);
        for (String str : set) {
            // A null entry fails with NullPointerException before it reaches the set, so no set
            // ever contains null.
            Objects.requireNonNull(str);
            // add returns false on a repeat, which turns a duplicated literal into an
            // IllegalArgumentException naming it; each set's size therefore equals its array's
            // length.
            if (!hashSet.add(str)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str));
            }
        }
        // Only the unmodifiable wrapper is stored, and the HashSet stays local, so nothing can
        // change the contents afterwards.
        statusValues = Collections.unmodifiableSet(hashSet);
        String[] set2 = {"CACHE", "DEX_SCAN", "UNKNOWN"};
        HashSet hashSet2 = new HashSet(3);
        for (String str2 : set2) {
            Objects.requireNonNull(str2);
            if (!hashSet2.add(str2)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str2));
            }
        }
        sourceValues = Collections.unmodifiableSet(hashSet2);
        // Message states form the largest set, 18 codes; SENT, OUTBOUND, DISABLED and UNAVAILABLE
        // also appear in other sets, which is allowed because repeats are checked per set only.
        String[] set3 = {"SENDING", "SENT", "SENT_DIRECT", "SERVICE_RECEIVED", "OUTBOUND", "ENDED_BEFORE_OPEN", "DISABLED", "WATCH_UNAVAILABLE", "HEALTH_UNANSWERED", "HEALTH_STOPPED", "BACKGROUND_RESTRICTED", "DENIED", "BUSY", "FAILED", "UNAVAILABLE", "DISPATCH_UNCONFIRMED", "DELIVERY_UNCONFIRMED", "ENDED"};
        HashSet hashSet3 = new HashSet(18);
        for (String str3 : set3) {
            Objects.requireNonNull(str3);
            if (!hashSet3.add(str3)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str3));
            }
        }
        messageStates = Collections.unmodifiableSet(hashSet3);
        String[] set4 = {"START_SERVICE", "DIRECT_SDK"};
        HashSet hashSet4 = new HashSet(2);
        for (String str4 : set4) {
            Objects.requireNonNull(str4);
            if (!hashSet4.add(str4)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str4));
            }
        }
        launchModes = Collections.unmodifiableSet(hashSet4);
        String[] set5 = {"SNOOZE", "DISMISS"};
        HashSet hashSet5 = new HashSet(2);
        for (String str5 : set5) {
            Objects.requireNonNull(str5);
            if (!hashSet5.add(str5)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str5));
            }
        }
        alarmActions = Collections.unmodifiableSet(hashSet5);
        String[] set6 = {"SDK_AND_INTENT", "SDK_ONLY", "INTENT_ONLY"};
        HashSet hashSet6 = new HashSet(3);
        for (String str6 : set6) {
            Objects.requireNonNull(str6);
            if (!hashSet6.add(str6)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str6));
            }
        }
        routeModes = Collections.unmodifiableSet(hashSet6);
        String[] set7 = {"APPLIED", "VERIFIED", "REJECTED", "UNCERTAIN"};
        HashSet hashSet7 = new HashSet(4);
        for (String str7 : set7) {
            Objects.requireNonNull(str7);
            if (!hashSet7.add(str7)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str7));
            }
        }
        verifyResults = Collections.unmodifiableSet(hashSet7);
        // Delivery states share SENT and OUTBOUND with message states and UNCERTAIN with
        // verification results.
        String[] set8 = {"SENT", "OUTBOUND", "UNCERTAIN"};
        HashSet hashSet8 = new HashSet(3);
        for (String str8 : set8) {
            Objects.requireNonNull(str8);
            if (!hashSet8.add(str8)) {
                throw new IllegalArgumentException("duplicate element: ".concat(str8));
            }
        }
        deliveryStates = Collections.unmodifiableSet(hashSet8);
    }
}

/*
 * Intercepts several methods of a health data pipeline, with kind choosing the behaviour, so that
 * sleep HRV from WatchLink records reaches the HRV queries and their results. Kind 4 opens a
 * per-thread scope through callerFlags. Inside that scope the default kind tags type-1074 requests
 * as -1074001, and kind 3 recognises the tagged types, resets them to 0 and sets callerFlags and
 * calleeFlags for the nested call. Kinds 1 and 2 then rewrite the selection and columns, and kind
 * 0 copies sleep HRV into the returned records. Every kind passes straight through once
 * state.closed is set or either health_sync preference is off.
 */
package unnamed;

import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class HealthSyncHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final HealthSyncHooks state;

    public HealthSyncHooker(HealthSyncHooks state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        byte b = this.kind;
        boolean z = true;
        Class<Integer> cls = Integer.TYPE;
        HealthSyncHooks healthSyncHooks = this.state;
        switch (b) {
            case 0:
                Objects.requireNonNull(healthSyncHooks);
                Object proceed = chain.proceed();
                // Only a List result is patched; in every other case the original result is
                // returned untouched.
                if (!healthSyncHooks.closed && PrefsUtil.isEnabled(healthSyncHooks.preferences, "health_sync_all_enabled") && PrefsUtil.isEnabled(healthSyncHooks.preferences, "health_sync_hrv") && (proceed instanceof List)) {
                    List<Object> list = (List<Object>) proceed;
                    // The owner id comes from the second argument; with no id, no record is
                    // collected or changed.
                    String ssoid = (String) DatabaseHandle.callNoArgs(chain.getArg(1), "getSsoid");
                    if (ssoid != null) {
                        // Collect valid sleep HRV values of WatchLink records, keyed by client and date
                        HashMap hashMap = new HashMap();
                        for (Object obj : (List<Object>) chain.getArg(0)) {
                            String str = (String) DatabaseHandle.callNoArgs(obj, "getDataClient");
                            // A record counts only if its client is WatchLink: followed by exactly
                            // 64 lowercase hex digits and its ssoid matches; kind 1 applies the
                            // same test in SQL (length 74 = 10 + 64, hex checked from character
                            // 11).
                            if (str != null && str.matches("WatchLink:[0-9a-f]{64}") && ssoid.equals(DatabaseHandle.invokeReflective(obj, "getSsoid", new Class[0]))) {
                                int intValue = ((Number) DatabaseHandle.invokeReflective(obj, "getAvgSleepHrv", new Class[0])).intValue();
                                // Values outside 1..200 are dropped, the same bound as
                                // avg_sleep_hrv in kind 1; a later record with the same client and
                                // date overwrites an earlier one.
                                if (intValue > 0 && intValue <= 200) {
                                    hashMap.put(new StringBuilder(str).append(":").append(DatabaseHandle.invokeReflective(obj, "getDate", new Class[0])).toString(), intValue);
                                }
                            }
                        }
                        if (!hashMap.isEmpty()) {
                            Logger.log("HEALTH_SYNC_HRV_SLEEP_CONVERT count=" + hashMap.size(), Log.INFO);
                        }
                        for (Object obj2 : list) {
                            if (ssoid.equals(DatabaseHandle.callNoArgs(obj2, "getSsoid"))) {
                                // Result records are looked up by the same client:date key, so a
                                // record whose client or date has no collected source keeps its
                                // own value.
                                Integer num = (Integer) hashMap.get(DatabaseHandle.invokeReflective(obj2, "getDataClient", new Class[0]) + ":" + DatabaseHandle.invokeReflective(obj2, "getDate", new Class[0]));
                                if (num != null) {
                                    DatabaseHandle.invokeReflective(obj2, "setAvgSleepHrv", new Class[]{cls}, num);
                                }
                            }
                        }
                    }
                }
                return proceed;
            case 1:
                // Only the exact stress-state selection is rewritten, and only while a scope is
                // open on this thread.
                if (!healthSyncHooks.closed && ((Boolean) healthSyncHooks.callerFlags.get()).booleanValue() && "ssoid = ? and stress_state > 0 and date between ? and ?".equals(chain.getArg(0))) {
                    Object[] array = chain.getArgs().toArray();
                    // calleeFlags is true only for type -1074002, and then the query matches
                    // nothing but valid WatchLink rows with an in-range sleep HRV.
                    if (((Boolean) healthSyncHooks.calleeFlags.get()).booleanValue()) {
                        array[0] = "ssoid = ? and (data_client GLOB 'WatchLink:*' and length(data_client)=74 and substr(data_client,11) NOT GLOB '*[^0-9a-f]*') and avg_sleep_hrv > 0 and avg_sleep_hrv <= 200 and date between ? and ?";
                    } else {
                        Object obj3 = array[0];
                        if ("ssoid = ? and stress_state > 0 and date between ? and ?".equals(obj3)) {
                            // The widened selection keeps the stress rows and adds WatchLink rows
                            // that have avg_hrv or an in-range sleep HRV; both rewrites keep the
                            // original three placeholders in order, so the bind arguments still
                            // line up.
                            array[0] = "ssoid = ? and (stress_state > 0 or (data_client GLOB 'WatchLink:*' and length(data_client)=74 and substr(data_client,11) NOT GLOB '*[^0-9a-f]*' and (avg_hrv > 0 or (avg_sleep_hrv > 0 and avg_sleep_hrv <= 200)))) and date between ? and ?";
                        } else {
                            // If the copied argument does not match, the contract is reported and
                            // null is returned without running the original.
                            ErrorReporter.report("HRV_QUERY_CONTRACT");
                            return null;
                        }
                    }
                    Logger.log("HEALTH_SYNC_HRV_QUERY_ADAPTED", Log.INFO);
                    return chain.proceed(array);
                }
                return chain.proceed();
            case 2:
                // Inside a scope, a lone "date" argument becomes "date, data_client", the same
                // pair kind 0 keys on; any other argument passes through unchanged.
                return (healthSyncHooks.closed || !((Boolean) healthSyncHooks.callerFlags.get()).booleanValue() || !"date".equals(chain.getArg(0))) ? chain.proceed() : chain.proceed(new Object[]{"date, data_client"});
            case 3:
                Objects.requireNonNull(healthSyncHooks);
                Object arg = chain.getArg(0);
                int intValue2 = ((Number) DatabaseHandle.callNoArgs(arg, "getReadHealthDataType")).intValue();
                // z2 is true only for -1074002, while z covers both tags. For example, -1074001
                // with both preferences on gives callerFlags true and calleeFlags false, so kind 1
                // uses the widened selection.
                boolean z2 = intValue2 == -1074002;
                if (!(z2 || intValue2 == -1074001)) {
                    z = false;
                }
                // The outer values are saved so that nested calls hand the enclosing scope back
                // intact.
                boolean booleanValue = ((Boolean) healthSyncHooks.callerFlags.get()).booleanValue();
                healthSyncHooks.callerFlags.set(Boolean.valueOf(z && !healthSyncHooks.closed && PrefsUtil.isEnabled(healthSyncHooks.preferences, "health_sync_all_enabled") && PrefsUtil.isEnabled(healthSyncHooks.preferences, "health_sync_hrv")));
                boolean booleanValue2 = ((Boolean) healthSyncHooks.calleeFlags.get()).booleanValue();
                healthSyncHooks.calleeFlags.set(Boolean.valueOf(z2 && ((Boolean) healthSyncHooks.callerFlags.get()).booleanValue()));
                if (z) {
                    // The tag is cleared to 0 before the original runs.
                    DatabaseHandle.invokeReflective(arg, "setReadHealthDataType", new Class[]{cls}, 0);
                }
                try {
                    return chain.proceed();
                } finally {
                    // Restore the flags of the enclosing call on this thread
                    ThreadLocal threadLocal = healthSyncHooks.callerFlags;
                    if (booleanValue) {
                        threadLocal.set(Boolean.TRUE);
                    } else {
                        // remove() lets the thread-local fall back to its initial value instead of
                        // storing FALSE.
                        threadLocal.remove();
                    }
                    ThreadLocal threadLocal2 = healthSyncHooks.calleeFlags;
                    if (booleanValue2) {
                        threadLocal2.set(Boolean.TRUE);
                    } else {
                        threadLocal2.remove();
                    }
                }
            case 4:
                boolean booleanValue3 = ((Boolean) healthSyncHooks.callerFlags.get()).booleanValue();
                // The scope opens regardless of request type, gated only on closed and the two
                // preferences; calleeFlags is left as it is.
                healthSyncHooks.callerFlags.set(Boolean.valueOf(!healthSyncHooks.closed && PrefsUtil.isEnabled(healthSyncHooks.preferences, "health_sync_all_enabled") && PrefsUtil.isEnabled(healthSyncHooks.preferences, "health_sync_hrv")));
                try {
                    return chain.proceed();
                } finally {
                    ThreadLocal threadLocal3 = healthSyncHooks.callerFlags;
                    if (booleanValue3) {
                        threadLocal3.set(Boolean.TRUE);
                    } else {
                        threadLocal3.remove();
                    }
                }
            default:
                Objects.requireNonNull(healthSyncHooks);
                Object proceed2 = chain.proceed();
                // The tag is applied after the original returns, so the original cannot overwrite
                // it on the receiver.
                if (!healthSyncHooks.closed && ((Boolean) healthSyncHooks.callerFlags.get()).booleanValue() && ((Integer) chain.getArg(0)).intValue() == 1074) {
                    DatabaseHandle.invokeReflective(chain.getThisObject(), "setReadHealthDataType", new Class[]{cls}, -1074001);
                }
                return proceed2;
        }
    }
}

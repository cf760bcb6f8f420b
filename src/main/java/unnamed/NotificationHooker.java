/*
 * Intercepts notification calls through Xposed, one behaviour per mode, all sharing the owner
 * monitor's removal cache and its map of pending requests. Modes 0 and 1 run the original call
 * first and remember a removal request keyed by its result. Mode 2 takes the pending request for
 * its handle argument and, if it still matches the cache, re-keys it under the new result. The
 * default mode guards the call that acts on a handle, refusing stale requests with FALSE and
 * exposing the request in a thread-local while the original runs.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.util.Objects;

public final class NotificationHooker implements XposedInterface.Hooker {
    /**
     * Selects the intercept branch: 2 goes to afterNotify, and any value above 2 goes to the guard
     * branch.
     */
    public final byte mode;
    public final NotifyRemovalMonitor owner;

    public NotificationHooker(NotifyRemovalMonitor monitor, byte mode) {
        this.mode = mode;
        this.owner = monitor;
    }

    private final Object afterNotify(XposedInterface.Chain chain) {
        NotifyRemovalMonitor monitor = this.owner;
        // The removal happens under the monitor lock, but proceed runs only after the lock is
        // released, so the original call never holds it.
        Object handle = chain.getArg(1);
        RemovalRequest pending;
        synchronized (monitor) {
            pending = (RemovalRequest) monitor.requestsByHandle.remove(handle);
        }
        Object result = chain.proceed();
        if (pending != null) {
            Object arg = chain.getArg(0);
            if (arg instanceof Bundle) {
                Bundle bundle = (Bundle) arg;
                RecordCache cache = monitor.removalCache;
                String key = bundle.getString("data_extra_noty_key");
                String packageName = bundle.getString("packagename", "");
                int notifyId = bundle.getInt("data_noty_id");
                int level = pending.level;
                String tag = pending.tag;
                NotificationIdentity match;
                synchronized (cache) {
                    match = null;
                    // Reuse only an entry recorded under the same tag, id and package
                    if (tag != null && tag.equals(cache.currentUser)) {
                        CacheEntry entry = (CacheEntry) cache.entries.get(key);
                        NotificationIdentity candidate;
                        if (entry == null) {
                            candidate = null;
                        } else {
                            candidate = (NotificationIdentity) entry.records.get(level);
                        }
                        // A candidate must also carry the bundle's notify id and source package;
                        // otherwise nothing is re-recorded and only the original result is
                        // returned.
                        if (candidate != null && candidate.iconResId == notifyId && candidate.tag.equals(packageName)) {
                            match = candidate;
                        }
                    }
                }
                if (match != null) {
                    monitor.rememberRequest(result, new RemovalRequest(match, pending.tag, pending.level));
                }
            }
        }
        return result;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (this.mode) {
            case 0: {
                NotifyRemovalMonitor monitor = this.owner;
                // The original runs first and its result is returned unchanged. Capture happens
                // only when the monitor is enabled and arg 0 is a Bundle.
                Object result = chain.proceed();
                if (monitor.isEnabled()) {
                    Object arg = chain.getArg(0);
                    if (arg instanceof Bundle) {
                        Bundle bundle = (Bundle) arg;
                        int reason = ((Integer) chain.getArg(1)).intValue();
                        String key = bundle.getString("data_extra_noty_key", "");
                        String packageName = bundle.getString("packagename", "");
                        String category = bundle.getString("data_category", "");
                        long postTime = bundle.getLong("data_extra_noty_posttime", 0);
                        // A request is rejected for any of these: an empty key, a key over 1024
                        // chars or one starting with the checked prefix; an empty package; a post
                        // time that is not positive; a missing id; a reason outside 1 to 127; a
                        // proxy or call flag; or a call, imcall or alarm category. For example,
                        // reason 0 or 128 is skipped and logged.
                        NotificationIdentity identity = (key.isEmpty() || key.length() > 1024 || key.startsWith("watchlink:") || packageName.isEmpty() || postTime <= 0 || !bundle.containsKey("data_noty_id") || reason <= 0 || reason >= 128 || bundle.getBoolean("watchlink_wechat_proxy", false) || "call".equals(category) || "imcall".equals(category) || "alarm".equals(category) || bundle.getBoolean("data_extra_send_call_wechat", false) || bundle.getBoolean("data_extra_send_call_no_wechat", false)) ? null : new NotificationIdentity(key, packageName, bundle.getInt("data_noty_id"), postTime, reason, bundle.getString("data_channel_id", ""), category);
                        if (identity != null) {
                            RecordCache cache = monitor.removalCache;
                            String identityKey = identity.packageName;
                            int notifyId = identity.iconResId;
                            long timestamp = identity.timestamp;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            synchronized (cache) {
                                // The cache is touched with the current elapsed realtime under its
                                // own lock. The epoch is then read under a separate acquisition,
                                // and the stored key keeps that epoch.
                                CacheEntry entry = cache.getOrCreateEntry(notifyId, timestamp, elapsedRealtime, identityKey);
                                if (entry != null) {
                                    entry.fetchedAt = entry.fetchedAt;
                                }
                            }
                            int identityReason = identity.flags;
                            RecordCache current = monitor.removalCache;
                            long epoch;
                            synchronized (current) {
                                epoch = current.revision;
                            }
                            monitor.rememberRequest(result, new RemovalRequest(identity, null, false, identityReason, 0L, epoch));
                        } else {
                            Logger.e("HEALTH_NOTIFY_REMOVAL_CAPTURE_SKIPPED source=PHONE reason=MISSING_ID ".concat(NotifyRemovalMonitor.describePackage(bundle.getString("packagename"))), Log.INFO);
                        }
                    }
                }
                return result;
            }
            case 1: {
                NotifyRemovalMonitor monitor = this.owner;
                Object result = chain.proceed();
                String identity = monitor.currentIdentity();
                if (identity != null) {
                    // Recorded only when the monitor reports a current identity. Arg 0 must be an
                    // Integer, and it becomes the key's level.
                    monitor.rememberRequest(result, new RemovalRequest(null, identity, ((Integer) chain.getArg(0)).intValue()));
                }
                return result;
            }
            case 2:
                return afterNotify(chain);
            default: {
                NotifyRemovalMonitor monitor = this.owner;
                ThreadLocal threadLocal = monitor.reentryGuard;
                Object arg = chain.getArg(0);
                RemovalRequest removed;
                synchronized (monitor) {
                    removed = (RemovalRequest) monitor.requestsByHandle.remove(arg);
                }
                RemovalRequest triggerRequest = (RemovalRequest) monitor.currentRequest.get();
                // A request already active on this thread is refused with FALSE, without running
                // the original, when its tag no longer matches the current identity or the cache
                // no longer holds it.
                if (triggerRequest != null && (!Objects.equals(triggerRequest.tag, monitor.currentIdentity()) || !monitor.removalCache.containsRecord(triggerRequest.identity, triggerRequest.startMillis, triggerRequest.tag, SystemClock.elapsedRealtime()))) {
                    return Boolean.FALSE;
                }
                // A captured request whose enabled flag is off is also refused when the cache
                // holds a newer entry for its package and timestamp.
                if (removed != null && !removed.enabled && monitor.isEnabled() && monitor.removalCache.hasNewerEntry(removed.identity.packageName, removed.identity.timestamp)) {
                    return Boolean.FALSE;
                }
                RemovalRequest previous = (RemovalRequest) threadLocal.get();
                // The removed request is visible through the thread-local only while proceed runs.
                // The finally restores the outer value for nested calls, or removes it when there
                // was none, so nothing is left on the thread.
                threadLocal.set(removed);
                try {
                    Object result = chain.proceed();
                    // The follow-up action is posted only for a successful call from an enabled
                    // request that has an identity and a matching tag and no outer request.
                    if (Boolean.TRUE.equals(result) && removed != null && removed.enabled && removed.identity != null && Objects.equals(removed.tag, monitor.currentIdentity()) && triggerRequest == null) {
                        monitor.postSafely(new MonitorAction((byte) 1));
                    }
                    return result;
                } finally {
                    if (previous == null) {
                        threadLocal.remove();
                    } else {
                        threadLocal.set(previous);
                    }
                }
            }
        }
    }
}

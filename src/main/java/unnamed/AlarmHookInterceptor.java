/*
 * Xposed hooks around the alarm clock service that all share one ClockServiceHook. Depending on
 * kind, capture counts provider calls on the alarm clock authority, captures early state,
 * or tallies dismiss and snooze-or-dismiss actions in per-thread counters. intercept inspects
 * STOP_ALARM intents and returns a ConfigSnapshot holding the captured key, a match result and the
 * counters. afterCall, given such a snapshot, checks that exactly the expected counter
 * advanced, then claims the captured alarm and hands follow-up work to the executor.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class AlarmHookInterceptor implements CaptureSink, ChainInterceptor, AfterCallHook {
    /**
     * 0, 1 and any other value select the three capture branches; intercept and
     * afterCall ignore it.
     */
    public final byte kind;
    public final ClockServiceHook hooks;

    public AlarmHookInterceptor(ClockServiceHook hooks, byte kind) {
        this.kind = kind;
        this.hooks = hooks;
    }

    @Override
    public final void capture(XposedInterface.Chain chain, Object input) {
        byte kind = this.kind;
        ClockServiceHook hooks = this.hooks;
        switch (kind) {
            case 0:
                // Only the authority is compared; a null URI or any other authority leaves
                // generation unchanged.
                Uri uri = (Uri) chain.getArg(0);
                if (uri != null && "com.coloros.alarmclock.alarmclock".equals(uri.getAuthority())) {
                    hooks.generation.incrementAndGet();
                    return;
                }
                return;
            case 1:
                // Argument 0 must be a non-null Context. Both time bases are read together, so
                // captureEarly gets a matching wall-clock and elapsed pair.
                Context applicationContext = ((Context) chain.getArg(0)).getApplicationContext();
                Object argument = chain.getArg(1);
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                hooks.captureEarly(applicationContext, argument, currentTimeMillis, elapsedRealtime, null);
                return;
            default:
                ThreadLocal threadLocal = hooks.perThreadInit;
                // perThreadInit must already hold a pair for this thread, since its fields are
                // read directly.
                ServiceActionCounts pair = (ServiceActionCounts) threadLocal.get();
                String action = (String) chain.getArg(0);
                long second = pair.second;
                long first = pair.first;
                // Pairs are replaced, never mutated: first counts dismiss actions and second
                // counts snooze-or-dismiss actions. For example, (3,5) becomes (4,5) after a
                // dismiss. Any other action stores the same pair back.
                if ("com.oplus.alarmclock.ALARM_DISMISS_SERVICE_ACTION".equals(action)) {
                    pair = new ServiceActionCounts(first + 1, second);
                } else if ("com.oplus.alarmclock.ALARM_SNOOZE_OR_DISMISS_SERVICE_ACTION".equals(action)) {
                    pair = new ServiceActionCounts(first, second + 1);
                }
                threadLocal.set(pair);
                return;
        }
    }

    @Override
    public final void afterCall(XposedInterface.Chain chain, Object input, Object extra) {
        if (input instanceof ConfigSnapshot) {
            ConfigSnapshot snapshot = (ConfigSnapshot) input;
            Context applicationContext = ((Service) chain.getThisObject()).getApplicationContext();
            boolean confirmed = snapshot.confirmed;
            ClockRingKey key = snapshot.key;
            // Unconfirmed snapshots fall through to the log at the end.
            if (confirmed) {
                ClockServiceHook hooks = this.hooks;
                ServiceActionCounts current = (ServiceActionCounts) hooks.perThreadInit.get();
                ServiceActionCounts expected = snapshot.expected;
                boolean dismiss = snapshot.dismiss;
                long currentSecond = current.second;
                long currentFirst = current.first;
                boolean matched;
                // The call counts as handled only if exactly the expected counter moved by one.
                // For example, with expected (2,7), a dismiss needs current (3,7) and otherwise
                // (2,8) is needed.
                if (dismiss) {
                    matched = (currentFirst == expected.first + 1 && currentSecond == expected.second);
                } else {
                    matched = (currentSecond == expected.second + 1 && currentFirst == expected.first);
                }
                if (matched) {
                    AtomicReference captured = hooks.capturedAlarm;
                    // compareAndSet clears the captured alarm only while it is still this key, so
                    // a given capture is claimed once. After a failed attempt the loop retries
                    // while the reference still holds key, and gives up once another value
                    // replaces it.
                    do {
                        if (captured.compareAndSet(key, null)) {
                            try {
                                // If the executor rejects the work, only the log records it;
                                // capturedAlarm has already been cleared.
                                hooks.executor.execute(new DeferredActionRunnable(hooks, applicationContext, snapshot, (byte) 4));
                                return;
                            } catch (RejectedExecutionException ignored) {
                                Logger.log("CLOCK_TERMINAL_UNCONFIRMED", Log.INFO);
                                return;
                            }
                        }
                    } while (captured.get() == key);
                }
            }
            // Reached when the snapshot is unconfirmed, the counters do not match, or the captured
            // alarm is no longer this key.
            Logger.log("CLOCK_TERMINAL_UNCONFIRMED", Log.INFO);
        }
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            ClockHookInstaller installer;
            ClockHookInstaller currentInstaller;
            ServiceComponents components;
            ClockRingKey capturedKey;
            Uri data;
            BaseBundle extras;
            Object dismissedFlag;
            boolean matched;
            ClockActionTracker callbacks = null;

            ClockServiceHook hooks = this.hooks;
            Service thisObject = (Service) chain.getThisObject();
            boolean previous = false;
            Intent intent = (Intent) chain.getArg(0);
            installer = hooks.alarmHook;
            // The running Service is recorded on the installer for every intent, not only
            // STOP_ALARM.
            if (installer != null) {
                installer.service = thisObject;
            }

            if (intent != null && "STOP_ALARM".equals(intent.getAction())) {
                capturedKey = (ClockRingKey) hooks.capturedAlarm.get();
                // readAlarmSnapshot may return null, which forces matched to false below.
                ClockRingKey snapshotKey = hooks.readAlarmSnapshot(hooks.clockServiceField.get(thisObject));
                data = intent.getData();
                extras = intent.getExtras();

                if (extras == null) {
                    dismissedFlag = null;
                } else {
                    dismissedFlag = extras.get("IS_ALARM_DISMISSED");
                }

                matched = false;

                // Requires a Boolean IS_ALARM_DISMISSED extra, both keys present, and the captured
                // key matching the snapshot's owner, account and occurrence ids. The data must
                // also be a content URI on the alarm clock authority.
                if (!(dismissedFlag instanceof Boolean) || snapshotKey == null || capturedKey == null || !capturedKey.matchesOccurrence(snapshotKey.ownerId, snapshotKey.accountId, snapshotKey.occurrenceId)) {
                    matched = false;
                } else if (data != null && "content".equals(data.getScheme()) && "com.coloros.alarmclock.alarmclock".equals(data.getAuthority())) {
                    matched = true;
                }

                // The path must be exactly schedules/<captured ownerId>; for example, ownerId 42
                // requires segments [schedules, 42]. Any other path clears matched.
                if (matched) {
                    List<String> pathSegments = data.getPathSegments();
                    if (pathSegments.size() == 2 && "schedules".equals(pathSegments.get(0)) && Long.toString(capturedKey.ownerId).equals(pathSegments.get(1))) {
                        previous = true;
                    }
                    matched = previous;
                }

                // Only a Boolean TRUE counts as dismissed; a missing or false extra gives false.
                boolean dismissed = Boolean.TRUE.equals(dismissedFlag);
                // These per-thread counters are passed into the snapshot, giving afterCall
                // a baseline to compare against.
                ServiceActionCounts pair = (ServiceActionCounts) hooks.perThreadInit.get();
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedRealtime = SystemClock.elapsedRealtime();

                currentInstaller = hooks.alarmHook;
                if (currentInstaller != null) {
                    components = currentInstaller.activeAction;
                    // Identity comparison: callbacks are taken only when the active action is
                    // hosted by this same captured key object, otherwise they stay null.
                    if (components != null && components.serviceHost == capturedKey) {
                        callbacks = components.callbacks;
                    }
                }

                return new ConfigSnapshot(capturedKey, dismissed, matched, pair, currentTimeMillis, elapsedRealtime, callbacks);
            }
            // Non-STOP_ALARM intents yield null, which afterCall ignores because it only
            // acts on a ConfigSnapshot.
            return null;
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, propagates unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from reflective field access) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}

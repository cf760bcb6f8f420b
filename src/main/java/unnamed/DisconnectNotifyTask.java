/*
 * Decides whether a notification bundle is replayed to the host receiver while
 * HealthDisconnectNotifier reports a disconnect. It passes the availability, delivery and WeChat
 * filter checks, then the stage-sequence match, and only then invokes notifyMethod by reflection
 * with a marked replay Intent. The result is FAILED, GONE or the outcome that the replay's
 * ReentrancyState gives.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Supplier;

public final class DisconnectNotifyTask implements Supplier {
    public final HealthDisconnectNotifier owner;
    public final Bundle extras;
    public final StageRecord stage;
    public final Object receiver;
    public final Method notifyMethod;

    public DisconnectNotifyTask(HealthDisconnectNotifier healthDisconnectNotifier, Bundle bundle, StageRecord stageKey, Object receiverInstance, Method notifyMethod) {
        this.owner = healthDisconnectNotifier;
        this.extras = bundle;
        this.stage = stageKey;
        this.receiver = receiverInstance;
        this.notifyMethod = notifyMethod;
    }

    @Override
    public Object get() {
        HealthDisconnectNotifier owner = this.owner;
        Bundle extras = this.extras;
        StageRecord stage = this.stage;
        Object receiver = this.receiver;
        Method notifyMethod = this.notifyMethod;
        // An unavailable owner gives FAILED, whereas a bundle that should not be delivered gives
        // GONE.
        if (!owner.isLinkReady()) {
            return DispatchResult.FAILED;
        }
        if (!owner.shouldDeliver(extras)) {
            return DispatchResult.GONE;
        }
        WeChatFilter filter = owner.wechatFilter;
        boolean matched = false;
        // Without a filter, every bundle flagged as a proxy is dropped. With a filter, proxy
        // bundles and bundles whose package fields name com.tencent.mm must pass it, and
        // availability is checked again afterwards, since it may change while the filter runs.
        if (filter == null) {
            if (extras.getBoolean("watchlink_wechat_proxy", false)) {
                return DispatchResult.GONE;
            }
        } else if (extras.getBoolean("watchlink_wechat_proxy", false) || "com.tencent.mm".equals(extras.getString("packagename"))
                || "com.tencent.mm".equals(extras.getString("data_package_name"))) {
            if (!filter.test(extras)) {
                return DispatchResult.GONE;
            }
            if (!owner.isLinkReady()) {
                return DispatchResult.FAILED;
            }
        }
        // Replay requires initialization, the notify_disconnect_stage_enabled flag and a
        // disconnected state; otherwise the result is FAILED.
        if (owner.started && owner.settings.getFlag("notify_disconnect_stage_enabled") && owner.isDisconnectAlertDue()) {
            EntryCache tracker = owner.queue;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Expired stages are pruned at the current elapsedRealtime, then the stored entry for
            // this id must carry the same sequence. For example, an entry at sequence 3 matches
            // only a record with sequence 3.
            synchronized (tracker) {
                tracker.evictExpired(elapsedRealtime);
                StageRecord entry = (StageRecord) tracker.entries.get(stage.key);
                if (entry != null && entry.sequence == stage.sequence) {
                    matched = true;
                }
            }
            // Replay the notification only while the recorded stage is still current.
            if (matched && owner.shouldDeliver(extras)) {
                Intent intent = new Intent("com.huawei.bone.ACTION_NOTIFICATION_PUSH").putExtras(extras);
                intent.putExtra("watchlink_disconnect_replay", true);
                ReentrancyState result = new ReentrancyState(true);
                // The ReentrancyState is visible through the thread-local only during the reflective
                // call; finally always removes it, so later work on this thread does not see it.
                ThreadLocal replayContext = owner.dispatchContext;
                replayContext.set(result);
                try {
                    Throwable failure;
                    try {
                        notifyMethod.invoke(receiver, owner.context, intent);
                        return result.complete(true);
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        failure = e;
                    }
                    Logger.warn("HEALTH_NOTIFY_DISCONNECT_DEGRADED", failure);
                    // An InvocationTargetException means the receiver method itself threw and
                    // completes with true; other reflective, runtime or linkage errors complete
                    // with false.
                    return result.complete(failure instanceof InvocationTargetException);
                } finally {
                    replayContext.remove();
                }
            }
            // A stage that is missing, expired or superseded, or a bundle that no longer passes
            // shouldDeliver, ends as GONE.
            return DispatchResult.GONE;
        }
        return DispatchResult.FAILED;
    }
}

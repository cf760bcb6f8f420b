/*
 * Receives broadcasts for its owner and, depending on kind, either checks the sender and starts
 * sync work or runs a throttled status check. Kind 0 looks at the action and at the sender's uid
 * and package as the platform reports them. It then schedules a sync, opens a session that replies
 * through a binder carried in the intent, or dispatches a pull or control request. Every path that
 * starts work first flips the owner's shared started flag from false to true, so one job at a time
 * runs on the owner's executor. Any other kind schedules a delayed check at most once every 3000
 * ms.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HealthSyncReceiver extends BroadcastReceiver {
    /**
     * Picks the branch in onReceive: 0 handles sync actions, and every other value, not just 1,
     * takes the throttled check path.
     */
    public final byte kind;
    public final HealthSyncManager owner;

    public HealthSyncReceiver(HealthSyncManager owner, byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean pull;
        switch (kind) {
            case 0:
                // Once the owner is closed, every broadcast of this kind is ignored.
                if (!this.owner.closed) {
                    boolean trusted = false;
                    // The data-changed action counts only when the owner's health-mode flag is
                    // off, and only from one of two fixed sender packages. The sender identity
                    // comes from the platform, not from intent extras.
                    if (!this.owner.huaweiHealth && "io.github.exampledev.watchlink.healthsync.DATA_CHANGED_V1".equals(intent.getAction())) {
                        if (this.owner.isPackageUid(getSentFromUid(), getSentFromPackage(), "com.huawei.health") || this.owner.isPackageUid(getSentFromUid(), getSentFromPackage(), "com.heytap.health")) {
                            trusted = true;
                        }
                        if (trusted) {
                            // The userRefresh extra defaults to false when absent.
                            this.owner.scheduleSync(intent.getBooleanExtra("userRefresh", false));
                            return;
                        }
                        return;
                    } else if (this.owner.huaweiHealth && "io.github.exampledev.watchlink.healthsync.SESSION_V4".equals(intent.getAction())) {
                        if (this.owner.isPackageUid(getSentFromUid(), getSentFromPackage(), "com.heytap.health")) {
                            IBinder binder = intent.getExtras() != null ? intent.getExtras().getBinder("reply") : null;
                            String nonce = intent.getStringExtra("nonce");
                            int uid = getSentFromUid();
                            // A session needs a reply binder and a nonce of exactly 36 characters;
                            // otherwise it is dropped without any reply.
                            if (binder != null && nonce != null && nonce.length() == 36) {
                                // compareAndSet claims the flag atomically, so two sessions
                                // arriving together cannot both start; the loser is told
                                // SOURCE_BUSY through its own binder.
                                if (!this.owner.started.compareAndSet(false, true)) {
                                    BinderReplies.sendError(binder, nonce, "SOURCE_BUSY");
                                    return;
                                }
                                ScheduledThreadPoolExecutor executor = this.owner.executor;
                                AtomicBoolean started = this.owner.started;
                                SyncTask2 task = new SyncTask2(this, binder, nonce, uid, (byte) 0);
                                SourceFailureReply reporter = new SourceFailureReply(binder, nonce, (byte) 0);
                                try {
                                    executor.execute(new DeferredActionRunnable(task, started, reporter, (byte) 23));
                                    return;
                                } catch (Throwable error) {
                                    started.set(false);
                                    reporter.accept(error);
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    } else {
                        // Pull applies only in health mode and must come from the health package;
                        // otherwise the action must be the control action sent from the app's own
                        // package.
                        pull = this.owner.huaweiHealth && "io.github.exampledev.watchlink.healthsync.PULL_V1".equals(intent.getAction());
                        if (pull ? this.owner.isPackageUid(getSentFromUid(), getSentFromPackage(), "com.heytap.health") : "io.github.exampledev.watchlink.healthsync.CONTROL_V1".equals(intent.getAction()) && this.owner.isPackageUid(getSentFromUid(), getSentFromPackage(), "io.github.exampledev.watchlink")) {
                            IBinder binder2 = intent.getExtras() != null ? intent.getExtras().getBinder("reply") : null;
                            if (binder2 != null) {
                                if (!this.owner.started.compareAndSet(false, true)) {
                                    // A busy control request gets a notice that sync is already
                                    // running; a busy pull request is dropped silently.
                                    if (!pull) {
                                        Parcel data = Parcel.obtain();
                                        try {
                                            data.writeString("同步正在进行，请稍后查看");
                                            // Flag 1 makes the transact one-way, so no reply
                                            // parcel is passed and this thread does not wait for
                                            // the other side.
                                            binder2.transact(1, data, null, 1);
                                            return;
                                        } catch (Exception e) {
                                            // the busy notice is best effort
                                            return;
                                        } finally {
                                            // The parcel is recycled on every path, including a
                                            // failed transact.
                                            data.recycle();
                                        }
                                    } else {
                                        return;
                                    }
                                } else {
                                    this.owner.executor.execute(new DispatchRunnable(this, pull, intent, binder2, (byte) 2));
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            default:
                // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
                // a clock adjustment cannot reset the throttle.
                long now = SystemClock.elapsedRealtime();
                if (!this.owner.closed) {
                    // Example: with lastCheckAt at 10000, a broadcast at 12000 is skipped (2000 <
                    // 3000) and one at 13000 runs; a stored status of 0 skips it regardless of
                    // timing.
                    if (PrefsUtil.readStatus(this.owner.context, PrefsUtil.statusStore(this.owner.context)) != 0 && now - this.owner.lastCheckAt >= 3000) {
                        this.owner.lastCheckAt = now;
                        // The check itself runs 1500 ms later on the owner's executor, not inside
                        // onReceive.
                        this.owner.executor.schedule(new DispatchTask2(this, (byte) 20), 1500, TimeUnit.MILLISECONDS);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}

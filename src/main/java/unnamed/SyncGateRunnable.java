/*
 * Kind 0 polls HealthSyncGate until it reports ready, the hooks close, or the retry budget runs
 * out, sleeping with a doubling delay between attempts. On every exit, including a thrown one, it
 * clears syncScheduled and starts the cloud policy if a request flag was set in the meantime. Any
 * other kind sets the request flag and starts the cloud policy at once.
 */
package unnamed;

import android.util.Log;

public final class SyncGateRunnable implements Runnable {
	public final byte kind;
	public final HealthSyncHooks owner;
	public final boolean forMainProcess;

    public SyncGateRunnable(HealthSyncHooks owner, boolean forMainProcess, byte kind) {
		this.kind = kind;
		this.owner = owner;
		this.forMainProcess = forMainProcess;
    }

    @Override
    public final void run() {
		byte kind = this.kind;
		HealthSyncHooks hooks = this.owner;
		boolean forMainProcess = this.forMainProcess;
		switch (kind) {
			case 0:
				try {
					int attempt = 0;
					while (true) {
						if (hooks.closed) {
							break;
						}
						boolean ready = false;
						try {
							// The gate receives the inverted process flag. A thrown check counts
							// as not ready, and only the first attempt logs the wait.
							if (HealthSyncGate.checkReady(hooks.context, hooks.classLoader, !forMainProcess)) {
								String process = forMainProcess ? "main" : "service";
								Logger.log("HEALTH_SYNC_CLOUD_GATE_READY process=" + process, Log.INFO);
								ready = true;
							}
						} catch (Throwable th) {
							if (attempt == 0) {
								String str = forMainProcess ? "main" : "service";
								Logger.log("HEALTH_SYNC_CLOUD_GATE_WAIT process=" + str, Log.INFO);
							}
						}
						if (ready) {
							break;
						}
						attempt++;
						// the main process waits only once unless full sync is enabled
						int maxAttempts = forMainProcess && !PrefsUtil.isEnabled(hooks.preferences, "health_sync_all_enabled") ? 1 : 5;
						long delay;
						if (attempt >= maxAttempts) {
							delay = -1L;
						} else {
							// The delay doubles starting at 500 ms: attempts 1 to 4 sleep 500,
							// 1000, 2000 and 4000 ms, and attempt 5 reaches the limit and stops.
							delay = 250L << attempt;
						}
						if (delay < 0L) {
							break;
						}
						try {
							Thread.sleep(delay);
						} catch (InterruptedException e) {
							break;
						}
					}
				} catch (Throwable th4) {
					// This cleanup also runs on the failure path. getAndSet consumes the request
					// flag, so each request starts the policy at most once here.
					hooks.syncScheduled.set(false);
					if (!hooks.policyRequested.getAndSet(false)) {
						throw th4;
					}
					hooks.startCloudPolicy(forMainProcess);
					throw th4;
				}
				hooks.syncScheduled.set(false);
				if (!hooks.policyRequested.getAndSet(false)) {
					return;
				}
				hooks.startCloudPolicy(forMainProcess);
				return;
			default:
				hooks.policyRequested.set(true);
				hooks.startCloudPolicy(forMainProcess);
				return;
		}
	}
}

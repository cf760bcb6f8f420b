/*
 * Cancels a runnable posted to the host's handler by removing its pending posts; a run already in
 * progress is not stopped.
 */
package unnamed;

public final class CancelPendingRunnable implements CancelHandle {
	public final ViewHost host;
	public final Runnable task;
	
	public CancelPendingRunnable(ViewHost host, Runnable task) {
		super();
		this.host = host;
		this.task = task;
	}
	
	@Override
	public final void cancel() {
		Runnable runnable = this.task;
		ViewHost host = this.host;
		host.handler.removeCallbacks(runnable);
	}
}

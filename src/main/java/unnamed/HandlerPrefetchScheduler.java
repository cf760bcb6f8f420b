/*
 * Schedules prefetches through a view's handler: requests wait in a list, and one post of this
 * runnable (isPosted keeps it to one) takes them, urgent ones first, and drops the cancelled ones.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HandlerPrefetchScheduler implements PrefetchScheduler, Runnable {
    public final View view;
    public final List<PrioritizedPrefetch> requests = new ArrayList<>();
    /** The requests that ran, in order. */
    public final List<PrefetchRequest> done = new ArrayList<>();
    public boolean isPosted;

    public HandlerPrefetchScheduler(View view) {
        this.view = view;
    }

    @Override
    public void schedule(PrefetchRequest request) {
        requests.add(new PrioritizedPrefetch(0, request));
        if (!isPosted) {
            isPosted = true;
            view.post(this);
        }
    }

    @Override
    public void run() {
        isPosted = false;
        List<PrioritizedPrefetch> pending = new ArrayList<>(requests);
        requests.clear();
        pending.sort(Comparator.comparingInt((PrioritizedPrefetch p) -> p.priority).reversed());
        for (PrioritizedPrefetch prefetch : pending) {
            if (!prefetch.request.isCanceled) {
                done.add(prefetch.request);
            }
        }
    }
}

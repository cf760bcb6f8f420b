/*
 * Runnable whose meaning depends on the mode byte, and whose generic fields hold different types
 * per mode. Mode 0 measures a string's text layout inside a nested mutable snapshot, bracketed by
 * a trace section. Every other mode rebinds a sleep card on a health sync manager, but only if the
 * view and binding are still current.
 */
package unnamed;

import android.os.Trace;
import android.view.View;

import kotlin.collections.EmptyList;

public final class BackgroundMeasureTask implements Runnable {
    public final Object callback;
    public final boolean isAsync;
    public final Object layoutOwner;
    /**
     * Selects the branch in run; the casts of state, snapshot, text, layoutOwner and callback must
     * match it, or run throws ClassCastException.
     */
    public final byte mode;
    public final Object snapshot;
    public final Object state;
    public final Object text;

    public BackgroundMeasureTask(Object state, Object snapshot, Object text, Object layoutOwner, Object callback, boolean isAsync, byte mode) {
        super();
        this.mode = mode;
        this.state = state;
        this.snapshot = snapshot;
        this.text = text;
        this.layoutOwner = layoutOwner;
        this.callback = callback;
        this.isAsync = isAsync;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Each exit from this branch ends the section exactly once: the catch path ends it
                // and rethrows, and the normal path ends it after the try.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    Snapshot current = FlowDefaults.currentSnapshot();
                    FlowNode parent = current instanceof FlowNode ? (FlowNode) current : null;
                    FlowNode newSnapshot;

                    // A missing or non-mutable current snapshot throws here, and the outer catch
                    // still ends the trace section.
                    if (parent == null || (newSnapshot = parent.makeNested(null, null)) == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }

                    try {
                        // Whatever j returns is handed back to Snapshot.q in the finally, so the
                        // restore runs even when measurement throws.
                        Snapshot prev = newSnapshot.j();
                        try {
                            TextIntrinsics multiParagraphIntrinsics = new TextIntrinsics(
                                    ((String) text),
                                    HealthSyncTextStyles.mergeTextStyles(((ColorKey) state), ((LayoutDirection) snapshot)),
                                    EmptyList.INSTANCE,
                                    EmptyList.INSTANCE,
                                    ((FontFamilyResolver) callback),
                                    ((Density) layoutOwner),
                                    isAsync);
                            // The layout is prepared before measure is called, in this order.
                            multiParagraphIntrinsics.layout.prepare();
                            multiParagraphIntrinsics.measure();
                        } finally {
                            Snapshot.q(prev);
                        }
                    } catch (Throwable throwable) {
                        // The nested snapshot is released before the failure propagates
                        newSnapshot.c();
                        throw throwable;
                    }

                    // This runs only when measurement succeeded; a failure takes the catch path,
                    // which calls c and rethrows.
                    newSnapshot.apply().m();
                    newSnapshot.c();
                } catch (Throwable throwable) {
                    Trace.endSection();
                    throw throwable;
                }

                Trace.endSection();
                return;
            }
            default: {
                AccountProvider manager = (AccountProvider) state;
                Object key = snapshot;
                Object bound = text;
                View view = (View) layoutOwner;
                SleepDayRecord metric = (SleepDayRecord) callback;
                boolean fromCache = isAsync;

                // All four checks must pass: the manager is open, the key is still bound to this
                // exact object (compared by reference), the view is attached, and sleep sync is
                // enabled. Otherwise nothing happens.
                if (!manager.closed && manager.boundViews.get(key) == bound && view.isAttachedToWindow() && manager.isSyncEnabled("health_sync_sleep")) {
                    try {
                        // The card is bound only when the sample's name equals the current ssoid.
                        // Any exception from these calls is swallowed and the task ends silently.
                        if (metric.ssoid.equals(manager.getCurrentSsoid())) {
                            manager.bindSleepCard(key, fromCache, metric);
                        }
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}

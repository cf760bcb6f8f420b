/*
 * Hooks view and activity methods to overlay ranges and panels on activities that ActivityRenderer
 * tracks, sharing its maps, handler and class loader; kind chooses the behaviour. Kind 0 routes
 * clicks to panels, 1 draws ranges after the original draw, 2 returns false for tracked
 * activities, 3 replaces a call with a posted task, 4 renders deferred content, and the default
 * refreshes the activity after the original. Any throwable, checked ones included, escapes
 * unwrapped.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewParent;

import io.github.libxposed.api.XposedInterface;

import java.util.Collection;
import java.util.List;

public final class RangeOverlayHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final ActivityRenderer owner;

    public RangeOverlayHooker(ActivityRenderer activityRenderer, byte b) {
        this.kind = b;
        this.owner = activityRenderer;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            byte b = this.kind;
            ActivityRenderer activityRenderer = this.owner;
            switch (b) {
                case 0:
                    View view = (View) chain.getThisObject();
                    // Clicks in untracked activities, or with click handling disabled, behave as
                    // usual.
                    if (activityRenderer.clickHandlingDisabled || !activityRenderer.isTracked(ActivityRenderer.activityOf(view.getContext()))) {
                        return chain.proceed();
                    }
                    // Swallow the click and hand it to the panel containing the view, if any
                    for (OverlayPanel overlayPanel : (Collection<OverlayPanel>) activityRenderer.panels.values()) {
                        View view2 = overlayPanel.anchorView;
                        View view3 = view;
                        // Walks up from the clicked view; a panel matches when its anchor is the
                        // view or one of its ancestors, and the first match in map iteration order
                        // wins.
                        while (view3 != null) {
                            if (view3 == view2) {
                                activityRenderer.onPanelClicked(overlayPanel);
                                return null;
                            }
                            ViewParent parent = view3.getParent();
                            view3 = parent instanceof View ? (View) parent : null;
                        }
                    }
                    // A click in a tracked activity is swallowed even when no panel contains the
                    // view.
                    return null;
                case 1:
                    Object proceed = chain.proceed();
                    View view4 = (View) chain.getThisObject();
                    ChartViewState syncState = (ChartViewState) activityRenderer.viewStates.get(view4);
                    // Drawing after the original keeps the ranges on top. Deferred mode skips this
                    // path because kind 4 renders instead, and errors are logged so the host's
                    // draw never fails.
                    if (!activityRenderer.deferredRendering && syncState != null && syncState.owner != null && activityRenderer.isTracked(ActivityRenderer.activityOf(view4.getContext()))) {
                        try {
                            activityRenderer.drawRanges(view4, (Canvas) chain.getArg(0), syncState);
                        } catch (Exception e) {
                            ActivityRenderer.logError("RANGES", e);
                        }
                    }
                    return proceed;
                case 2:
                    return activityRenderer.isTracked((Activity) chain.getThisObject()) ? Boolean.FALSE : chain.proceed();
                case 3:
                    Object thisObject = chain.getThisObject();
                    // An object with no panel key yields a null panel and falls through to the
                    // original call.
                    OverlayPanel overlayPanel2 = (OverlayPanel) activityRenderer.panels.get(activityRenderer.panelKeys.get(thisObject));
                    if (overlayPanel2 != null) {
                        Activity activity = overlayPanel2.activity;
                        if (activityRenderer.isTracked(activity)) {
                            // entryLists must hold a TaggedList for every tracked activity, or
                            // this throws NullPointerException.
                            List list = ((TaggedList) activityRenderer.entryLists.get(activity)).entries;
                            if (list.isEmpty()) {
                                return chain.proceed();
                            }
                            Object arg = chain.getArg(0);
                            // Range from the first to the last entry, built with the host's own Pair class
                            Object newInstance = Class.forName("kotlin.Pair", false, activityRenderer.classLoader).getConstructor(Object.class, Object.class).newInstance(((TemperatureReading) list.get(0)).timestamp, ((TemperatureReading) list.get(list.size() - 1)).timestamp);
                            // The work runs later on the handler, and the original call is skipped
                            // by returning null.
                            activityRenderer.handler.post(new TaskRunnable3(activityRenderer, overlayPanel2, arg, newInstance, (byte) 13));
                            return null;
                        }
                    }
                    return chain.proceed();
                case 4:
                    View view5 = (View) chain.getThisObject();
                    ChartViewState syncState2 = (ChartViewState) activityRenderer.viewStates.get(view5);
                    // In deferred mode rendering happens here instead of in kind 1.
                    if (activityRenderer.deferredRendering && syncState2 != null && syncState2.owner != null) {
                        activityRenderer.renderDeferred(view5, syncState2);
                    }
                    // For tracked activities the original is skipped even when nothing was
                    // rendered.
                    return activityRenderer.isTracked(ActivityRenderer.activityOf(view5.getContext())) ? null : chain.proceed();
                default:
                    Object proceed2 = chain.proceed();
                    // refresh runs only after the original call has returned.
                    activityRenderer.refresh((Activity) chain.getThisObject());
                    return proceed2;
            }
        } catch (Throwable thrown) {
            // Throwables from proceed or from reflection, such as ClassNotFoundException, are
            // rethrown as they are.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is thrown unchanged; the RuntimeException return
        // type only lets the caller write throw.
        throw (T) thrown;
    }
}

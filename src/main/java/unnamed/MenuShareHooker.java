/*
 * Intercepts three hooked methods, choosing the branch by mode, and links them through the host's
 * viewStates map keyed by view. Mode 0 takes a record passed to a view and, for an eligible one,
 * registers a TaskState, clears the view, schedules a PendingAction and skips the original method.
 * Mode 1 feeds data only to views registered that way. Any other mode removes the share menu item
 * from an activity that shows an enabled registered view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class MenuShareHooker implements XposedInterface.Hooker {
    public final byte mode;
    public final EcgHealthSyncHook host;

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (this.mode) {
            case (byte) 0:
                EcgHealthSyncHook host = this.host;
                Objects.requireNonNull(host);
                View view = (View) chain.getThisObject();
                Object ecgObj = chain.getArg(0);
                // Runs before every check, so a view's earlier entry is dropped even when this
                // record is null or ineligible.
                host.removeViewState(view);
                if (ecgObj != null && host.isSyncEnabled()) {
                    String deviceId = (String) DatabaseHandle.invokeReflective(
                            ecgObj, "getDeviceUniqueId", new Class[0]);
                    if (deviceId != null) {
                        // Only ids made of WatchLink: plus exactly 64 lowercase hex digits
                        // qualify; uppercase hex or any other id runs the original method
                        // unchanged.
                        if (!deviceId.matches("WatchLink:[0-9a-f]{64}")) {
                            return chain.proceed();
                        }
                        String recordOwnerId = (String) DatabaseHandle.invokeReflective(
                                ecgObj, "getSsoid", new Class[0]);
                        // A null owner, or one that differs from the account provider's current
                        // value, also falls back to the original method.
                        if (recordOwnerId == null || !recordOwnerId.equals(
                                host.accountProvider.getCurrentSsoid())) {
                            return chain.proceed();
                        }
                        String ecgData = (String) DatabaseHandle.invokeReflective(
                                ecgObj, "getData", new Class[0]);
                        // The value is unboxed directly, so a null timestamp throws
                        // NullPointerException before any state is registered.
                        long startTimestamp = ((Number) DatabaseHandle.invokeReflective(
                                ecgObj, "getStartTimestamp", new Class[0])).longValue();
                        TaskState state = new TaskState(recordOwnerId, true);
                        // The state is stored before clearing and scheduling so that mode 1 calls
                        // made in the meantime already find it; returning null suppresses the
                        // original method.
                        host.viewStates.put(view, state);
                        DatabaseHandle.callNoArgs(view, "clear");
                        host.submitTask(view, state, new PendingAction(
                                host, view, state, ecgData, startTimestamp));
                        return null;
                    }
                }
                return chain.proceed();
            case (byte) 1:
                EcgHealthSyncHook host2 = this.host;
                Objects.requireNonNull(host2);
                View view2 = (View) chain.getThisObject();
                TaskState state2 = (TaskState) host2.viewStates.get(view2);
                if (state2 != null) {
                    // A registered view that fails the validity check is cleared instead of
                    // receiving data, and the original method is still skipped.
                    if (!host2.isViewValid(view2, state2)) {
                        DatabaseHandle.callNoArgs(view2, "clear");
                        return null;
                    }
                    host2.setChartData(view2, (ArrayList) chain.getArg(0));
                    return null;
                }
                return chain.proceed();
            default:
                EcgHealthSyncHook host3 = this.host;
                Objects.requireNonNull(host3);
                // The original method runs first so the menu already holds its items when the
                // share item is removed.
                Object result = chain.proceed();
                Activity activity = (Activity) chain.getThisObject();
                for (Map.Entry<View, TaskState> entry : host3.viewStates.entrySet()) {
                    if (entry.getValue().enabled) {
                        // Stops at the first enabled entry whose view belongs to this activity, so
                        // the item is removed at most once per call.
                        if (EcgHealthSyncHook.findActivity(entry.getKey()) == activity) {
                            Menu menu = (Menu) chain.getArg(0);
                            Context appCtx = host3.application;
                            int itemId = appCtx.getResources().getIdentifier(
                                    "health_ecg_menu_share",
                                    "id",
                                    appCtx.getPackageName());
                            menu.removeItem(itemId);
                            return result;
                        }
                    }
                }
                return result;
        }
    }

    public MenuShareHooker(EcgHealthSyncHook host, byte mode) {
        this.mode = mode;
        this.host = host;
    }
}

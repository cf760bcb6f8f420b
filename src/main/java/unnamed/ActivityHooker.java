/*
 * An Xposed hooker whose kind selects which Activity call it wraps for the watch panel. The
 * default kind and kind 0 record the activity's current or new intent through trackIntent, let the
 * original call run, then mark the entry muted. They then show the native panel or fall back to
 * the detail panel. Kind 1 removes the activity's tracked entry and marks it stopped. Kind 2 swaps
 * the argument of a tracked call for built panel items. Kind 3 swallows the call for watch-link
 * intents.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.util.Objects;

public final class ActivityHooker implements XposedInterface.Hooker {
	public final byte kind;
	public final WatchPanelHook owner;

    public ActivityHooker(WatchPanelHook owner, byte kind) {
		this.kind = kind;
		this.owner = owner;
    }

    @Override
    public final Object intercept(XposedInterface.Chain hookChain) {
		byte kind = this.kind;
		Object owner;
		WatchPanelHook caller = this.owner;
		Activity activity;
		Intent objIntent;
		NotificationEntry notificationEntry;
		switch (kind) {
			default:
				activity = (Activity) hookChain.getThisObject();
				notificationEntry = caller.trackIntent(activity, activity.getIntent());
				// The original method always runs first. Panel work follows only when an entry is
				// tracked and the activity is not finishing.
				owner = hookChain.proceed();
				if (notificationEntry == null || activity.isFinishing()) {
					return owner;
				}
				notificationEntry.muted = true;
				if (caller.isPanelEnabled() && !caller.pending) {
					caller.bindConnectButton(activity);
					if (caller.ready) {
						caller.showPanel(activity, notificationEntry);
					} else {
						// When the panel is enabled but not yet ready, this kind hides the decor
						// view. The new-intent kind leaves visibility alone.
						activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
					}
				} else {
					WatchPanelHook.openDetailPanel(activity, notificationEntry);
				}
				return owner;
			case 0:
				activity = (Activity) hookChain.getThisObject();
				objIntent = (Intent) hookChain.getArg(0);
				notificationEntry = caller.trackIntent(activity, objIntent);
				owner = hookChain.proceed();
				if (notificationEntry == null || activity.isFinishing()) {
					return owner;
				}
				// setIntent installs the new intent so that later getIntent calls see it.
				activity.setIntent(objIntent);
				notificationEntry.muted = true;
				if (caller.isPanelEnabled() && !caller.pending) {
					caller.bindConnectButton(activity);
					if (caller.ready) {
						caller.showPanel(activity, notificationEntry);
					}
				} else {
					WatchPanelHook.openDetailPanel(activity, notificationEntry);
				}
				return owner;
			case 1:
				notificationEntry = (NotificationEntry) caller.activityStates.remove((Activity) hookChain.getThisObject());
				if (notificationEntry != null) {
					notificationEntry.stopped = true;
				}
				return hookChain.proceed();
			case 2:
				Objects.requireNonNull(caller);
				activity = (Activity) hookChain.getThisObject();
				notificationEntry = (NotificationEntry) caller.activityStates.get(activity);
				if (notificationEntry == null) {
					owner = hookChain.proceed();
					return owner;
				}
				// For a tracked activity, the original call is skipped entirely and null is
				// returned when the panel is disabled or the entry is not muted.
				if (!caller.isPanelEnabled() || !notificationEntry.muted) {
					return null;
				}
				try {
					// titleField is set reflectively, then the original runs with the panel items
					// as its only argument. Any throwable logs its class name and falls back to
					// the detail panel.
					caller.titleField.set(activity, notificationEntry.value);
					Object listFromList = caller.buildPanelItems(activity, notificationEntry);
					owner = hookChain.proceed(new Object[]{listFromList});
					caller.refreshAdapters(activity);
					caller.bindConnectButton(activity);
					return owner;
				} catch (Throwable th) {
					Logger.log("HEALTH_SYNC_NATIVE_PANEL_RENDER_FAILED error=".concat(th.getClass().getSimpleName()), Log.INFO);
					WatchPanelHook.openDetailPanel(activity, notificationEntry);
					return null;
				}
			case 3:
				Objects.requireNonNull(caller);
				activity = (Activity) hookChain.getThisObject();
				if (!WatchPanelHook.isWatchLinkIntent(activity)) {
					return hookChain.proceed();
				}
				// Integer.valueOf(4).equals gives false for a null or non-Integer argument. For
				// watch-link intents the call is swallowed whatever the argument.
				if (Integer.valueOf(4).equals(hookChain.getArg(0))) {
					WatchPanelHook.openHealthMain(activity);
				}
				return null;
		}
    }
}

/*
 * Xposed hook body shared by several hooked methods of a native Bluetooth device detail screen,
 * with the kind byte choosing which method this instance intercepts. Each case looks up the
 * intercepted object in the owning NativePanelHook's maps, panels, hostPanels or
 * detailPanels, and lets the native call run when the object is not tracked. For tracked panels
 * the cases swap the layout, suppress some calls, and create a detail fragment that is registered
 * in detailPanels. They also rebuild that fragment's preferences by reflection, fit the device
 * card with a watch name, an icon and a battery overlay, and tear the session's views down in the
 * last case.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.github.libxposed.api.XposedInterface;

public final class BluetoothPrefHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final NativePanelHook owner;

    public BluetoothPrefHooker(NativePanelHook nativePanelHook, byte b) {
        this.kind = b;
        this.owner = nativePanelHook;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            byte kind = this.kind;
            int i = 0;
            NativePanelHook nativePanelHook = this.owner;
            switch (kind) {
                // The original method runs first. Then, if this activity has a session, follow-up
                // work with mode 0 is posted to the main handler instead of running inside the
                // hook.
                case 0: {
                    Object result = chain.proceed();
                    DevicePairingState panelSession = (DevicePairingState) nativePanelHook.panels.get(chain.getThisObject());
                    if (panelSession != null) {
                        nativePanelHook.mainHandler.post(new PanelPostRunnable(nativePanelHook, panelSession, (byte) 0));
                    }
                    return result;
                }
                case 1: {
                    Class preferenceClass = nativePanelHook.preferenceClass;
                    Class preferenceGroupClass = nativePanelHook.preferenceGroupClass;
                    Object thisObject = chain.getThisObject();
                    // Only fragments created by case 5 are in detailPanels, so any other fragment
                    // keeps its native preferences.
                    DevicePairingState panelSession = (DevicePairingState) nativePanelHook.detailPanels.get(thisObject);
                    if (panelSession == null) {
                        return chain.proceed();
                    }
                    // Methods are found by name on the receiver's runtime class. The links
                    // preference XML, whose id is resolved at run time through getResourceId, is
                    // loaded with a null second argument.
                    thisObject.getClass().getMethod("setPreferencesFromResource", int.class, String.class).invoke(thisObject, Integer.valueOf(nativePanelHook.getResourceId("xml", "preference_bt_detail_links")), null);
                    Object generalCategory = thisObject.getClass().getMethod("findPreference", CharSequence.class).invoke(thisObject, "cat_bt_general");
                    Object preferenceScreen = thisObject.getClass().getMethod("getPreferenceScreen", new Class[0]).invoke(thisObject, new Object[0]);
                    // Runs e1 on the screen, then e1 on the general category, and only then W0 on
                    // the screen with that category, so W0 sees the category after both e1 calls.
                    preferenceGroupClass.getMethod("e1", new Class[0]).invoke(preferenceScreen, new Object[0]);
                    preferenceGroupClass.getMethod("e1", new Class[0]).invoke(generalCategory, new Object[0]);
                    preferenceGroupClass.getMethod("W0", preferenceClass).invoke(preferenceScreen, generalCategory);
                    // Three link preferences go into the general category with modes 1, 2 and 0.
                    // Only the system Bluetooth one is kept in cachedData, so later code can reach
                    // it.
                    nativePanelHook.createPreference(generalCategory, "华为运动健康", "watchlink_health", panelSession, 1);
                    nativePanelHook.createPreference(generalCategory, "WatchLink", "watchlink_app", panelSession, 2);
                    panelSession.cachedData = nativePanelHook.createPreference(generalCategory, "系统蓝牙", "watchlink_bluetooth", panelSession, 0);
                    // x0 on the Bluetooth preference receives the session's current connected
                    // flag.
                    preferenceClass.getMethod("x0", Boolean.TYPE).invoke(panelSession.cachedData, Boolean.valueOf(panelSession.connected));
                    // Returns null without proceeding, so the native preference setup never runs
                    // for a tracked fragment.
                    return null;
                }
                case 2:
                    // Cases 2 to 4 depend only on whether the object is a tracked panel. A tracked
                    // panel gets the replacement layout id, or false, or null with the original
                    // call skipped. Untracked objects proceed normally.
                    return nativePanelHook.hostPanels.containsKey(chain.getThisObject()) ? Integer.valueOf(nativePanelHook.getResourceId("layout", "fragment_bluetooth_device_detail_page")) : chain.proceed();
                case 3:
                    return nativePanelHook.hostPanels.containsKey(chain.getThisObject()) ? Boolean.FALSE : chain.proceed();
                case 4:
                    return !nativePanelHook.hostPanels.containsKey(chain.getThisObject()) ? chain.proceed() : null;
                case 5: {
                    DevicePairingState panelSession = (DevicePairingState) nativePanelHook.hostPanels.get(chain.getThisObject());
                    if (panelSession == null) {
                        return chain.proceed();
                    }
                    // A fresh detail fragment is made through its no-argument constructor and
                    // mapped to the same session, which is how case 1 later recognises it.
                    Object newInstance = nativePanelHook.detailFragmentClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                    nativePanelHook.detailPanels.put(newInstance, panelSession);
                    return newInstance;
                }
                case 6: {
                    DevicePairingState panelSession = (DevicePairingState) nativePanelHook.hostPanels.get(chain.getThisObject());
                    View view = (View) chain.getArg(0);
                    if (panelSession != null) {
                        // The connect layout is detached from its parent before the original
                        // method runs, so the native code never handles it.
                        View connectLayout = view.findViewById(nativePanelHook.getResourceId("id", "fl_connect_layout"));
                        if (connectLayout != null) {
                            ViewParent parent = connectLayout.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(connectLayout);
                            }
                        }
                    }
                    Object result = chain.proceed();
                    if (panelSession == null) {
                        return result;
                    }
                    // Any overlay left from an earlier view is closed and cleared before the
                    // session takes the new root view, so a session holds at most one overlay.
                    BatteryProgressOverlay batteryProgressOverlay = panelSession.pendingRequest;
                    if (batteryProgressOverlay != null) {
                        batteryProgressOverlay.close();
                    }
                    panelSession.pendingRequest = null;
                    panelSession.rootView = view;
                    panelSession.anchorView = view.findViewById(nativePanelHook.getResourceId("id", "bt_device_card"));
                    // Without the device card, the session keeps rootView but gets no card or
                    // thumbnail, and null is returned instead of the native result.
                    if (panelSession.anchorView == null) {
                        ErrorReporter.report("Missing native device header");
                        return null;
                    }
                    // Reads the card's public field g as its thumbnail and renames the device
                    // through setDeviceName; both are reached by reflection on the card's runtime
                    // class.
                    panelSession.thumbnailView = (ImageView) panelSession.anchorView.getClass().getField("g").get(panelSession.anchorView);
                    panelSession.anchorView.getClass().getMethod("setDeviceName", String.class).invoke(panelSession.anchorView, "华为手表");
                    ImageView imageView = panelSession.thumbnailView;
                    if (imageView != null) {
                        imageView.setImageResource(nativePanelHook.getResourceId("drawable", "default_watch"));
                    }
                    // Overlay failures are logged and swallowed. A missing progress bar leaves
                    // pendingRequest null, but the rest of the panel is still set up.
                    try {
                        ProgressBar progressBar = (ProgressBar) panelSession.anchorView.findViewById(nativePanelHook.getResourceId("id", "device_electricity_progress"));
                        if (progressBar == null) {
                            throw new IllegalStateException("Missing native battery view");
                        }
                        panelSession.pendingRequest = new BatteryProgressOverlay(progressBar, nativePanelHook.classLoader);
                        Logger.logEvent("MYDEVICES_PANEL_BATTERY_READY", Log.INFO);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        Logger.logError("MYDEVICES_PANEL_BATTERY_FAILED", e);
                    }
                    // Both ids are hidden with visibility 8, which is View.GONE. If
                    // fl_connect_layout was already detached above, findViewById returns null for
                    // it here.
                    String[] hiddenIds = {"fl_connect_layout", "panel_connect_host"};
                    while (i < 2) {
                        View hiddenView = view.findViewById(nativePanelHook.getResourceId("id", hiddenIds[i]));
                        if (hiddenView != null) {
                            hiddenView.setVisibility(View.GONE);
                        }
                        i++;
                    }
                    // If a callback is already stored, the panel is refreshed at once. Otherwise
                    // the not-connected hint gets a pending-status placeholder text.
                    if (panelSession.callback != null) {
                        nativePanelHook.updatePanel(panelSession, panelSession.callback);
                    } else {
                        View hintView = panelSession.rootView.findViewById(nativePanelHook.getResourceId("id", "device_not_connected_hint_id"));
                        if (hintView != null) {
                            NativePanelHook.setTextRecursive(hintView, "状态待更新");
                        }
                    }
                    return result;
                }
                case 7: {
                    // Same post-after-proceed pattern as case 0, here for a tracked panel and with
                    // mode 1.
                    Object result = chain.proceed();
                    DevicePairingState panelSession = (DevicePairingState) nativePanelHook.hostPanels.get(chain.getThisObject());
                    if (panelSession != null) {
                        nativePanelHook.mainHandler.post(new PanelPostRunnable(nativePanelHook, panelSession, (byte) 1));
                    }
                    return result;
                }
                default: {
                    DevicePairingState panelSession = (DevicePairingState) nativePanelHook.hostPanels.get(chain.getThisObject());
                    // Teardown runs only when the object is also the session's pendingData. It
                    // closes the session and the overlay and drops every view reference before the
                    // original method proceeds.
                    if (panelSession != null && panelSession.pendingData == chain.getThisObject()) {
                        panelSession.closeSession();
                        BatteryProgressOverlay batteryProgressOverlay = panelSession.pendingRequest;
                        if (batteryProgressOverlay != null) {
                            batteryProgressOverlay.close();
                        }
                        panelSession.pendingRequest = null;
                        panelSession.rootView = null;
                        panelSession.anchorView = null;
                        panelSession.thumbnailView = null;
                    }
                    return chain.proceed();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from reflection and chain.proceed() unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At run time the unchecked cast erases to Throwable, so any checked exception is thrown
        // unchanged. The method never returns; its RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}

/*
 * Stand-in for the ColorOS calendar's forced-alert ("强提醒") controller (host com.coloros.calendar).
 * In the real APK its name and members are found by ForceAlertDexScanner (they are obfuscated);
 * the stand-in goes by the names that a test's scan cache gives. Kept only what the hooks find:
 * the static show step (Context, alert, fluid check, listener) that shows an alert (in the top
 * window) and answers whether it was shown, the static ring stop (boolean keepShowing) that ends
 * the ring, and its no-argument wrapper that the alert's buttons call (it calls the stop through
 * its hooks, as the calendar's own call does on a device).
 */
package com.coloros.calendar.business.forcealertbiz;

import android.content.Context;

import com.android.calendar.alerts.ForceAlertInfo;
import com.coloros.calendar.business.forcealertbiz.component.ForceAlertTopWindow;

import org.lsposed.standin.Framework;

public final class ForceAlertManager {
    /** The alert on screen, or null. */
    public static volatile ForceAlertInfo showing;
    /** True while the alert's ringtone and vibration run. */
    public static volatile boolean ringing;
    /** The listener of the alert on screen. */
    public static volatile IForceAlertListener listener;

    private ForceAlertManager() {
    }

    public static boolean showForceAlertUI(Context context, ForceAlertInfo info, IFluidCheck check, IForceAlertListener listener) {
        if (info == null || (check != null && check.isFluidShowing())) {
            return false;
        }
        showing = info;
        ringing = true;
        ForceAlertManager.listener = listener;
        ForceAlertTopWindow.show(context, info, listener);
        return true;
    }

    public static void stopRing() {
        Framework.current.call(ForceAlertManager.class, "stopRingtoneAndVibrate", null, false);
    }

    public static void stopRingtoneAndVibrate(boolean keepShowing) {
        ringing = false;
        if (!keepShowing) {
            showing = null;
        }
    }
}

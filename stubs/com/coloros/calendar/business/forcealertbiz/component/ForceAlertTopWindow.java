/*
 * Stand-in for the ColorOS calendar's forced-alert top window (host com.coloros.calendar): the
 * alert as it shows over other apps while the phone is unlocked. Its real name is obfuscated and
 * comes from the dex scan (the class the show step calls with the context, the alert and its
 * listener); the name here is ours. Kept: the window that shows (its static instance and showing
 * flag) and its stop and snooze buttons, which end the ring and call the alert's listener.
 */
package com.coloros.calendar.business.forcealertbiz.component;

import android.content.Context;

import com.android.calendar.alerts.ForceAlertInfo;
import com.coloros.calendar.business.forcealertbiz.ForceAlertManager;
import com.coloros.calendar.business.forcealertbiz.IForceAlertListener;

public final class ForceAlertTopWindow {
    /** The window, once an alert has shown in it. */
    public static ForceAlertTopWindow instance;
    /** True while the window shows an alert. */
    public boolean showing;
    public IForceAlertListener listener;

    public static void show(Context context, ForceAlertInfo info, IForceAlertListener listener) {
        ForceAlertTopWindow window = new ForceAlertTopWindow();
        window.listener = listener;
        window.showing = true;
        instance = window;
    }

    /** The stop button. */
    public void dismiss() {
        showing = false;
        ForceAlertManager.stopRing();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** The snooze ("稍后提醒") button. */
    public void snooze() {
        showing = false;
        ForceAlertManager.stopRing();
        if (listener != null) {
            listener.onSnooze();
        }
    }
}

/*
 * Stand-in for the ColorOS calendar's forced-alert lock-screen activity (host com.coloros.calendar).
 * Kept only what the hooks find: onCreate(Bundle) and onDestroy, declared here, and its stop and
 * snooze buttons (names ours; the scan knows them by their log lines), which end the ring, call
 * the alert's listener and close the screen.
 */
package com.coloros.calendar.business.forcealertbiz.component;

import android.app.Activity;
import android.os.Bundle;

import com.coloros.calendar.business.forcealertbiz.ForceAlertManager;

public class ForceAlertLockScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** The stop button. */
    void stopAlert() {
        ForceAlertManager.stopRing();
        ForceAlertManager.listener.onDismiss();
        finish();
    }

    /** The snooze button. */
    void alertLater() {
        ForceAlertManager.stopRing();
        ForceAlertManager.listener.onSnooze();
        finish();
    }
}

/*
 * Stand-in for the ColorOS calendar's forced-alert lock-screen activity (host com.coloros.calendar).
 * Kept only what the hooks find: onCreate(Bundle) and onDestroy, declared here.
 */
package com.coloros.calendar.business.forcealertbiz.component;

import android.app.Activity;
import android.os.Bundle;

public class ForceAlertLockScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

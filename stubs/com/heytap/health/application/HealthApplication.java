/*
 * Stand-in for OPPO Health's Application (host com.heytap.health): kept is only that it runs as
 * the host's package, which the module's OPPO-only stores check (getPackageName).
 */
package com.heytap.health.application;

import android.app.Application;

public class HealthApplication extends Application {
    @Override
    public String getPackageName() {
        return "com.heytap.health";
    }
}

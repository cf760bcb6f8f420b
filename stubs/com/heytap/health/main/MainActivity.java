/*
 * Stand-in for OPPO Health's main activity (host com.heytap.health): kept is only its onResume,
 * which the module hooks to sync when the app comes to the foreground.
 */
package com.heytap.health.main;

import android.app.Activity;

public class MainActivity extends Activity {
    @Override
    public void onResume() {
        super.onResume();
    }
}

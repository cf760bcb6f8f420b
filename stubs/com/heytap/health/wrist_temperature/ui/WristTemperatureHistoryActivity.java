/*
 * Stand-in for OPPO Health's wrist-temperature history page (host com.heytap.health): kept are
 * onResume and onCreateOptionsMenu, which the module hooks.
 */
package com.heytap.health.wrist_temperature.ui;

import android.app.Activity;
import android.view.Menu;

public class WristTemperatureHistoryActivity extends Activity {
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}

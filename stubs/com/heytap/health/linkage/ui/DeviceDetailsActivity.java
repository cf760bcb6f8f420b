/*
 * Stand-in for OPPO Health's device-detail activity (host com.heytap.health): kept are its
 * options-menu methods, which the module hooks for a watch opened from WatchLink.
 */
package com.heytap.health.linkage.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class DeviceDetailsActivity extends Activity {
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

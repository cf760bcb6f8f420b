/*
 * Stand-in for OPPO Health's device-detail activity (host com.heytap.health): kept are its
 * options-menu methods, which the module hooks for a watch opened from WatchLink, the title field
 * the activity writes from its device_title extra and its action click (both obfuscated in the
 * real app; the names are ours, the scan hands them to the module).
 */
package com.heytap.health.linkage.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class DeviceDetailsActivity extends Activity {
    /** The device's title (from the device_title extra). */
    public String deviceTitle;
    /** The id of the last action clicked on a device card. */
    public Integer clickedAction;

    public void onActionClick(Integer actionId) {
        clickedAction = actionId;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

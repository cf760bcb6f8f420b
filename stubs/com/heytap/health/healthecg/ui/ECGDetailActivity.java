/*
 * Stand-in for OPPO Health's ECG detail page (host com.heytap.health): kept is its options menu,
 * which the module hooks to hide sharing for synced records.
 */
package com.heytap.health.healthecg.ui;

import android.app.Activity;
import android.view.Menu;

public class ECGDetailActivity extends Activity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}

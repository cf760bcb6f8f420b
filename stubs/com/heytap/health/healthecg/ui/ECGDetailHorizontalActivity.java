/*
 * Stand-in for OPPO Health's landscape ECG detail page (host com.heytap.health): kept are its
 * options menu and the horizontal offset field that the dex scan names EcgHorizontalOffset (the
 * real field name is obfuscated).
 */
package com.heytap.health.healthecg.ui;

import android.app.Activity;
import android.view.Menu;

public class ECGDetailHorizontalActivity extends Activity {
    private float offsetX;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}

/*
 * Stand-in for OPPO Health's device-detail panel activity (host com.heytap.health): kept are the
 * lifecycle methods the module hooks (onCreate, onNewIntent, onDestroy).
 */
package com.heytap.health.linkage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeviceDetailsPanelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

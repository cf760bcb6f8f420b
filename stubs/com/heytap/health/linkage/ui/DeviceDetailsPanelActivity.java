/*
 * Stand-in for OPPO Health's device-detail panel activity (host com.heytap.health), a device-detail
 * activity: kept are the lifecycle methods the module hooks (onCreate, onNewIntent, onDestroy), its
 * toolbar, its card list with the list's adapter, and the method that shows the device's cards
 * (notifyDeviceInfoBeans, a name of ours). That method is hooked; the module also calls it by
 * reflection, which on a device runs the hooks too, so the stand-in's own body goes through them.
 */
package com.heytap.health.linkage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.sporthealth.blib.adapter.JVBrecvAdapter;

import org.lsposed.standin.Framework;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailsPanelActivity extends DeviceDetailsActivity {
    /** The cards shown, in order. */
    public final ArrayList<Object> beans = new ArrayList<>();
    public final JVBrecvAdapter adapter = new JVBrecvAdapter();
    public COUIToolbar toolbar;
    private boolean inCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new COUIToolbar(this);
        setContentView(toolbar);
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

    public void notifyDeviceInfoBeans(List<?> deviceInfoBeans) {
        if (!inCall && Framework.current != null) {
            inCall = true;
            try {
                Framework.current.call(DeviceDetailsPanelActivity.class, "notifyDeviceInfoBeans", this, deviceInfoBeans);
            } finally {
                inCall = false;
            }
            return;
        }
        beans.clear();
        beans.addAll(deviceInfoBeans);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Stand-in for OPPO Health's device tab fragment (host com.heytap.health): kept are its adapter
 * controller field, onViewCreated (builds the controller over the tab's container), onResume
 * (refreshes the tab) and its resume work (the OTA check; name ours, the scan finds it by its
 * OTAUpgradeService call).
 */
package com.heytap.health.device.tab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.heytap.health.device.tab.controller.DeviceTabAdapterController;
import com.heytap.health.device.tab.controller.RefreshEvent;

public class NewDeviceFragment extends Fragment {
    private DeviceTabAdapterController controller;
    /** Times the OTA check ran. */
    public int otaChecks;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        controller = new DeviceTabAdapterController((ViewGroup) view);
    }

    public void onResume() {
        if (controller != null) {
            controller.refreshView(RefreshEvent.Self.INSTANCE);
        }
    }

    public void checkOtaUpgrade() {
        otaChecks++;
    }
}

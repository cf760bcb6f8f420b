/*
 * Stand-in for OPPO Health's device-tab adapter controller (host com.heytap.health): kept are the
 * device list (under its read/write lock), the selected device's key, the current device, the
 * support and not-connected calls, and refreshView, which lays out the current device's items
 * (the device info row, then the menu rows) into the tab's container: init(View), attach,
 * bind(device). Calls from outside reach refreshView through its hooks, as on a device.
 */
package com.heytap.health.device.tab.controller;

import android.view.View;
import android.view.ViewGroup;

import com.heytap.health.device.tab.bean.WearableDevice;
import com.heytap.health.device.tab.itemview.TabItem;
import com.heytap.health.devicemanager.processor.bean.UserDeviceInfo;

import org.lsposed.standin.Framework;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceTabAdapterController {
    /** The paired devices, edited between writeLock and writeUnLock. */
    public static final class DeviceList extends ArrayList<WearableDevice> {
        private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        public void writeLock() {
            lock.writeLock().lock();
        }

        public void writeUnLock() {
            lock.writeLock().unlock();
        }
    }

    private final DeviceList devices = new DeviceList();
    /** The selected device's mac. */
    private String selectedMac = "";
    private final ViewGroup container;
    /** The items laid out last. */
    public TabItem[] items = new TabItem[0];
    /** The device a not-connected notice was shown for, or null. */
    public UserDeviceInfo noConnectShown;
    private boolean inCall;

    public DeviceTabAdapterController(ViewGroup container) {
        this.container = container;
    }

    public UserDeviceInfo getCurrentDevice() {
        for (WearableDevice entry : new ArrayList<>(devices)) {
            if (selectedMac.equals(entry.device.getMac())) {
                return entry.device;
            }
        }
        return null;
    }

    public boolean isSupportOta(UserDeviceInfo device) {
        return device.getModel() != null && device.getModel().startsWith("OPPO");
    }

    public void showNoConnect(UserDeviceInfo device, String reason) {
        noConnectShown = device;
    }

    public void refreshView(RefreshEvent event) {
        if (!inCall && Framework.current != null) {
            inCall = true;
            try {
                Framework.current.call(DeviceTabAdapterController.class, "refreshView", this, event);
            } finally {
                inCall = false;
            }
            return;
        }
        android.util.Log.i("DeviceTab", "refreshView by " + event);
        container.removeAllViews();
        UserDeviceInfo device = getCurrentDevice();
        items = device == null ? new TabItem[0] : TabItem.forDevice(this);
        for (TabItem item : items) {
            View view = item.createView(container.getContext());
            item.call("initView", View.class, view);
            container.addView(view);
            item.call("bindData", Object.class, device);
        }
    }
}

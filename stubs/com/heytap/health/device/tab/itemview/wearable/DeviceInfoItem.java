/*
 * Stand-in for OPPO Health's device info row (host com.heytap.health): kept are its layout's
 * named views (device name, connection text, battery text, the battery widget) and its bind,
 * which shows the device's name, connection and battery; the battery widget gets a renderer of
 * the device and its level (BatteryContent, the scan's DeviceBatteryRenderer; name ours).
 */
package com.heytap.health.device.tab.itemview.wearable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.heytap.health.device.tab.controller.DeviceTabAdapterController;
import com.heytap.health.device.tab.itemview.TabItem;
import com.heytap.health.devicemanager.processor.bean.UserDeviceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DeviceInfoItem extends TabItem {
    /** Draws a device's battery level. */
    public static final class BatteryContent implements Function2<Object, Object, Object> {
        public final UserDeviceInfo device;
        public final int level;

        public BatteryContent(UserDeviceInfo device, int level) {
            this.device = device;
            this.level = level;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return Unit.INSTANCE;
        }
    }

    private View root;

    public DeviceInfoItem(DeviceTabAdapterController controller) {
        super(controller, "DeviceInfoItem", 0);
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(named(new TextView(context), "tv_device_tip_device_name"));
        layout.addView(named(new TextView(context), "tv_device_tip_mode"));
        layout.addView(named(new TextView(context), "tv_device_tip_battery"));
        layout.addView(named(new ComposeView(context), "iv_device_battery"));
        return layout;
    }

    @Override
    public void initView(View view) {
        root = view;
    }

    @Override
    public void bindData(Object data) {
        UserDeviceInfo device = (UserDeviceInfo) data;
        View[] views = new View[4];
        for (int i = 0; i < 4; i++) {
            views[i] = ((LinearLayout) root).getChildAt(i);
        }
        ((TextView) views[0]).setText(device.getDeviceName());
        ((TextView) views[1]).setText(device.getConnectionState() == 102 ? "已连接" : "未连接");
        ((TextView) views[2]).setText(device.getCapacityPercent() + "%");
        ((ComposeView) views[3]).setContent(new BatteryContent(device, device.getCapacityPercent()));
    }
}

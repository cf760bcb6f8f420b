/*
 * Stand-in for OPPO Health's device-tab menu rows (host com.heytap.health): one class per menu
 * key the scan finds (the real classes are obfuscated; these names are ours), each a row with an
 * icon, a title and a right-hand summary that opens the host's page of that key when tapped.
 */
package com.heytap.health.device.tab.itemview.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.health.device.tab.controller.DeviceTabAdapterController;
import com.heytap.health.device.tab.itemview.TabItem;

public class MenuRow extends TabItem {
    private final String name;
    private View root;

    protected MenuRow(DeviceTabAdapterController controller, String name, int order) {
        super(controller, name, order);
        this.name = name;
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(named(new ImageView(context), "iv_prominent_icon"));
        layout.addView(named(new TextView(context), "tv_prominent_vaule"));
        layout.addView(named(new TextView(context), "tv_device_more_right"));
        return layout;
    }

    @Override
    public void initView(View view) {
        root = view;
        root.setOnClickListener(v -> v.getContext().startActivity(new Intent("com.heytap.health.device." + name)));
    }

    @Override
    public void bindData(Object data) {
        ((TextView) ((LinearLayout) root).getChildAt(1)).setText(name);
    }

    public static final class MenuKeepAliveView extends MenuRow {
        public MenuKeepAliveView(DeviceTabAdapterController c) { super(c, "MenuKeepAliveView", 1); }
    }

    public static final class MenuWechatSettingView extends MenuRow {
        public MenuWechatSettingView(DeviceTabAdapterController c) { super(c, "MenuWechatSettingView", 2); }
    }

    public static final class MenuNotificationItem extends MenuRow {
        public MenuNotificationItem(DeviceTabAdapterController c) { super(c, "MenuNotificationItem", 3); }
    }

    public static final class MenuSportHealthView extends MenuRow {
        public MenuSportHealthView(DeviceTabAdapterController c) { super(c, "MenuSportHealthView", 4); }
    }

    public static final class MenuIWatchFluidItem extends MenuRow {
        public MenuIWatchFluidItem(DeviceTabAdapterController c) { super(c, "MenuIWatchFluidItem", 5); }
    }

    public static final class MenuClockView extends MenuRow {
        public MenuClockView(DeviceTabAdapterController c) { super(c, "MenuClockView", 6); }
    }

    public static final class MenuCalendarView extends MenuRow {
        public MenuCalendarView(DeviceTabAdapterController c) { super(c, "MenuCalendarView", 7); }
    }

    public static final class MenuSleepItem extends MenuRow {
        public MenuSleepItem(DeviceTabAdapterController c) { super(c, "MenuSleepItem", 8); }
    }

    public static final class MenuAboutItem extends MenuRow {
        public MenuAboutItem(DeviceTabAdapterController c) { super(c, "MenuAboutItem", 9); }
    }

    public static final class MenuMoreView extends MenuRow {
        public MenuMoreView(DeviceTabAdapterController c) { super(c, "MenuMoreView", 10); }
    }
}

/*
 * Stand-in for the base of OPPO Health's device-tab rows (host com.heytap.health): kept are the
 * row's "tab_" key, its controller, its flex metadata (FlexItemMetadata, built from a group
 * name), the Unit field show sets and hide clears, show/hide, the per-row refresh on a refresh
 * event, the ordering, the abstract init(View) and bind(Object), and the rows a device gets. The
 * real names are obfuscated; these are the ones the test's scan result gives. call() is the
 * host calling its own row method, through its hooks as on a device.
 */
package com.heytap.health.device.tab.itemview;

import android.content.Context;
import android.view.View;

import com.heytap.health.device.tab.controller.DeviceTabAdapterController;
import com.heytap.health.device.tab.controller.RefreshEvent;
import com.heytap.health.device.tab.itemview.menu.MenuRow;
import com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem;

import org.lsposed.standin.Framework;

import kotlin.Unit;

public abstract class TabItem implements Comparable<Object> {
    public static final class FlexItemMetadata {
        public final String group;

        public FlexItemMetadata(String group) {
            this.group = group;
        }

        @Override
        public String toString() {
            return "FlexItemMetadata(group=" + group + ")";
        }
    }

    protected final DeviceTabAdapterController controller;
    private final String tabKey;
    private final int order;
    private FlexItemMetadata metadata = new FlexItemMetadata("device");
    private Unit visible;

    protected TabItem(DeviceTabAdapterController controller, String name, int order) {
        this.controller = controller;
        this.tabKey = "tab_" + name;
        this.order = order;
    }

    /** The rows of the tab for a device: its info row, then the menu. */
    public static TabItem[] forDevice(DeviceTabAdapterController controller) {
        return new TabItem[]{new DeviceInfoItem(controller), new MenuRow.MenuSportHealthView(controller),
                new MenuRow.MenuNotificationItem(controller), new MenuRow.MenuIWatchFluidItem(controller),
                new MenuRow.MenuClockView(controller), new MenuRow.MenuCalendarView(controller),
                new MenuRow.MenuSleepItem(controller), new MenuRow.MenuKeepAliveView(controller),
                new MenuRow.MenuWechatSettingView(controller), new MenuRow.MenuAboutItem(controller),
                new MenuRow.MenuMoreView(controller)};
    }

    public abstract View createView(Context context);

    public abstract void initView(View view);

    public abstract void bindData(Object data);

    public void show() {
        visible = Unit.INSTANCE;
    }

    public void hide() {
        visible = null;
    }

    public boolean isShown() {
        return visible != null;
    }

    public void refresh(RefreshEvent event) {
        if (controller.getCurrentDevice() != null) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public int compareTo(Object other) {
        return Integer.compare(order, ((TabItem) other).order);
    }

    public FlexItemMetadata metadata() {
        return metadata;
    }

    /** Calls this row's method the way the host does, through its hooks. */
    public void call(String name, Class<?> type, Object arg) {
        try {
            Framework.current.call(getClass().getMethod(name, type), this, arg);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A view with the host's id of this name (ids resolve through the host's resources). */
    protected static <V extends View> V named(V view, String name) {
        Context app = view.getContext().getApplicationContext();
        view.setId(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        return view;
    }
}

/*
 * Dispatches a click to one of four behaviours chosen by the action byte given at construction,
 * casting target and payload to the types that behaviour needs. Action 0 opens a list dialog whose
 * title can carry the last successful sync time. Action 1 launches another app's start activity
 * and closes the current one. Action 2 opens an HRV history screen for a sleep day. Any other
 * value toggles an overlay entry's expanded flag and asks the manager to redraw it. A target or
 * payload of the wrong type throws ClassCastException at click time.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class ViewClickHandler implements View.OnClickListener {
    public final byte action;
    public final AutoCloseable target;
    public final Object payload;

    public ViewClickHandler(AutoCloseable target, Object payload, byte action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object pipe;
        Object o;
        pipe = payload;
        o = target;
        int which = action;
        switch(which) {
            case 0:
                DeviceTabSync callback = (DeviceTabSync) o;
                DeviceTabState entry = (DeviceTabState) pipe;
                Context v = view.getContext();
                // Inactive entries ignore the click, so no dialog opens.
                if (!callback.isActiveState(entry)) return;
                AlertDialog.Builder d = new AlertDialog.Builder(v);
                SharedPreferences sp = null;
                // Any failure while getting or deriving the key leaves sp null, which makes lastOk
                // 0 and drops the title suffix instead of failing the click.
                try {
                    String key = callback.keyProvider.getCurrentSsoid();
                    String decodedKey = HuaweiHealthSyncReader.resolveAccount(key);
                    sp = HealthSyncManager.statusPrefsIfOwned(callback.context, callback.prefs, decodedKey);
                } catch (Exception e) {
                }
                // A missing or zero successAt means no suffix; a stored epoch-millis value is
                // shown as month-day hour:minute in the device's zone.
                long lastOk = sp == null ? 0 : sp.getLong("successAt", 0);
                d.setTitle("手表管理" + (lastOk > 0
                       ? " · 最近成功同步 " + DateTimeFormatter.ofPattern("MM-dd HH:mm").format(Instant.ofEpochMilli(lastOk).atZone(ZoneId.systemDefault()))
                       : ""));
                // ConfirmDialogListener handles the chosen item, receiving the menu, the entry and
                // the clicked view's context.
                d.setItems(new String[]{"立即同步健康数据", "打开华为运动健康", "打开 WatchLink"}, new ConfirmDialogListener(callback, entry, v)).show();
                return;
            case 1:
                WatchPanelHook helper = (WatchPanelHook) o;
                Activity attachmentRow = (Activity) pipe;
                try {
                    Intent launch = helper.context.getPackageManager().getLaunchIntentForPackage("com.huawei.health");
                    // getLaunchIntentForPackage returns null when the package is absent or has no
                    // launcher activity; then nothing starts and the current activity stays open.
                    if (launch != null) {
                        attachmentRow.startActivity(launch);
                        attachmentRow.finish();
                    }
                } catch (RuntimeException e) {
                    Logger.e("HEALTH_SYNC_NATIVE_PANEL_LAUNCH_FAILED target=huawei error=" + e.getClass().getSimpleName(), Log.INFO);
                }
                return;
            case 2:
                AccountProvider state = (AccountProvider) o;
                SleepDayRecord sleepDayValue = (SleepDayRecord) pipe;
                try {
                    if (sleepDayValue.ssoid.equals(state.getCurrentSsoid()) && state.isSyncEnabled("health_sync_hrv")) {
						// The activity is addressed by class name inside the host's own package,
						// so it resolves only if that class exists there.
						Intent intent = new Intent().setClassName(state.context.getPackageName(), "com.heytap.health.hrv.hrv.HrvHistoryActivity");
						intent.putExtra("allDay", true).putExtra("currentDayTime", sleepDayValue.timestampMs);
						// Starting from the view's context rather than the provider's keeps the
						// launch tied to the clicked screen.
						view.getContext().startActivity(intent);
					}
                } catch (Exception e) {
                    Logger.e("HEALTH_SYNC_HRV_OPEN_FAILED error=" + e.getClass().getSimpleName(), Log.INFO);
                }
                return;
            default:
                ActivityRenderer manager = (ActivityRenderer) o;
                OverlayEntry next = (OverlayEntry) pipe;
                // The flag is flipped before refreshEntry, so the redraw sees the new state.
                next.expanded = !next.expanded;
                manager.refreshEntry(next);
        }
    }
}

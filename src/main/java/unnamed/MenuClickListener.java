/*
 * Handles taps on watch menu entries: items that are not active are ignored, known tags open a
 * watch app screen, the about entry shows a status dialog, and any other tag opens the health app.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final DeviceTabSync owner;
    public final DeviceTabState menuItem;
    public final String menuTag;
    public MenuClickListener(DeviceTabSync owner, DeviceTabState menuItem, String menuTag) {
        this.owner = owner; this.menuItem = menuItem; this.menuTag = menuTag;
    }

    @Override public final void onClick(View v) {
        if (!owner.isActiveState(menuItem)) return;
        String target;
        // Clock and calendar both map to REMINDERS, and a null target lets the about and fallback
        // branches run.
        switch (menuTag) {
            case "MenuNotificationItem": target = "NOTIFICATIONS"; break;
            case "MenuSportHealthView": target = "HEALTH_SYNC"; break;
            case "MenuIWatchFluidItem": target = "LIVE"; break;
            case "MenuClockView":
            case "MenuCalendarView": target = "REMINDERS"; break;
            case "MenuSleepItem": target = "SLEEP"; break;
            default: target = null; break;
        }
        if (target != null) { owner.openWatchApp(v.getContext(), target); return; }
        if (menuTag.equals("MenuAboutItem")) {
            Context context = v.getContext();
            BaseBundle watch = menuItem.cache.extras;
            SharedPreferences prefs = null;
            // Any exception leaves prefs null, which gives an empty status below.
            try { prefs = HealthSyncManager.statusPrefsIfOwned(owner.context, owner.prefs, HuaweiHealthSyncReader.resolveAccount(owner.keyProvider.getCurrentSsoid())); } catch (Exception e) { /* handled below */ }
            String status = prefs == null ? "" : prefs.getString("status", "");
            String summary = status == null ? "" : status.split("\\n", 2)[0];
            // The loop skips leading whitespace by code point. An empty or all-whitespace first
            // line gets the fallback text, and any other line is kept untrimmed, so a status of "
            // \nabc" gets the fallback.
            int trimStart = 0; while (trimStart < summary.length() && Character.isWhitespace(summary.codePointAt(trimStart))) trimStart += Character.charCount(summary.codePointAt(trimStart));
            summary = trimStart == summary.length() ? "尚无同步结果摘要" : summary;
            // A battery below zero, including the -1 default when the key is absent, shows the
            // unknown text. The positive and neutral buttons pass owner to SyncClickListener and
            // ContextClickListener, and the negative button has no listener.
            new AlertDialog.Builder(context).setTitle("关于手表与同步")
                    .setMessage(watch.getString("name", "华为手表") + "\n" + watch.getString("model", "") + "\n"
                            + (watch.getBoolean("connected") ? "已连接" : "已断开连接") + " · " + (watch.getInt("battery", -1) < 0 ? "电量未知" : watch.getInt("battery") + "%")
                            + (watch.getBoolean("charging") ? " · 充电中" : "") + "\n" + summary)
                    .setPositiveButton("立即同步", new SyncClickListener(owner, menuItem))
                    .setNeutralButton("打开华为运动健康", new ContextClickListener(owner, context))
                    .setNegativeButton("关闭", null).show();
            return;
        }
        DeviceTabSync.openHealthApp(v.getContext());
    }
}

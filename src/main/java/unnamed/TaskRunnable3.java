/*
 * A deferred job of several owners, chosen by kind; the meaning of its four objects depends on the
 * kind. Kind 1: a calendar DailyReminderReceiver records the outcome (APPLIED, VERIFIED, REJECTED,
 * UNCERTAIN) of a watch DISMISS or SNOOZE for the run it belongs to. Kind 6 (DeviceTabSync, the
 * controller's DeviceTabState, the image hash, the controller): loads the watch card from Huawei
 * Health (DEVICE_V1 with a reply binder and a nonce, FutureBinder kind 0, 10 s) under the current
 * ssoid and hands it to the tab's refresh on the main thread, and to the native panel (its card,
 * and its picture to cacheImage). The other kinds (9, 13) belong to their owners' files and come
 * with them.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable3 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte kind;

    public TaskRunnable3(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DailyReminderReceiver receiver = (DailyReminderReceiver) first;
                String result = (String) fourth;
                receiver.recordAction((String) second, (String) third, result);
                Logger.log("DAILY_CALENDAR_ACTION result=".concat(result), Log.INFO);
                return;
            }
            case 6: {
                DeviceTabSync tab = (DeviceTabSync) first;
                DeviceTabState state = (DeviceTabState) second;
                try {
                    String ssoid = tab.keyProvider.getCurrentSsoid();
                    CompletableFuture<Bundle> future = new CompletableFuture<>();
                    String nonce = UUID.randomUUID().toString();
                    int healthUid = tab.context.getPackageManager().getPackageUid("com.huawei.health", 0);
                    Bundle extras = new Bundle();
                    extras.putBinder("reply", new FutureBinder(healthUid, future, SystemClock.elapsedRealtime() + 10_000, nonce, (byte) 0));
                    extras.putString("nonce", nonce);
                    BroadcastHelper.broadcast(tab.context, new Intent("io.github.exampledev.watchlink.healthsync.DEVICE_V1")
                            .setPackage("com.huawei.health").putExtras(extras), BroadcastHelper.withShareIdentity(BroadcastOptions.makeBasic()).toBundle());
                    Bundle card;
                    try {
                        card = future.get(10, TimeUnit.SECONDS);
                    } finally {
                        future.cancel(false);
                    }
                    byte[] image = card.getByteArray("image");
                    BitmapCacheEntry entry = new BitmapCacheEntry(ssoid, card, image, image == null ? null : MyDevicesPanelController.decodeBitmap(image), SystemClock.elapsedRealtime());
                    state.cache = entry;
                    state.active = true;
                    tab.currentState = entry;
                    // The native panel shows the same watch: the card, and its picture cached.
                    WatchPanelHook panel = tab.keyProvider.nativePanel;
                    if (panel != null) {
                        panel.watchCard = card;
                        panel.cacheImage("watchlink_watch_" + card.getString("identity"), image);
                    }
                } catch (Exception e) {
                    DeviceTabSync.logFailure("LOAD", e);
                } finally {
                    state.refreshing = false;
                }
                tab.mainHandler.post(() -> {
                    try {
                        tab.invokeRefresh(fourth, state);
                    } catch (ReflectiveOperationException e) {
                        DeviceTabSync.logFailure("REFRESH", e);
                    }
                });
                return;
            }
            default:
                return;
        }
    }
}

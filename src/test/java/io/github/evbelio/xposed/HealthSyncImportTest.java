/*
 * OPPO Health imports the watch's heart rates, blood oxygen, stress, ECG records,
 * wrist-temperature days and sleep days through the module's start. The module is loaded into OPPO
 * Health's main process (the host Application stand-in runs as com.heytap.health) over the data
 * engine's stand-ins, with the remote preferences read-only as a framework gives them to a hooked
 * app; Huawei Health's data-changed broadcast (a user refresh) starts a sync. The test plays Huawei
 * Health's source: it answers the session handshake and serves each window's pull with the asked
 * types' data inside it, in the chunked reply. The rows land in the data engine under the module's
 * device prefix, are read back, and the summary is stored. With the all-data switch off, the
 * refresh starts no sync.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.databaseengineservice.db.AppDatabase;
import com.heytap.databaseengineservice.store.AccountUtil;
import com.heytap.health.application.HealthApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Constructor;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BinderReplies;
import unnamed.EcgRecord;
import unnamed.HealthSyncReceiver;
import unnamed.SyncBatch;
import unnamed.HealthRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class HealthSyncImportTest {
    static final String ACTION = "io.github.exampledev.watchlink.healthsync.";
    static final int HUAWEI_UID = 10055;
    static final String WATCH = "5a".repeat(32);
    static final String ACCOUNT = "20860001";

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetCaller() {
        ShadowBinder.reset();
    }

    @Test
    public void aUserRefreshImportsTheWatchData() throws Exception {
        long now = System.currentTimeMillis();
        String zone = ZoneId.systemDefault().getId();
        long day = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        OppoHealthStart.load(Map.of(), "health_sync_all_enabled", "health_sync_heart", "health_sync_ecg",
                "health_sync_wrist", "health_sync_cloud", "health_sync_oxygen", "health_sync_stress", "health_sync_sleep");

        SharedPreferences status = syncFromTheWatch(List.of(
                new HealthRecord(2, now - 120_000L, now - 119_999L, 64, 0, 0, 0, zone),
                new HealthRecord(2, now - 60_000L, now - 59_999L, 71, 0, 0, 0, zone),
                new HealthRecord(3, now - 120_000L, now - 119_999L, 97, 0, 0, 10, zone),
                new HealthRecord(3, now - 60_000L, now - 59_999L, 95, 0, 0, 10, zone),
                new HealthRecord(4, now - 120_000L, now - 119_999L, 30, 0, 0, 0, zone),
                new HealthRecord(4, now - 60_000L, now - 59_999L, 42, 0, 0, 0, zone),
                new HealthRecord(17, day, day + 86_400_000L, 3651, 3620, 0, 0, zone),
                // A night that starts and ends awake: the day holds the sleeping hour alone.
                new HealthRecord(5, now - 9_000_000L, now - 7_200_000L, 6, 0, 0, 0, zone),
                new HealthRecord(5, now - 7_200_000L, now - 3_600_000L, 3, 0, 0, 0, zone),
                new HealthRecord(5, now - 3_600_000L, now - 1_800_000L, 6, 0, 0, 0, zone),
                // An awake-only hour two days before: no sleep to write, so that day is unchanged.
                new HealthRecord(5, now - 180_000_000L, now - 176_400_000L, 6, 0, 0, 0, zone)), List.of(
                new EcgRecord(now - 86_400_000L, now - 86_370_000L, 70, List.of(12, -3, 40)),
                new EcgRecord(now - 600_000L, now - 570_000L, 75, List.of(8, 9))));

        String summary = status.getString("status", null);
        assertNotNull(summary);
        assertTrue(summary, summary.contains("心率：更新 2"));
        assertTrue(summary, summary.contains("腕温：更新 1"));
        assertTrue(summary, summary.contains("血氧：更新 2") && summary.contains("压力：更新 2"));
        assertTrue(summary, summary.contains("睡眠日：更新 1"));
        assertEquals(0, status.getInt("health_sync_pending", -1));
        try (Cursor rows = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().rawQuery(
                "SELECT ssoid,device_unique_id,heart_rate_value FROM DBHeartRate ORDER BY data_created_timestamp", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(ACCOUNT, rows.getString(0));
            assertEquals("WatchLink:" + WATCH, rows.getString(1));
            assertEquals(64, rows.getInt(2));
            rows.moveToNext();
            assertEquals(71, rows.getInt(2));
        }
        try (Cursor rows = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().rawQuery(
                "SELECT avg_heart_rate,data FROM DBECGRecord WHERE device_unique_id=? ORDER BY start_time_stamp", new String[]{"WatchLink:" + WATCH});
                Cursor days = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().rawQuery(
                "SELECT value,day_baseline_value FROM DBWristTemperatureStat WHERE ssoid=?", new String[]{ACCOUNT})) {
            assertEquals(2, rows.getCount());
            rows.moveToLast();
            assertEquals(75, rows.getInt(0));
            assertTrue(rows.getString(1), rows.getString(1).contains("[8,9]"));
            assertTrue(days.moveToFirst());
            assertEquals(3651, days.getInt(0));
            assertEquals(3620, days.getInt(1));
        }
        try (Cursor night = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().rawQuery(
                "SELECT sleep_in_timestamp,sleep_out_timestamp FROM DBSleepDayStat WHERE device_unique_id=?", new String[]{"WatchLink:" + WATCH})) {
            assertEquals(1, night.getCount());
            night.moveToFirst();
            assertEquals(now - 7_200_000L, night.getLong(0));
            assertEquals(now - 3_600_000L, night.getLong(1));
        }
        try (Cursor rows = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().rawQuery(
                "SELECT group_concat(blood_oxygen_saturation_value) FROM DBBloodOxygenSaturation WHERE device_unique_id=?1 UNION ALL"
                + " SELECT group_concat(stress_value) FROM DBStressTable WHERE device_unique_id=?1", new String[]{"WatchLink:" + WATCH})) {
            rows.moveToFirst();
            assertEquals("97,95", rows.getString(0));
            rows.moveToNext();
            assertEquals("30,42", rows.getString(0));
        }
        Intent completed = awaitBroadcast("io.github.evbelio.healthsync.ACTION_SYNC_COMPLETED");
        assertEquals(1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 6 | 1 << 11 | 1 << 16, completed.getIntExtra("changedMask", 0));
    }

    @Test
    public void withAllDataSyncOffARefreshImportsNothing() throws Exception {
        OppoHealthStart.load(Map.of(), "health_sync_heart", "health_sync_cloud");
        PackageInfo huawei = new PackageInfo();
        huawei.packageName = WatchLinkModule.HEALTH;
        huawei.applicationInfo = new ApplicationInfo();
        huawei.applicationInfo.packageName = WatchLinkModule.HEALTH;
        huawei.applicationInfo.uid = HUAWEI_UID;
        shadowOf(app.getPackageManager()).installPackage(huawei);
        AccountUtil.signedIn = ACCOUNT;
        HealthSyncReceiver receiver = (HealthSyncReceiver) receiver(ACTION + "DATA_CHANGED_V1");
        deliver(receiver, new Intent(ACTION + "DATA_CHANGED_V1").putExtra("userRefresh", true), HUAWEI_UID, WatchLinkModule.HEALTH);

        assertNull(receiver.owner.scheduledSync);
        assertThrows(AssertionError.class, () -> awaitBroadcast(ACTION + "SESSION_V4"));
        assertNull(app.getSharedPreferences("watchlink_health_sync_status_v1", 0).getString("status", null));
    }

    /**
     * With the module loaded into OPPO Health: Huawei Health tells it that the user asked for a
     * refresh, and then, as the source, answers the handshake with its session binder, serving each
     * pull the asked types' records inside the window. Returns the sync status store once written.
     */
    SharedPreferences syncFromTheWatch(List<HealthRecord> watchData, List<EcgRecord> ecgs) throws Exception {
        PackageInfo huawei = new PackageInfo();
        huawei.packageName = WatchLinkModule.HEALTH;
        huawei.applicationInfo = new ApplicationInfo();
        huawei.applicationInfo.packageName = WatchLinkModule.HEALTH;
        huawei.applicationInfo.uid = HUAWEI_UID;
        shadowOf(app.getPackageManager()).installPackage(huawei);
        AccountUtil.signedIn = ACCOUNT;
        deliver(receiver(ACTION + "DATA_CHANGED_V1"), new Intent(ACTION + "DATA_CHANGED_V1").putExtra("userRefresh", true),
                HUAWEI_UID, WatchLinkModule.HEALTH);

        Intent handshake = awaitBroadcast(ACTION + "SESSION_V4");
        String nonce = handshake.getStringExtra("nonce");
        Binder session = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                assertEquals(nonce, data.readString());
                if (code == 1) {
                    int types = data.readInt();
                    long from = data.readLong();
                    long until = data.readLong();
                    data.readString();
                    IBinder callback = data.readStrongBinder();
                    ArrayList<HealthRecord> inWindow = new ArrayList<>();
                    for (HealthRecord r : watchData) {
                        // A wrist-temperature day (kind 17) is of type 11.
                        if ((types & 1 << (r.kind == 17 ? 11 : r.kind)) != 0 && r.startTime >= from && r.startTime < until) {
                            inWindow.add(r);
                        }
                    }
                    ArrayList<EcgRecord> ecgInWindow = new ArrayList<>();
                    for (EcgRecord e : ecgs) {
                        if ((types & 1 << 16) != 0 && e.startMillis >= from && e.startMillis < until) {
                            ecgInWindow.add(e);
                        }
                    }
                    BinderReplies.sendBatch(callback, nonce, new SyncBatch(from, until, WATCH, inWindow, List.of(), List.of(), ecgInWindow));
                }
                return true;
            }
        };
        Parcel open = Parcel.obtain();
        open.writeString(nonce);
        open.writeStrongBinder(session);
        open.writeString(WATCH);
        open.writeInt(0);
        ShadowBinder.setCallingUid(HUAWEI_UID);
        assertTrue(handshake.getExtras().getBinder("reply").transact(1, open, null, IBinder.FLAG_ONEWAY));
        open.recycle();

        SharedPreferences status = app.getSharedPreferences("watchlink_health_sync_status_v1", 0);
        // The main looper runs meanwhile (the cloud policy's ordered broadcast is delivered there).
        for (int i = 0; i < 600 && status.getString("status", null) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status;
    }

    BroadcastReceiver receiver(String action) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof HealthSyncReceiver && w.intentFilter.hasAction(action)) {
                return w.broadcastReceiver;
            }
        }
        throw new AssertionError("no receiver for " + action);
    }

    /** Hands the broadcast to the receiver with its sender's uid and package, as the system does. */
    void deliver(BroadcastReceiver receiver, Intent intent, int uid, String pkg) throws Exception {
        Constructor<BroadcastReceiver.PendingResult> create = BroadcastReceiver.PendingResult.class.getConstructor(int.class,
                String.class, Bundle.class, int.class, boolean.class, boolean.class, boolean.class, IBinder.class, int.class,
                int.class, int.class, String.class);
        receiver.setPendingResult(create.newInstance(0, null, null, 1, false, false, false, null, 0, intent.getFlags(), uid, pkg));
        receiver.onReceive(app, intent);
    }

    Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (action.equals(sent.getAction())) {
                    return sent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + action);
    }
}

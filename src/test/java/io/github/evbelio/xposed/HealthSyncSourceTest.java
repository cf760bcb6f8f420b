/*
 * Huawei Health serves its watch data to OPPO Health through the module's start. The module is
 * loaded into Huawei Health's main process over the HiHealth stand-in; the test plays OPPO Health
 * (the session handshake with its reply binder and nonce, then one pull through the session binder)
 * and Huawei Health's :PhoneService, which answers the source's WATCH_ID_V1 with the watch's
 * identity as WatchDeviceResolver does. A session asked with a wrong nonce or by another app is
 * refused.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;

import com.huawei.hihealthservice.db.helper.HiHealthDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ChunkBuffer;
import unnamed.HealthSyncReceiver;
import unnamed.SyncBatch;
import unnamed.HealthRecord;

@RunWith(RobolectricTestRunner.class)
public class HealthSyncSourceTest {
    static final String ACTION = "io.github.exampledev.watchlink.healthsync.";
    static final int OPPO_UID = 10066;
    static final String WATCH = "5a".repeat(32);
    static final long T0 = 1_700_000_040_000L;

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void huaweiHealthWithOppoHealthInstalled() {
        Object loadedApk = ReflectionHelpers.getField(((ContextWrapper) app).getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(loadedApk, "mPackageName", WatchLinkModule.HEALTH);
        PackageInfo info = new PackageInfo();
        info.packageName = WatchLinkModule.OPPO_HEALTH;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WatchLinkModule.OPPO_HEALTH;
        info.applicationInfo.uid = OPPO_UID;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @After
    public void resetCaller() {
        ShadowBinder.reset();
    }

    @Test
    public void servesOneWindowOfTheWatchDataToOppoHealth() throws Exception {
        SQLiteDatabase hiHealth = HiHealthDBHelper.getInstance(app).getWritableDatabase();
        point(hiHealth, 2002, T0, 61);
        point(hiHealth, 2002, T0 + 60_000L, 62);
        point(hiHealth, 2103, T0, 97);
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.HEALTH, WatchLinkModule.HEALTH);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("health_sync_all_enabled", true)
                .putBoolean("health_sync_heart", true).commit();

        // OPPO Health asks for a session: a reply binder and a 36-character nonce.
        String nonce = UUID.randomUUID().toString();
        CompletableFuture<IBinder> session = new CompletableFuture<>();
        String[] digest = new String[1];
        Binder sessionReply = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                assertEquals(nonce, data.readString());
                if (code == 1) {
                    IBinder binder = data.readStrongBinder();
                    digest[0] = data.readString();
                    session.complete(binder);
                } else {
                    session.completeExceptionally(new IllegalStateException(data.readString()));
                }
                return true;
            }
        };
        Bundle extras = new Bundle();
        extras.putBinder("reply", sessionReply);
        extras.putString("nonce", nonce);
        deliver(receiver(ACTION + "SESSION_V4"), new Intent(ACTION + "SESSION_V4").putExtras(extras),
                OPPO_UID, WatchLinkModule.OPPO_HEALTH);

        // The source asks :PhoneService who the watch is.
        Intent watchId = awaitBroadcast(ACTION + "WATCH_ID_V1");
        Parcel identity = Parcel.obtain();
        identity.writeString(watchId.getStringExtra("nonce"));
        identity.writeString(WATCH);
        ShadowBinder.setCallingUid(Process.myUid());
        watchId.getExtras().getBinder("reply").transact(1, identity, null, IBinder.FLAG_ONEWAY);
        identity.recycle();

        IBinder source = session.get(10, TimeUnit.SECONDS);
        assertNotNull(digest[0]);

        // One pull of heart rates (type 2) in [T0, T0 + 1 h), answered in chunks on the pull's reply binder.
        ChunkBuffer chunks = new ChunkBuffer();
        CompletableFuture<byte[]> pulled = new CompletableFuture<>();
        Binder pullReply = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                assertEquals(nonce, data.readString());
                try {
                    if (code == 1) {
                        chunks.appendChunk(data.readInt(), data.createByteArray());
                    } else if (code == 2) {
                        pulled.complete(chunks.buffer.toByteArray());
                    } else {
                        pulled.completeExceptionally(new IllegalStateException("code " + code));
                    }
                } catch (IOException e) {
                    pulled.completeExceptionally(e);
                }
                return true;
            }
        };
        Parcel pull = Parcel.obtain();
        pull.writeString(nonce);
        pull.writeInt(1 << 2);
        pull.writeLong(T0);
        pull.writeLong(T0 + 3_600_000L);
        pull.writeString("");
        pull.writeStrongBinder(pullReply);
        ShadowBinder.setCallingUid(OPPO_UID);
        assertTrue(source.transact(1, pull, null, 0));
        pull.recycle();

        SyncBatch batch = SyncBatch.deserialize(pulled.get(10, TimeUnit.SECONDS));
        assertEquals(WATCH, batch.deviceId);
        List<HealthRecord> records = batch.records;
        assertEquals(2, records.size());
        assertEquals(2, records.get(0).kind);
        assertEquals(61L, records.get(0).primary);
        assertEquals(T0 + 60_000L, records.get(1).startTime);
        assertEquals(62L, records.get(1).primary);
    }

    @Test
    public void refusesASessionWithAWrongNonceOrFromAnotherApp() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.HEALTH, WatchLinkModule.HEALTH);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("health_sync_all_enabled", true)
                .putBoolean("health_sync_heart", true).commit();
        boolean[] replied = new boolean[1];
        Binder reply = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel r, int flags) {
                replied[0] = true;
                return true;
            }
        };
        HealthSyncReceiver receiver = (HealthSyncReceiver) receiver(ACTION + "SESSION_V4");
        Bundle extras = new Bundle();
        extras.putBinder("reply", reply);
        extras.putString("nonce", "not-a-uuid");
        deliver(receiver, new Intent(ACTION + "SESSION_V4").putExtras(extras), OPPO_UID, WatchLinkModule.OPPO_HEALTH);
        extras.putString("nonce", UUID.randomUUID().toString());
        deliver(receiver, new Intent(ACTION + "SESSION_V4").putExtras(extras), 10077, "com.example.other");

        assertFalse(receiver.owner.started.get());
        assertThrows(AssertionError.class, () -> awaitBroadcast(ACTION + "WATCH_ID_V1"));
        assertFalse(replied[0]);
    }

    private static void point(SQLiteDatabase db, int type, long start, long value) {
        ContentValues row = new ContentValues();
        row.put("type_id", type);
        row.put("start_time", start);
        row.put("end_time", start + 1);
        row.put("value", value);
        db.insertOrThrow("sample_point", null, row);
    }

    private BroadcastReceiver receiver(String action) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof HealthSyncReceiver && w.intentFilter.hasAction(action)) {
                return w.broadcastReceiver;
            }
        }
        throw new AssertionError("no receiver for " + action);
    }

    /** Hands the broadcast to the receiver with its sender's uid and package, as the system does. */
    private void deliver(BroadcastReceiver receiver, Intent intent, int uid, String pkg) throws Exception {
        Constructor<BroadcastReceiver.PendingResult> create = BroadcastReceiver.PendingResult.class.getConstructor(int.class,
                String.class, Bundle.class, int.class, boolean.class, boolean.class, boolean.class, IBinder.class, int.class,
                int.class, int.class, String.class);
        receiver.setPendingResult(create.newInstance(0, null, null, 1, false, false, false, null, 0, intent.getFlags(), uid, pkg));
        receiver.onReceive(app, intent);
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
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

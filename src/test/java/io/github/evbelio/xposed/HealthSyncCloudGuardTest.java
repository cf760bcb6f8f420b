/*
 * with "allow sync to the OPPO cloud" off, the heart rates imported from the watch stay out of
 * OPPO Health's cloud upload. The module is loaded into OPPO Health's main process; the dex scan
 * cannot run on the stand-ins, so its result (the androidx String-to-SQLiteStatement method) is
 * handed in through the scan's own cache (OppoHealthStart). After an import (played as in
 * HealthSyncImportTest), the host prepares its upload query of rows not yet synced: the phone's own
 * reading is in it, the imported ones are not. With the cloud switch on, the imported ones are in it.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.AndroidSQLiteConnection;

import com.heytap.databaseengineservice.db.AppDatabase;
import com.heytap.health.application.HealthApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Method;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.CloudPolicyChannel;
import unnamed.SyncQueryBuilder;
import unnamed.HealthRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class, shadows = OrderedBroadcastShadow.class)
public class HealthSyncCloudGuardTest {
    @After
    public void reset() {
        ShadowBinder.reset();
        CloudPolicyChannel.enabled = false;
        CloudPolicyChannel.callback = null;
        CloudPolicyChannel.receiver = null;
        SyncQueryBuilder.entries = Collections.emptyList();
        SyncQueryBuilder.loaded = false;
    }

    @Test
    public void importedHeartRatesStayOutOfTheCloudUpload() throws Exception {
        Method prepare = AndroidSQLiteConnection.class.getMethod("prepare", String.class);
        ModuleStart.Host host = OppoHealthStart.load(Map.of("SqlPrepare", AndroidSQLiteConnection.class.getName() + "#prepare"),
                "health_sync_all_enabled", "health_sync_heart");
        for (int i = 0; i < 200 && host.framework.hooksOn(prepare).isEmpty(); i++) {
            Thread.sleep(50);
        }
        long now = System.currentTimeMillis();
        String zone = ZoneId.systemDefault().getId();
        String summary = new HealthSyncImportTest().syncFromTheWatch(List.of(
                new HealthRecord(2, now - 120_000L, now - 119_999L, 64, 0, 0, 0, zone),
                new HealthRecord(2, now - 60_000L, now - 59_999L, 71, 0, 0, 0, zone)), List.of()).getString("status", "");
        assertTrue(summary, summary.contains("心率：更新 2"));

        // A heart rate the phone measured itself, not uploaded yet.
        SQLiteDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        ContentValues phone = new ContentValues();
        phone.put("ssoid", HealthSyncImportTest.ACCOUNT);
        phone.put("device_unique_id", "phone");
        phone.put("data_created_timestamp", now - 90_000L);
        phone.put("heart_rate_value", 66);
        phone.put("sync_status", 0);
        db.insertOrThrow("DBHeartRate", null, phone);

        // OPPO Health's cloud upload prepares its query of the rows not synced yet.
        SQLiteStatement upload = (SQLiteStatement) host.framework.call(prepare, new AndroidSQLiteConnection(db),
                "SELECT device_unique_id FROM DBHeartRate WHERE ssoid=? AND sync_status=0");
        upload.bindText(1, HealthSyncImportTest.ACCOUNT);
        List<String> uploaded = new ArrayList<>();
        while (upload.step()) {
            uploaded.add(upload.getText(0));
        }
        upload.close();
        assertEquals(List.of("phone"), uploaded);
    }

    @Test
    public void withCloudSyncOnImportedHeartRatesMayUpload() throws Exception {
        Method prepare = AndroidSQLiteConnection.class.getMethod("prepare", String.class);
        ModuleStart.Host host = OppoHealthStart.load(Map.of("SqlPrepare", AndroidSQLiteConnection.class.getName() + "#prepare"),
                "health_sync_all_enabled", "health_sync_heart", "health_sync_cloud");
        for (int i = 0; i < 200 && host.framework.hooksOn(prepare).isEmpty(); i++) {
            Thread.sleep(50);
        }
        long now = System.currentTimeMillis();
        String zone = ZoneId.systemDefault().getId();
        String summary = new HealthSyncImportTest().syncFromTheWatch(List.of(
                new HealthRecord(2, now - 120_000L, now - 119_999L, 64, 0, 0, 0, zone)), List.of()).getString("status", "");
        assertTrue(summary, summary.contains("心率：更新 1"));

        SQLiteDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        SQLiteStatement upload = (SQLiteStatement) host.framework.call(prepare, new AndroidSQLiteConnection(db),
                "SELECT device_unique_id FROM DBHeartRate WHERE ssoid=? AND sync_status=0");
        upload.bindText(1, HealthSyncImportTest.ACCOUNT);
        assertTrue(upload.step());
        assertEquals("WatchLink:" + HealthSyncImportTest.WATCH, upload.getText(0));
        upload.close();
    }
}

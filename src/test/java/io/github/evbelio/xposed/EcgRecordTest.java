/*
 * an ECG record synced from the watch is drawn by the module from its stored samples (the
 * host's own drawing is skipped); the host's own records, and every record while ECG sync is off,
 * are left to the host.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.data.LineDataSet;
import com.heytap.databaseengine.model.ECGRecord;
import com.heytap.health.healthecg.view.ECGChart;
import com.heytap.health.wallet.utils.AccountUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EcgRecordTest {
    @Test
    public void aSyncedRecordIsDrawnFromItsSamples() throws Exception {
        AccountUtil.signedIn = "20860001";
        ModuleStart.Host host = OppoHealthStart.load(
                Map.of("EcgPoints", "points", "EcgHorizontalOffset", "offsetX"),
                "health_sync_all_enabled", "health_sync_ecg");
        long start = 1_760_000_000_000L;
        JSONArray samples = new JSONArray();
        for (int i = 0; i < 200; i++) {
            samples.put(i * 1000);
        }
        String data = new JSONObject().put("startTime", start).put("endTime", start + 30_000)
                .put("avgHeartRate", 68).put("ecgData", samples).toString();
        ECGChart chart = new ECGChart(RuntimeEnvironment.getApplication());
        ECGRecord synced = new ECGRecord("WatchLink:" + "ab".repeat(32), "20860001", data, start);

        host.framework.call(ECGChart.class, "setRecordData", chart, synced);
        for (int i = 0; i < 500 && chart.getData() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(chart.drawnRecord);
        LineDataSet line = chart.getData().getDataSetByIndex(0);
        // The first 180 samples are skipped; x is the sample index / 500, y the value / 1e6.
        assertEquals(20, line.getEntries().size());
        assertEquals(0.36f, line.getEntries().get(0).getX(), 1e-6f);
        assertEquals(0.18f, line.getEntries().get(0).getY(), 1e-6f);
        assertEquals(LineDataSet.Mode.LINEAR, line.getMode());
        assertFalse(line.isDrawFilledEnabled());

        // A record of the host's own device is drawn by the host.
        ECGRecord own = new ECGRecord("F0:12:34:56:78:9A", "20860001", null, start);
        host.framework.call(ECGChart.class, "setRecordData", chart, own);
        assertSame(own, chart.drawnRecord);
    }

    @Test
    public void withEcgSyncOffTheHostDrawsASyncedRecord() throws Exception {
        AccountUtil.signedIn = "20860001";
        ModuleStart.Host host = OppoHealthStart.load(
                Map.of("EcgPoints", "points", "EcgHorizontalOffset", "offsetX"),
                "health_sync_all_enabled");
        long start = 1_760_000_000_000L;
        String data = new JSONObject().put("startTime", start).put("endTime", start + 30_000)
                .put("avgHeartRate", 68).put("ecgData", new JSONArray().put(1000)).toString();
        ECGChart chart = new ECGChart(RuntimeEnvironment.getApplication());
        ECGRecord synced = new ECGRecord("WatchLink:" + "ab".repeat(32), "20860001", data, start);

        assertFalse(host.framework.hooksOn(ECGChart.class.getMethod("setRecordData", ECGRecord.class)).isEmpty());
        host.framework.call(ECGChart.class, "setRecordData", chart, synced);
        assertSame(synced, chart.drawnRecord);
    }
}

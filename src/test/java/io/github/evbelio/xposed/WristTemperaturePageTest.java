/*
 * OPPO Health's wrist-temperature history page shows the skin temperatures synced from the
 * watch when it resumes with wrist sync on. The host Application stand-in runs as OPPO Health
 * (the module keeps its temperature store only there). With wrist sync off the page keeps the
 * host's own data.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.databaseengine.api.SportHealthDataAPI;
import com.heytap.databaseengine.model.WristTemperatureData;
import com.heytap.health.application.HealthApplication;
import com.heytap.health.wallet.utils.AccountUtil;
import com.heytap.health.wrist_temperature.ui.WristTemperatureHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import unnamed.ActivityRenderer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class WristTemperaturePageTest {
    @Test
    public void theResumedPageShowsTheWatchsSkinTemperature() throws Exception {
        AccountUtil.signedIn = "20860001";
        long now = System.currentTimeMillis();
        SportHealthDataAPI.getInstance().tables.put(1063, List.of(
                new WristTemperatureData("WatchLink:" + "0f".repeat(32), "20860001", 3412, now - 86_400_000L),
                new WristTemperatureData("WatchLink:" + "0f".repeat(32), "20860001", 3430, now - 3_600_000L)));
        ModuleStart.Host host = OppoHealthStart.load(Map.of(), "health_sync_all_enabled", "health_sync_wrist");
        WristTemperatureHistoryActivity page = Robolectric.buildActivity(WristTemperatureHistoryActivity.class).setup().get();
        page.setTitle("手腕温度");

        host.framework.call(WristTemperatureHistoryActivity.class, "onResume", page);
        for (int i = 0; i < 500 && !page.getIntent().hasExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, page.getIntent().getIntExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, -1));
        assertEquals("皮肤温度", page.getTitle().toString());
    }

    @Test
    public void withWristSyncOffThePageKeepsTheHostsData() throws Exception {
        AccountUtil.signedIn = "20860001";
        SportHealthDataAPI.getInstance().tables.put(1063, List.of(new WristTemperatureData(
                "WatchLink:" + "0f".repeat(32), "20860001", 3430, System.currentTimeMillis() - 3_600_000L)));
        ModuleStart.Host host = OppoHealthStart.load(Map.of(), "health_sync_all_enabled");
        WristTemperatureHistoryActivity page = Robolectric.buildActivity(WristTemperatureHistoryActivity.class).setup().get();
        page.setTitle("手腕温度");

        host.framework.call(WristTemperatureHistoryActivity.class, "onResume", page);
        for (int i = 0; i < 500 && !page.getIntent().hasExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(page.getIntent().hasExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE));
        assertEquals("手腕温度", page.getTitle().toString());
    }
}

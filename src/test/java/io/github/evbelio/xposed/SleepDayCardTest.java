/*
 * OPPO Health's sleep-day vital-signs card shows the respiratory rate and SpO2 of the night
 * synced from the watch. The host Application stand-in runs as OPPO Health and answers the
 * card's view ids. With sleep sync off the card is left as the host drew it.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.databaseengine.api.SportHealthDataAPI;
import com.heytap.databaseengine.model.SleepDayData;
import com.heytap.databaseengine.model.SleepSignsData;
import com.heytap.health.application.HealthApplication;
import com.heytap.health.sleep.bean.SleepDayBean;
import com.heytap.health.sleep.card.SleepSignsCard;
import com.heytap.health.wallet.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class SleepDayCardTest {
    private static View row(LinearLayout root, String name, View view) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        view.setId(res.getIdentifier(name, "id", HealthApplication.PACKAGE));
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    @Test
    public void theSignsCardShowsTheWatchsBreathRateAndSpo2() throws Exception {
        AccountUtil.signedIn = "20860001";
        String watch = "WatchLink:" + "5c".repeat(32);
        long dayEnd = 1_760_054_400_000L;
        long wake = dayEnd - 10 * 3_600_000L;
        SportHealthDataAPI.getInstance().tables.put(1052, List.of(new SleepDayData(watch, "20860001", dayEnd, wake)));
        SportHealthDataAPI.getInstance().tables.put(1049, List.of(new SleepSignsData(watch, wake, 96, 145)));
        ModuleStart.Host host = OppoHealthStart.load(
                Map.of("SleepSignsCard", "com.heytap.health.sleep.card.SleepSignsCard#updateSegments"),
                "health_sync_all_enabled", "health_sync_sleep");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        View breathRow = row(root, "rvBreathRate", new LinearLayout(activity));
        TextView breath = (TextView) row(root, "tvBreathRateValue", new TextView(activity));
        View spo2Row = row(root, "rvAverageSpo2", new LinearLayout(activity));
        TextView spo2 = (TextView) row(root, "tvAverageSpo2Value", new TextView(activity));
        activity.setContentView(root);
        SleepSignsCard card = new SleepSignsCard(root);

        host.framework.call(SleepSignsCard.class, "updateSegments", card, new SleepDayBean(dayEnd));
        for (int i = 0; i < 500 && breathRow.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, breathRow.getVisibility());
        assertEquals(String.format("平均 %.1f 次/分", 14.5), breath.getText().toString());
        assertEquals(View.VISIBLE, spo2Row.getVisibility());
        assertEquals("96%", spo2.getText().toString());
    }

    @Test
    public void withSleepSyncOffTheSignsCardIsLeftAlone() throws Exception {
        AccountUtil.signedIn = "20860001";
        String watch = "WatchLink:" + "5c".repeat(32);
        long dayEnd = 1_760_054_400_000L;
        long wake = dayEnd - 10 * 3_600_000L;
        SportHealthDataAPI.getInstance().tables.put(1052, List.of(new SleepDayData(watch, "20860001", dayEnd, wake)));
        SportHealthDataAPI.getInstance().tables.put(1049, List.of(new SleepSignsData(watch, wake, 96, 145)));
        ModuleStart.Host host = OppoHealthStart.load(
                Map.of("SleepSignsCard", "com.heytap.health.sleep.card.SleepSignsCard#updateSegments"),
                "health_sync_all_enabled");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        View breathRow = row(root, "rvBreathRate", new LinearLayout(activity));
        row(root, "tvBreathRateValue", new TextView(activity));
        row(root, "rvAverageSpo2", new LinearLayout(activity));
        row(root, "tvAverageSpo2Value", new TextView(activity));
        activity.setContentView(root);

        host.framework.call(SleepSignsCard.class, "updateSegments", new SleepSignsCard(root), new SleepDayBean(dayEnd));
        for (int i = 0; i < 500 && breathRow.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, breathRow.getVisibility());
    }
}

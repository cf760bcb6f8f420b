/*
 * the wrist-temperature history page shows the module's readings. DispatchRunnable picks the
 * mode from the readings and the intent, the renderer puts the panel (summary, day rows, footer)
 * in place of the host's views of the fragment, a tap expands a day to its readings, mode 0 gives
 * the page back to the host with only the mode row, and close undoes everything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WristPageRenderTest {
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void readingsReplaceTheHostViewsUntilClose() {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        activity.setTitle("手腕温度");
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView host = new TextView(activity);
        root.addView(host);
        activity.setContentView(root);
        SharedPreferences prefs = activity.getSharedPreferences("wrist", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("health_sync_all_enabled", true).putBoolean("health_sync_wrist", true).commit();
        long day = 86_400_000L;
        // 08:00 local ten days ago, so each day's two readings (08:00, 09:00) fall on one day whatever the hour now.
        long base = java.time.LocalDate.now().minusDays(10).atTime(8, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<TemperatureReading> skin = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            skin.add(new TemperatureReading(3400 + i * 10, base + i * day));
            skin.add(new TemperatureReading(3500 + i, base + i * day + 3_600_000L));
        }
        TaggedList data = new TaggedList("acc", skin, List.of(new TemperatureReading(3750, base)));
        WristTemperatureSource source = new WristTemperatureSource() {
            public TaggedList collectReadings() {
                return data;
            }

            public boolean hasWristTemperatureData() {
                return true;
            }

            public String getCurrentSsoid() {
                return "acc";
            }
        };
        ActivityRenderer renderer = new ActivityRenderer(null, getClass().getClassLoader(), activity, prefs, source);
        OverlayPanel panel = new OverlayPanel(new Object(), activity, root, false);
        renderer.overlays.put(panel.owner, panel);

        // Without the host's own data the newest readings (the watch's) show: 20 readings over 10
        // days, 7 days listed.
        new DispatchRunnable(renderer, activity, data, false).run();
        ShadowLooper.idleMainLooper();
        assertEquals(1, renderer.modeOf(activity));
        assertEquals("皮肤温度", activity.getTitle().toString());
        assertEquals(View.GONE, host.getVisibility());
        assertEquals("34.0-35.1", text(panel.subtitleView));
        assertEquals("平均 34.7 ℃ · 共 20 次测量", text(panel.timeView));
        assertEquals(7, panel.bodyLayout.getChildCount());
        assertEquals(10, panel.items.size());

        // A tap on a day lists its two readings under it; the footer lists all days.
        panel.bodyLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, panel.bodyLayout.getChildCount());
        panel.footerLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(12, panel.bodyLayout.getChildCount());

        // The intent asks for body temperature: the phone's reading, with its band.
        activity.getIntent().putExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, 2);
        new DispatchRunnable(renderer, activity, data, true).run();
        ShadowLooper.idleMainLooper();
        assertEquals("体温", activity.getTitle().toString());
        assertEquals("37.5", text(panel.subtitleView));
        assertEquals("低热", text(panel.hintView));

        // Mode 0: the host's views and title come back, with the mode row above them.
        activity.getIntent().putExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, 0);
        new DispatchRunnable(renderer, activity, data, true).run();
        ShadowLooper.idleMainLooper();
        assertEquals("手腕温度", activity.getTitle().toString());
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(0) == renderer.views.get(activity));

        // Shown again, then closed: only the host's view is left.
        activity.getIntent().putExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, 1);
        new DispatchRunnable(renderer, activity, data, true).run();
        ShadowLooper.idleMainLooper();
        renderer.close();
        assertEquals("手腕温度", activity.getTitle().toString());
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, host.getVisibility());
    }
}

package io.github.evbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSection;
import unnamed.AppUiController;

/** The app opens on a page, and one page opens in its own activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppStartTest {
    private static final String EXTRA = "io.github.evbelio.EXTRA_TARGET_PAGE";

    static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Intent main(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return page == null ? intent : intent.putExtra(EXTRA, page);
    }

    @Test
    public void opensOnThePageTheExtraNamesAndSwitchesOnANewIntent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main("SLEEP")).setup();
        MainActivity activity = controller.get();
        assertEquals("入睡联动", texts(activity).get(0));
        assertFalse(activity.getIntent().hasExtra(EXTRA));

        controller.newIntent(main("BATTERY"));
        assertEquals("电量提醒", texts(activity).get(0));
        // A name that isn't a page leaves the page as it is.
        controller.newIntent(main("Foo"));
        assertEquals(AppSection.BATTERY, activity.currentPage.getValue());

        // The shown page survives recreation, and wins over the launch extra.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main("LIVE")).setup(saved).get();
        assertEquals(AppSection.BATTERY, restored.currentPage.getValue());
    }

    @Test
    public void anUnknownOrMissingPageOpensHome() {
        // HOME is the first commit's home screen: its title, the status card and the three groups.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main("Foo")).setup().get();
        List<String> home = texts(activity);
        assertEquals("WatchLink", home.get(0));
        assertTrue(home.containsAll(List.of("消息与提醒", "场景与系统", "应用与诊断", "入睡联动")));
        assertEquals(AppSection.HOME, Robolectric.buildActivity(MainActivity.class, main(null)).setup().get().currentPage.getValue());
        assertNull(MainActivity.parseTargetPage(main("Foo")));
    }

    private static SubPageActivity sub(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubPageActivity.class);
        if (page != null) {
            intent.putExtra("watchlink_page", page);
        }
        return Robolectric.buildActivity(SubPageActivity.class, intent).setup().get();
    }

    @Test
    public void subPageShowsItsOnePageAndFinishesOnHomeOrAnUnknownName() {
        SubPageActivity activity = sub("WIFI_SYNC");
        assertFalse(activity.isFinishing());
        assertEquals("批量同步 Wi-Fi", texts(activity).get(0));
        assertTrue(sub("HOME").isFinishing());
        assertTrue(sub("Foo").isFinishing());
        assertTrue(sub(null).isFinishing());
    }

    @Test
    public void theRefreshTaskRunsWhileAnActivityIsResumed() {
        // Activities of earlier tests in this process stay resumed.
        AppUiController.resumedCount = 0;
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, main(null)).setup();
        ActivityController<SubPageActivity> second = Robolectric.buildActivity(SubPageActivity.class,
                new Intent().putExtra("watchlink_page", "LIVE")).setup();
        assertEquals(2, AppUiController.resumedCount);
        first.pause();
        assertTrue(AppUiController.refreshTask.isActive());
        second.pause();
        assertEquals(0, AppUiController.resumedCount);
        assertNull(AppUiController.refreshTask);
    }
}

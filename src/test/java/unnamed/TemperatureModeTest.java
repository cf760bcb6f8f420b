/*
 * the wrist-temperature history page switches between its modes by a horizontal swipe or by
 * the mode selector; the mode travels in the activity's intent and the page is loaded again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class TemperatureModeTest {
    private static boolean swipe(View.OnTouchListener listener, View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        return listener.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipeAndSelectorChangeTheMode() {
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, 1)).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View chart = new View(activity);
        parent.addView(chart);
        ActivityRenderer renderer = new ActivityRenderer(null, getClass().getClassLoader(), activity, null, null);
        ArrayList<Integer> modes = new ArrayList<>(List.of(1, 2));
        SwipeTemperatureListener listener = new SwipeTemperatureListener(renderer, activity, modes);

        // A short move is a tap, not a swipe; a swipe right from the first mode has nowhere to go.
        assertFalse(swipe(listener, chart, 300, 295));
        assertTrue(swipe(listener, chart, 100, 400));
        assertEquals(1, activity.getIntent().getIntExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, -1));
        // Swiping left moves to the next mode.
        assertTrue(swipe(listener, chart, 400, 100));
        assertEquals(2, activity.getIntent().getIntExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, -1));

        // The selector picks a mode by its position in the list.
        IntConsumer selector = (IntConsumer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IntConsumer.class}, new TemperatureSelectorHandler(renderer, activity, modes));
        selector.accept(0);
        assertEquals(1, activity.getIntent().getIntExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, -1));
        selector.accept(5);
        assertEquals(1, activity.getIntent().getIntExtra(ActivityRenderer.EXTRA_TEMPERATURE_MODE, -1));
    }
}

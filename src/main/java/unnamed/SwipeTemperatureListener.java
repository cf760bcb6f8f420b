/*
 * Turns a horizontal swipe on a view into a step through the activity's temperature modes. A press
 * records the start point. A move wider than 24 dp and more than 1.5 times the vertical travel
 * marks a swipe and stops the parent from intercepting. The release after a swipe selects the
 * neighbouring entry in modes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class SwipeTemperatureListener implements View.OnTouchListener {
    public final ActivityRenderer owner;
    public final Activity activity;
    public final ArrayList modes;
    public float downX;
    public float downY;
    public boolean swiped;

    public SwipeTemperatureListener(ActivityRenderer owner, Activity activity, ArrayList modes) {
        this.owner = owner;
        this.activity = activity;
        this.modes = modes;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == 0) {
            this.downX = event.getX();
            this.downY = event.getY();
            this.swiped = false;
        }
        float deltaX = event.getX() - this.downX;
        float deltaY = event.getY() - this.downY;
        if (event.getActionMasked() == 2) {
            // Example: a 100 px horizontal move with 30 px vertical passes the ratio test, since
            // 100 > 45.
            if (Math.abs(deltaX) > ActivityRenderer.dpToPx(this.activity, 24.0f) && Math.abs(deltaX) > Math.abs(deltaY) * 1.5f) {
                this.swiped = true;
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Events are consumed only after a swipe is recognised, so plain taps pass through.
        if (event.getActionMasked() != 1 || !this.swiped) {
            return this.swiped;
        }
        Intent intent = this.activity.getIntent();
        // Mode 1 is used when the intent carries no mode.
        Integer current = intent.getIntExtra("io.github.evbelio.TEMPERATURE_MODE", 1);
        ArrayList arrayList = this.modes;
        // Swiping left moves to the next mode, swiping right to the previous one.
        int n = arrayList.indexOf(current) + (deltaX < 0.0f ? 1 : -1);
        boolean inRange = false;
        if (n >= 0 && n < arrayList.size()) {
            inRange = true;
        }
        if (inRange) {
            Integer targetMode = (Integer) arrayList.get(n);
            this.owner.selectTemperatureMode(this.activity, targetMode);
        }
        view.setPressed(false);
        return true;
    }
}

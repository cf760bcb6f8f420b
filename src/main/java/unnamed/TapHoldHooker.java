/*
 * Xposed hook around a View touch method that turns a quick single tap on a watch card into a
 * panel launch. It first checks whether the view references a watch card: a field must hold a
 * matching string, or a device-card object whose text contains one. For such views it keeps
 * per-view TouchState in config.weakCache. Down records time, position and tag, move updates the
 * state, cancel and secondary pointers stop tracking, and up decides whether the gesture was a
 * tap. Views without a match lose their state, and the original call proceeds unchanged.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;

public final class TapHoldHooker implements XposedInterface.Hooker {
    public final MyDevicesCardHooks config;
    /**
     * Passed to IntParamViewMapper when a view's TouchState is first created.
     */
    public final int requestCode;

    public TapHoldHooker(MyDevicesCardHooks myDevicesCardHooks, int i) {
        this.config = myDevicesCardHooks;
        this.requestCode = i;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        MyDevicesCardHooks myDevicesCardHooks = this.config;
        int requestCode = this.requestCode;
        Object thisObject = chain.getThisObject();
        Object arg0 = chain.getArg(0);
        // Any other receiver or argument type goes straight through to the original method.
        if ((thisObject instanceof View) && (arg0 instanceof MotionEvent)) {
            View view = (View) thisObject;
            MotionEvent evt = (MotionEvent) arg0;
            if (myDevicesCardHooks.active && myDevicesCardHooks.isCardEnabled()) {
                // Only views holding a watch card reference get the tap handling.
                for (Class cls = view.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                    for (Field f : cls.getDeclaredFields()) {
                        try {
                            // Failures from setAccessible or get are caught below and treat that
                            // field as non-matching.
                            f.setAccessible(true);
                            Object value = f.get(view);
                            if (value == null) {
                                continue;
                            }
                            if (value instanceof String) {
                                String sv = (String) value;
                                if (!sv.startsWith("watchlink_watch_")
                                        && !"io.github.exampledev.watchlink".equals(sv)) {
                                    continue;
                                }
                            } else {
                                // Non-string values must pass both the class-name test and the
                                // string-form test to count.
                                String name = value.getClass().getName();
                                if (!name.contains("QuickCardDeviceData") && !name.contains("DeviceInfo")
                                        && !name.contains("DeviceCard")) {
                                    continue;
                                }
                                String sv2 = String.valueOf(value);
                                if (!sv2.contains("watchlink_watch_")
                                        && !sv2.contains("io.github.exampledev.watchlink")) {
                                    continue;
                                }
                            }
                        } catch (Throwable th) {
                            continue;
                        }
                        // The first matching field ends the search: the state is fetched or
                        // created, the event is handled, and the method returns.
                        TouchState st = (TouchState) myDevicesCardHooks.weakCache.computeIfAbsent(view, new IntParamViewMapper(requestCode));
                        int actionMasked = evt.getActionMasked();
                        // Masked actions: 0 down, 1 up, 2 move, 3 cancel, 5 and 6 secondary
                        // pointer down and up.
                        if (actionMasked == 0) {
                            long downTime = evt.getDownTime();
                            float x = evt.getX();
                            float y = evt.getY();
                            String source = MyDevicesCardHooks.findWatchTag(view);
                            st.downTime = downTime;
                            st.downX = x;
                            st.downY = y;
                            st.tag = source;
                            // tracking is true only when a tag was found, so st.tag is non-null
                            // whenever tracking is true, which the equals call at the up event
                            // relies on.
                            st.tracking = source != null;
                        } else if (actionMasked == 2) {
                            st.update(evt.getX(), evt.getY(), evt.getPointerCount());
                        } else if (actionMasked != 3 && actionMasked != 5 && actionMasked != 6) {
                            if (actionMasked == 1) {
                                String source = MyDevicesCardHooks.findWatchTag(view);
                                long now = SystemClock.uptimeMillis();
                                long downTime = evt.getDownTime();
                                long eventTime = evt.getEventTime();
                                float x = evt.getX();
                                float y = evt.getY();
                                int pointerCount = evt.getPointerCount();
                                int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                                st.update(x, y, pointerCount);
                                boolean isTap;
                                if (st.tracking && st.downTime == downTime && st.tag.equals(source)) {
                                    long start = st.downTime;
                                    // Example: down at 1000, event at 1180, now 1185, timeout 400
                                    // gives 185 < 400, a tap. If now were 1500, 500 is not below
                                    // 400 and the up event proceeds normally.
                                    isTap = eventTime >= start && now >= eventTime && now - start < longPressTimeout;
                                } else {
                                    isTap = false;
                                }
                                // Reset so that a later up without a fresh down cannot count as a
                                // tap.
                                st.tracking = false;
                                if (isTap) {
                                    // Cancel the original click and open the panel instead.
                                    MotionEvent temp = MotionEvent.obtain(evt);
                                    try {
                                        // The original handler receives a cancel copy, so its own
                                        // gesture ends without a click; the copy is recycled in
                                        // the finally block even if proceed throws.
                                        temp.setAction(3);
                                        chain.proceed(new Object[]{temp});
                                    } finally {
                                        temp.recycle();
                                    }
                                    long lastLaunch = st.lastLaunchTime;
                                    // At most one launch per 600 ms per view, and a negative
                                    // lastLaunchTime counts as no earlier launch. The time is
                                    // recorded only when launchPanel returns true, yet TRUE is
                                    // returned either way, so the original up never arrives.
                                    if ((lastLaunch < 0L || now - lastLaunch > 600L)
                                            && myDevicesCardHooks.launchPanel(view.getContext(), "HOME", source)) {
                                        st.lastLaunchTime = now;
                                    }
                                    return Boolean.TRUE;
                                }
                            }
                        } else {
                            // A cancel or an extra pointer aborts any tap in progress.
                            st.tracking = false;
                        }
                        return chain.proceed();
                    }
                }
            }
            // Views with no matching field lose any cached state before the call proceeds.
            myDevicesCardHooks.weakCache.remove(view);
            return chain.proceed();
        }
        return chain.proceed();
    }
}

/*
 * Switches the watch's health app's phone step sensor off or back on (STEP_SENSOR_CHANGE),
 * for a BackgroundWorkScheduler. The host's LogicalStepCounter singleton (its static field a) is
 * driven through the members of the scheduler's stepSymbols: pausing calls its private sensor
 * stop (fourth) and records sensor_paused; resuming calls its private sensor start (third) only
 * while the counter's enabled flag (second) is set, so a counter the user stopped stays off, and
 * clears sensor_paused. A caller that already holds the counter's class and instance
 * (DispatchRunnable kind 1) hands them in, with the state to switch to (enabled: resume).
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StepCounterHook implements ReflectiveAction {
    public final BackgroundWorkScheduler scheduler;
    public final boolean pause;
    /** The LogicalStepCounter class and its instance; null to look them up. */
    public final Class<?> counterClass;
    public final Object counter;

    public StepCounterHook(BackgroundWorkScheduler scheduler, boolean pause) {
        this(scheduler, null, null, !pause);
    }

    public StepCounterHook(BackgroundWorkScheduler scheduler, Class<?> counterClass, Object counter, boolean enabled) {
        this.scheduler = scheduler;
        this.pause = !enabled;
        this.counterClass = counterClass;
        this.counter = counter;
    }

    @Override
    public void run() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {
        HealthPurifier host = scheduler.host;
        FiveStringKey symbols = scheduler.stepSymbols;
        Class<?> counterClass = this.counterClass != null
                ? this.counterClass : host.loadClass("health.compact.a.LogicalStepCounter");
        Object counter = this.counter;
        if (counter == null) {
            Field instanceField = counterClass.getDeclaredField("a");
            instanceField.setAccessible(true);
            counter = instanceField.get(null);
        }
        if (counter == null) {
            return;
        }
        if (pause) {
            Method stop = host.findMethod(counterClass.getName(), symbols.fourth, void.class);
            stop.invoke(counter);
            host.sharedPrefs.edit().putBoolean("sensor_paused", true).apply();
            host.logEvent("STEP_SENSOR_PAUSED");
            return;
        }
        Field enabled = counterClass.getDeclaredField(symbols.second);
        enabled.setAccessible(true);
        if (enabled.getBoolean(counter)) {
            Method start = host.findMethod(counterClass.getName(), symbols.third, void.class);
            start.invoke(counter);
            host.logEvent("STEP_SENSOR_RESUMED");
        }
        host.sharedPrefs.edit().remove("sensor_paused").apply();
    }
}

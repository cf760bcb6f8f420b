/*
 * Formats axis values for a proxy interface. Object methods are delegated, only a String-returning
 * method taking a double and an int is answered, and every other method returns null. Plain values
 * get one decimal in the default locale, so 3.14159 becomes 3.1; in time mode the value is epoch
 * seconds, formatted in the system zone.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

public final class TimeFormatHandler implements InvocationHandler {
    public final boolean timeMode;
    public final OverlayPanel settings;
    public final long baseMillis;
    public final long originMillis;

    public TimeFormatHandler(ActivityRenderer renderer, boolean timeMode, OverlayPanel settings, long baseMillis, long originMillis) {
        this.timeMode = timeMode;
        this.settings = settings;
        this.baseMillis = baseMillis;
        this.originMillis = originMillis;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return ActivityRenderer.handleObjectMethod(proxy, method, args);
        }
        if (method.getReturnType() != String.class || !Arrays.equals(method.getParameterTypes(), new Class[]{Double.TYPE, Integer.TYPE})) {
            return null;
        }
        Double d = (Double) args[0];
        if (!this.timeMode) {
            return String.format(Locale.getDefault(), "%.1f", d);
        }
        boolean dayView = this.settings.dismissible;
        // In day view, a value at or past the base time, in seconds, shows 24:00 instead of a
        // formatted time.
        if (dayView && d.doubleValue() >= this.baseMillis / 1000.0d) {
            return "24:00";
        }
        // Spans longer than 180 days are labelled by month
        DateTimeFormatter pattern = DateTimeFormatter.ofPattern(dayView ? "HH:mm" : this.baseMillis - this.originMillis > 15552000000L ? "M月" : "MM-dd");
        // The threshold is 180 × 86400000 ms, so a 200-day span gets month labels and a 30-day
        // span gets MM-dd.
        return pattern.format(Instant.ofEpochMilli((long) (d.doubleValue() * 1000.0d)).atZone(ZoneId.systemDefault()));
    }
}

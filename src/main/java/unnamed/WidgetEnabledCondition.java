/*
 * When a periodic start of the watch's health app is skipped while periodic work is throttled
 *, chosen by kind, for a BackgroundWorkScheduler: kind 0 the statistics upload alarm, kind 1
 * the step work init, kind 3 the sport reminder; kind 2, the Xiaomi widget's work init, only while
 * that widget is not placed either.
 */
package unnamed;

import java.util.function.BooleanSupplier;

public final class WidgetEnabledCondition implements BooleanSupplier {
    public final byte kind;
    public final BackgroundWorkScheduler scheduler;

    public WidgetEnabledCondition(BackgroundWorkScheduler scheduler, byte kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public boolean getAsBoolean() {
        boolean throttled = scheduler.host.settings.throttlePeriodic;
        if (kind == 2) {
            return throttled && scheduler.disabledWidgets.contains("com.huawei.health.ui.widget.XiaomiWidgetProvider");
        }
        return throttled;
    }
}

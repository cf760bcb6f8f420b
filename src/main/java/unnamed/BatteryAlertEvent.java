/*
 * One watch battery alert chosen by BatteryAlertConsumer: the watch's level, the target it was
 * measured against (the charge limit, 100 for full, or 100 for a low alert) and whether it is a
 * charge alert (true) or a low-battery alert (false).
 */
package unnamed;

public final class BatteryAlertEvent {
    public final int level;
    public final int target;
    public final boolean charging;

    public BatteryAlertEvent(int level, int target, boolean charging) {
        this.level = level;
        this.target = target;
        this.charging = charging;
    }
}

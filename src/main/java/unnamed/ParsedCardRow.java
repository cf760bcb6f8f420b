/*
 * One smart-services card row parsed by NotificationParser.parseNotification: the card's key, the
 * live card built from it (null when it makes none) and whether the row is a clock/timer notice,
 * which the clock's own live cards cover instead.
 */
package unnamed;

public final class ParsedCardRow {
    public final String key;
    public final LiveWindowPayload value;
    /** True for a timer or clock notice: no card is built for it. */
    public final boolean enabled;

    public ParsedCardRow(String key, LiveWindowPayload value, boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }
}

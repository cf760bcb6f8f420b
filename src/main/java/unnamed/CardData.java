/*
 * What a synced metric card on the health app's home page shows: the account it was read for,
 * the title ("HRV", "体温"), the value text, the time it stands for, whether it is a plain
 * average (no latest segment that day) and the latest segment when there is one.
 */
package unnamed;

public final class CardData {
    public final String ssoid;
    public final String title;
    public final String valueText;
    public final long timestamp;
    public final boolean averageOnly;
    public final MetricsRecord segment;

    public CardData(String ssoid, String title, String valueText, long timestamp, boolean averageOnly,
                    MetricsRecord segment) {
        this.ssoid = ssoid;
        this.title = title;
        this.valueText = valueText;
        this.timestamp = timestamp;
        this.averageOnly = averageOnly;
        this.segment = segment;
    }
}

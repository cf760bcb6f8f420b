/*
 * A game revive/take-off alert built by CountdownNotifier.buildNotification, ready to be sent to
 * the watch as a live card by LiveWindowController.sendReviveAlert: the card's source key and
 * package, its live event, the display texts, the seconds left, and whether the countdown has
 * finished (then the card is standalone).
 */
package unnamed;

public final class ReviveAlert {
    public final String key;
    public final String packageName;
    public final String event;
    public final String title;
    public final String text;
    public final String shortTitle;
    public final String shortText;
    public final int remainingSeconds;
    public final boolean finished;

    public ReviveAlert(String key, String packageName, String event, String title, String text, String shortTitle,
            String shortText, int remainingSeconds, boolean finished) {
        this.key = key;
        this.packageName = packageName;
        this.event = event;
        this.title = title;
        this.text = text;
        this.shortTitle = shortTitle;
        this.shortText = shortText;
        this.remainingSeconds = remainingSeconds;
        this.finished = finished;
    }
}

/*
 * The last alert CountdownNotifier gave for one package and status: the card key it came from
 * and its target time, so that a second card of the same game within 2.5 s is not alerted again.
 */
package unnamed;

public final class ReviveMark {
    public final String messageId;
    public final long time;

    public ReviveMark(String messageId, long time) {
        this.messageId = messageId;
        this.time = time;
    }
}

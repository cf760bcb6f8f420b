/*
 * Whether an update of a staged live card must go out at once instead of waiting out
 * RepeatThrottle's hold time: b is true when the card changed in kind (type, event, business) or
 * in its headline (title or short title). Text and progress ticks wait, so only the latest of a
 * burst is sent.
 */
package unnamed;

import java.util.Objects;

public final class NotificationComparer {
    private NotificationComparer() {
    }

    public static boolean b(LiveWindowPayload previous, LiveWindowPayload next) {
        return !Objects.equals(previous.type, next.type)
                || !Objects.equals(previous.event, next.event)
                || !Objects.equals(previous.business, next.business)
                || !Objects.equals(previous.title, next.title)
                || !Objects.equals(previous.shortTitle, next.shortTitle);
    }
}

/*
 * Record of one session: timing fields copied from the descriptor at construction, a random unique
 * id, and lifecycle flags that other code sets.
 */
package unnamed;

import java.util.UUID;

public final class Session {
  public final int snoozeMinutes;
  public final long elapsedTime;
  public OwnedTask listener;
  public final PhoneOccurrence descriptor;
  public final int priority;
  public final String tag;
  public final ReminderRecord bounds;
  public final String sessionId = UUID.randomUUID().toString();
  public final long startTime;
  public boolean paused;
  public boolean finished;
  public boolean started;
  public boolean resumed;
  public boolean stopped;
  /**
   * Volatile, so a close made on one thread is seen by readers on other threads; the other flags
   * have no such guarantee.
   */
  public volatile boolean closed;

  public Session(PhoneOccurrence descriptor, String tag, int priority) {
    this.descriptor = descriptor;
    this.tag = tag;
    this.priority = priority;
    this.startTime = descriptor.timestamp;
    this.elapsedTime = descriptor.elapsedTime;
    this.snoozeMinutes = descriptor.primaryCode;
    // bounds is built from the two times copied just above.
    this.bounds = new ReminderRecord(startTime, elapsedTime);
  }
}

/*
 * The event log under its second name: every member is Logger's (see there).
 */
package unnamed;

public final class Logger2 extends Logger {
    private Logger2() {
    }
}

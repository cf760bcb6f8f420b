/*
 * Names a reminder that the health host sends to the watch. The "watchlink:" prefix marks it as
 * the module's own, so the notification capture skips it.
 */
package unnamed;

public abstract class TagBuilder {
    /** "watchlink:daily:<request>:<id>:<lead minutes>", e.g. the TEST reminder's name. */
    public static String buildDailyTag(String request, int id, int leadMinutes) {
        return "watchlink:daily:" + request + ":" + id + ":" + leadMinutes;
    }
}

/*
 * A plain holder of three objects that its users give their own meaning: the forced-alert card
 * shown (weak references to the card and its notification info, and its AlarmKey), or a view with
 * its input method manager and helper.
 */
package unnamed;

public final class WorkoutSyncHelper {
    public Object primary;
    public Object secondary;
    public Object tertiary;
}

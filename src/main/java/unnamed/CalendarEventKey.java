/*
 * The live-window part of the health host's status (HookDispatcher.handleCommand): the watch's
 * live-window level, how many entries wait, the last result and its source, the send mode and the
 * test window's state.
 */
package unnamed;

public final class CalendarEventKey {
    public final String watchLevel;
    public final int count;
    public final String lastResult;
    public final String lastSource;
    public final String liveMode;
    public final String testStatus;

    public CalendarEventKey(String watchLevel, int count, String lastResult, String lastSource, String liveMode, String testStatus) {
        this.watchLevel = watchLevel;
        this.count = count;
        this.lastResult = lastResult;
        this.lastSource = lastSource;
        this.liveMode = liveMode;
        this.testStatus = testStatus;
    }
}

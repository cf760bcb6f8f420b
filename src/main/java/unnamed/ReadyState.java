/*
 * Whether the health host can send a reminder to the watch now (DailyHealthReceiver's
 * queryReadyState): one of CommandChecker.READY_STATES, and the id of the watch it would go to
 * ("" when none).
 */
package unnamed;

public final class ReadyState {
    public final String state;
    public final String deviceId;

    public ReadyState(String state, String deviceId) {
        this.state = state;
        this.deviceId = deviceId;
    }
}

/*
 * What the countdown scan found in the clock's timer classes (cached per APK fingerprint): the
 * name of the show method that the start intent reaches, the static native stop helper's name
 * ("" when none was found) and whether the clock can restart a timer (snooze as restart).
 */
package unnamed;

public final class TimerScanResult {
    public final String show;
    public final String stop;
    public final boolean restart;

    public TimerScanResult(String show, String stop, boolean restart) {
        this.show = show;
        this.stop = stop;
        this.restart = restart;
    }
}

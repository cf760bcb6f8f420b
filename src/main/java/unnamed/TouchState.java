/*
 * Per-view gesture state of TapHoldHooker: where and when the finger went down, the watch tag the
 * view held then, whether the gesture can still be a tap, and when the panel was last launched
 * from this view (-1 = never). update ends tracking once the finger moves farther than slop
 * pixels from where it went down, or a second pointer joins.
 */
package unnamed;

public final class TouchState {
    // Largest movement in pixels that still counts as a tap.
    public final int slop;
    public long downTime;
    public float downX;
    public float downY;
    public String tag;
    public boolean tracking;
    public long lastLaunchTime = -1L;

    public TouchState(int slop) {
        this.slop = slop;
    }

    public final void update(float x, float y, int pointerCount) {
        if (pointerCount != 1 || Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
            tracking = false;
        }
    }
}

/*
 * The pulse of the hot-reload icon: the icon is baseSize dp high; while it waits its width grows
 * from 1 to 1 + peakScale times its height as the progress goes from 0 to peakFraction, then
 * shrinks back by the progress 1; spec repeats the progress. The values are the stand-in's own.
 */
package unnamed;

public final class PulseAnimation {
    public static final float baseSize = 18.0f;
    public static final float peakFraction = 0.5f;
    public static final float peakScale = 0.2f;
    public static final AnimationSpec spec = new TweenSpec(900, 0, MotionDefaults.standardEasing);

    private PulseAnimation() {
    }
}

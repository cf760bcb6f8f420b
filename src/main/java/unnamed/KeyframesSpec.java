/*
 * A keyframes animation spec (the toolkit's keyframes): the animation lasts durationMillis and
 * passes through the value given for each time in frames. The stand-in animations jump to their
 * target; the frames are kept.
 */
package unnamed;

import java.util.TreeMap;

public final class KeyframesSpec implements AnimationSpec {
    public int durationMillis = 300;
    public final TreeMap<Integer, Float> frames = new TreeMap<>();

    /** The value at timeMillis from the start. */
    public void at(float value, int timeMillis) {
        frames.put(timeMillis, value);
    }
}

/*
 * How content comes in when it is shown (the toolkit's EnterTransition): its fade, slide, size
 * change and scale. plus combines two: an effect the other names wins, else this one's stays.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EnterSpec {
    public final TransitionData data;

    public EnterSpec(TransitionData data) {
        this.data = data;
    }

    public final EnterSpec plus(EnterSpec other) {
        return new EnterSpec(combine(data, other.data));
    }

    /** The effects of second over those of first; hold when either holds; the effect maps merged. */
    static TransitionData combine(TransitionData first, TransitionData second) {
        Map effects = new LinkedHashMap(first.effectsMap);
        effects.putAll(second.effectsMap);
        return new TransitionData(second.fade != null ? second.fade : first.fade, second.slide != null ? second.slide : first.slide,
                second.changeSize != null ? second.changeSize : first.changeSize, second.scale != null ? second.scale : first.scale,
                first.hold || second.hold, effects);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EnterSpec && ((EnterSpec) other).data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}

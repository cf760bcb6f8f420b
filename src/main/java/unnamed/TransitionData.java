/*
 * Immutable value holding optional fade, slide, size-change and scale effects, a hold flag and an
 * effects map. Equality and hashing cover all six.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    public final FadeEffect fade;
    public final SlideEffect slide;
    public final SizeChange changeSize;
    public final ScaleEffect scale;
    public final boolean hold;
    public final Map effectsMap;

    /**
     * Bitmask constructor: bits 1, 2, 4 and 8 null out fade, slide, changeSize and scale. Bit 32
     * makes hold false, and without it hold is true. Bit 64 swaps in the default, an empty map,
     * for the map. For example, i = 65 keeps slide, changeSize and scale but gives a null fade,
     * hold true and the default map.
     */
    public TransitionData(FadeEffect fade, SlideEffect slide, SizeChange changeSize, ScaleEffect scale2, LinkedHashMap effectsMap, int i) {
        this((i & 1) != 0 ? null : fade, (i & 2) != 0 ? null : slide, (i & 4) != 0 ? null : changeSize, (i & 8) != 0 ? null : scale2, true ^ ((i & 32) != 0), (i & 64) != 0 ? kotlin.collections.MapsKt.emptyMap() : effectsMap);
    }

    public TransitionData(FadeEffect fadeEffect, SlideEffect slideEffect, SizeChange changeSize, ScaleEffect scaleEffect, boolean z, Map map) {
        this.fade = fadeEffect;
        this.slide = slideEffect;
        this.changeSize = changeSize;
        this.scale = scaleEffect;
        this.hold = z;
        this.effectsMap = map;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransitionData)) {
            return false;
        }
        TransitionData transitionData = (TransitionData) other;
        return ObjectsUtil.valuesEqual(this.fade, transitionData.fade) && ObjectsUtil.valuesEqual(this.slide, transitionData.slide) && ObjectsUtil.valuesEqual(this.changeSize, transitionData.changeSize) && ObjectsUtil.valuesEqual(this.scale, transitionData.scale) && this.hold == transitionData.hold && ObjectsUtil.valuesEqual(this.effectsMap, transitionData.effectsMap);
    }

    /**
     * Null effects count as 0 in the hash, but effectsMap must be non-null here. Multiplying by
     * 961, which is 31 squared, folds in one extra term of 0 between scale and hold.
     */
    public final int hashCode() {
        FadeEffect fadeEffect = this.fade;
        int i = 0;
        int hashCode = (fadeEffect == null ? 0 : fadeEffect.hashCode()) * 31;
        SlideEffect slideEffect = this.slide;
        int hashCode2 = (hashCode + (slideEffect == null ? 0 : slideEffect.hashCode())) * 31;
        SizeChange changeSize = this.changeSize;
        int hashCode3 = (hashCode2 + (changeSize == null ? 0 : changeSize.hashCode())) * 31;
        ScaleEffect scaleEffect = this.scale;
        if (scaleEffect != null) {
            i = scaleEffect.hashCode();
        }
        return this.effectsMap.hashCode() + GeneralUtils.combineBooleanHash((hashCode3 + i) * 961, 31, this.hold);
    }

    public final String toString() {
        return "TransitionData(fade=" + this.fade + ", slide=" + this.slide + ", changeSize=" + this.changeSize + ", scale=" + this.scale + ", veil=null, hold=" + this.hold + ", effectsMap=" + this.effectsMap + ")";
    }
}

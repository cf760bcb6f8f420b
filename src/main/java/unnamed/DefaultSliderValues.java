/*
 * Builds, once at class load, a fixed map from nine slider keys to their default float values.
 * Most defaults are 1.0. SLIDER_4 defaults to 0.01, and SLIDER_8 and SLIDER_9 default to 0.4. The
 * LinkedHashMap keeps the keys in the order listed.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class DefaultSliderValues {

    public static final Map defaults;

    static {
        Pair[] pairs = {new Pair(Closeables.SLIDER_1, Float.valueOf(1.0f)), new Pair(Closeables.SLIDER_2, Float.valueOf(1.0f)), new Pair(Closeables.SLIDER_3, Float.valueOf(1.0f)), new Pair(Closeables.SLIDER_4, Float.valueOf(0.01f)), new Pair(Closeables.SLIDER_5, Float.valueOf(1.0f)), new Pair(Closeables.SLIDER_6, Float.valueOf(1.0f)), new Pair(Closeables.SLIDER_7, Float.valueOf(1.0f)), new Pair(Closeables.SLIDER_8, Float.valueOf(0.4f)), new Pair(Closeables.SLIDER_9, Float.valueOf(0.4f))};
        int length = pairs.length;
        Map map = new LinkedHashMap(MapUtils.mapCapacity(length));
        for (int i = 0; i < length; i++) {
            Pair pair = pairs[i];
            map.put(pair.getFirst(), pair.getSecond());
        }
        defaults = map;
    }
}

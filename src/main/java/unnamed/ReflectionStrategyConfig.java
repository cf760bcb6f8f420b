/*
 * Where smart services pushes and removes fluid-cloud cards: the strategy class and its push and
 * remove methods, with how they were found (label: CACHE, FAST_PATH or DEX_SCAN). toMap is the
 * form kept in the symbols cache.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ReflectionStrategyConfig {
    public final String strategyClass;
    public final String pushMethod;
    public final String removeMethod;
    public final String label;

    public ReflectionStrategyConfig(String strategyClass, String pushMethod, String removeMethod, String label) {
        this.strategyClass = strategyClass;
        this.pushMethod = pushMethod;
        this.removeMethod = removeMethod;
        this.label = label;
    }

    public boolean isValid() {
        return strategyClass != null && !strategyClass.isEmpty() && pushMethod != null && !pushMethod.isEmpty()
                && removeMethod != null && !removeMethod.isEmpty();
    }

    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("strategyClass", strategyClass);
        map.put("pushMethod", pushMethod);
        map.put("removeMethod", removeMethod);
        return map;
    }
}

/*
 * The member names the nap scan found for the sleep card's callback, as the map that
 * NapHealthSyncHook.installHooks reads (and caches): "callback" (card class#method), "adapter"
 * (the card's adapter field), "visible" (class#boolean field) and "style" (class#refresh method).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HealthHookSupport {
    private HealthHookSupport() {
    }

    public static Map<String, String> callbackNames(String callback, String adapter, String visible, String style) {
        HashMap<String, String> names = new HashMap<>();
        names.put("callback", callback);
        names.put("adapter", adapter);
        names.put("visible", visible);
        names.put("style", style);
        return names;
    }
}

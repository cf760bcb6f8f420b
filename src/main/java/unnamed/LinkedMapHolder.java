/*
 * View-model instance holding one map that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder extends ViewModelInstance {
    public final LinkedHashMap entries = new LinkedHashMap();
}

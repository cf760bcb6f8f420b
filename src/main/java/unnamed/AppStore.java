/*
 * An activity's view-model store: the view models by key, kept across configuration changes and
 * closed and emptied when the activity is finally destroyed.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class AppStore {
    public final LinkedHashMap<String, ViewModelInstance> registry = new LinkedHashMap<>();
}

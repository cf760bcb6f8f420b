/*
 * Names of the classes to recreate after a restart, kept for the registry that owns it.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RecreatableRegistry {
    public final Object registry;
    public final Set<String> classNames = new LinkedHashSet<>();

    public RecreatableRegistry(Object registry) {
        this.registry = registry;
    }
}

/*
 * Makes the view model of a view-model store (the toolkit's ViewModelProvider.Factory): create
 * gives the instance for the requested class, given the store's extras.
 */
package unnamed;

import kotlin.reflect.KClass;

public interface InstanceFactory {
    ViewModelInstance create(KClass type, CreationArgs extras);
}

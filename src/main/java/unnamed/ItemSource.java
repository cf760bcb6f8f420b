/*
 * Contract that returns a raw List for an Integer page, plus a readiness flag.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List itemsFor(Integer page);

    boolean isAvailable();
}

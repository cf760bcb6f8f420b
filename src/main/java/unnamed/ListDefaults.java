/*
 * The shared empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One immutable empty list shared by callers; adding to it throws.
 */
public final class ListDefaults {
    public static final List EMPTY = Collections.emptyList();

    private ListDefaults() {
    }
}

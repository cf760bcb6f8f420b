/*
 * What an activity hands to listeners that wait for its context (the runtime's context-aware
 * helper): the context while the activity lives, dropped on destroy.
 */
package unnamed;

import android.content.Context;

public final class ComposeHost {
    /** The available context; cleared on destroy. */
    public Context listener;
}

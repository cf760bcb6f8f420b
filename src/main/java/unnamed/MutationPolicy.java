/*
 * The project's state mutation policy: when a new value counts as equivalent to the old one (no
 * change), and how concurrent writes merge. It is the runtime's SnapshotMutationPolicy, so the
 * project's states hand it on to the runtime's snapshot state.
 */
package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;

public interface MutationPolicy extends SnapshotMutationPolicy {
}

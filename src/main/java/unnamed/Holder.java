/*
 * The shared object that SnapshotConstants makes once when it loads; its callers read none of its
 * members, only its identity.
 */
package unnamed;

public final class Holder {
}

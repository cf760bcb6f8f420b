/*
 * A snapshot state with the policy that decides when a write is a change.
 */
package unnamed;

public interface IntState extends ValueSetter {
    MutationPolicy getPolicy();
}

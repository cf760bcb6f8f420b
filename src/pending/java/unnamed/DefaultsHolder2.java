/*
 * Exposes UpdateChecker.Identity as a shared default constant for implementers.
 */
package unnamed;

public interface DefaultsHolder2 {
    UpdateChecker DEFAULT_PALETTE = UpdateChecker.Identity;
}

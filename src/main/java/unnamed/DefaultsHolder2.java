/*
 * Exposes UpdateChecker.Identity as a shared default constant for implementers.
 */
package unnamed;

public interface DefaultsHolder2 {
    EmptyMarker DEFAULT_PALETTE = EmptyMarker.referentialPolicy;
}

/*
 * The last value a distinct-values collector let through (hasValue false before the first).
 */
package unnamed;

public final class CollectState {
    public boolean hasValue;
    public Object last;
}

/*
 * A plain counter that CounterRef (kind 1) bumps up and down.
 */
package unnamed;

public final class CounterState {
    public int count;
}

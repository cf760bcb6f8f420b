/*
 * A shared object of a kind: MarkerItem uses kind 12 as the lock around its serial counter.
 */
package unnamed;

public final class Factory {
    public final byte kind;

    public Factory(byte kind) {
        this.kind = kind;
    }
}

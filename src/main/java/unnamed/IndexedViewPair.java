/*
 * Holds two view-holder references and a position narrowed to short, so an index of 40000 is
 * stored as -25536.
 */
package unnamed;

public final class IndexedViewPair {
    public final ViewHolderRef first;
    public final ViewHolderRef second;
    public final short index;

    public IndexedViewPair(ViewHolderRef first, ViewHolderRef second, int index) {
        this.first = first;
        this.second = second;
        this.index = (short) index;
    }
}

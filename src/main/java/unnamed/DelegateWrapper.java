/*
 * Holds one RawColorHolder and marks it with the Marker interface.
 */
package unnamed;

public final class DelegateWrapper implements Marker {
    public final RawColorHolder delegate;

    public DelegateWrapper(final RawColorHolder delegate) {
        super();
        this.delegate = delegate;
    }
}

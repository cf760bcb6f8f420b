/*
 * Stateless Marker implementation with no fields or behaviour of its own.
 */
package unnamed;

public final class EmptyMarker5 implements Marker {
    public EmptyMarker5() {
    }
}

/*
 * Stand-in for the toolkit's two-dimensional alignment: where a child of a packed size
 * (width high, height low) sits inside a packed space, as a packed offset (x high, y low).
 */
package unnamed;

public interface Scope {
    long align(long size, long space, LayoutDirection layoutDirection);
}

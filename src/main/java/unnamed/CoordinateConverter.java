/*
 * Converts a position on the screen to one local to a view (both packed as two floats, x in the
 * high 32 bits).
 */
package unnamed;

public interface CoordinateConverter {
    long screenToLocal(long positionOnScreen);
}

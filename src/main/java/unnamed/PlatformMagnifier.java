/*
 * A text magnifier on screen: shown at a source point (and a magnifier point, packed floats x high
 * and y low; NaN for the default) with a zoom, dismissed, refreshed; getSize gives its size packed
 * width high and height low.
 */
package unnamed;

public interface PlatformMagnifier {
    void showAt(long sourceCenter, long magnifierCenter, float zoom);

    void dismiss();

    void refresh();

    long getSize();
}

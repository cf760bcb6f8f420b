/*
 * Adapts an Android Magnifier to PlatformMagnifier, moving between packed 64-bit pair values and the platform's
 * separate coordinates.
 */
package unnamed;

import android.widget.Magnifier;

public class MagnifierWrapper implements PlatformMagnifier {
    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    @Override
    public void showAt(long position, long sourceSize, float scale) {
        // The position packs x in the high 32 bits and y in the low 32 bits.
        magnifier.show(Float.intBitsToFloat((int)(position >> 32)), Float.intBitsToFloat((int)(position & 4294967295L)));
    }

    public final void dismiss() {
        magnifier.dismiss();
    }

    public final void refresh() {
        magnifier.update();
    }

    /**
     * Width goes in the high 32 bits and height in the low 32, e.g. 200 by 100 gives (200L << 32)
     * | 100.
     */
    public final long getSize() {
        return (long)magnifier.getWidth() << 32 | (long)magnifier.getHeight() & 4294967295L;
    }
}

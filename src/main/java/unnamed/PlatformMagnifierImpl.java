/*
 * Shows the platform Magnifier at points packed into longs, each holding two float bit patterns: x
 * in the high 32 bits and y in the low 32 bits.
 */
package unnamed;

import android.widget.Magnifier;

public final class PlatformMagnifierImpl extends MagnifierWrapper {

    @Override
    public final void showAt(long sourceCenter, long magnifierCenter, float zoom) {
        // A NaN zoom leaves the magnifier's current zoom as it is.
        if (!Float.isNaN(zoom)) {
            magnifier.setZoom(zoom);
        }
        // 两个坐标都为 NaN 的打包偏移表示未指定放大镜位置
        if ((0x7fffffff7fffffffL & magnifierCenter) != 9205357640488583168L) {
            magnifier.show(
                    Float.intBitsToFloat((int) (sourceCenter >> 32)),
                    Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)),
                    Float.intBitsToFloat((int) (magnifierCenter >> 32)),
                    Float.intBitsToFloat((int) (magnifierCenter & 0xffffffffL))
            );
        } else {
            magnifier.show(
                    Float.intBitsToFloat((int) (sourceCenter >> 32)),
                    Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL))
            );
        }
    }

    public PlatformMagnifierImpl(Magnifier magnifier) {
        super(magnifier);
    }
}

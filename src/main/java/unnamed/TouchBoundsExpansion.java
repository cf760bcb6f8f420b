package unnamed;

/**
 * Touch-bound expansion whose values are fixed constants: start and end 10, top and bottom 40,
 * layout-direction aware. Because nothing varies, every instance equals every other and all share
 * one constant hash code.
 */
public final class TouchBoundsExpansion {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchBoundsExpansion)) {
            return false;
        }
        return Dp.isEqual(10.0F, 10.0F) && Dp.isEqual(40.0F, 40.0F) && Dp.isEqual(10.0F, 10.0F)
                && Dp.isEqual(40.0F, 40.0F);
    }

    @Override
    public final int hashCode() {
        return 905970895;
    }

    @Override
    public final String toString() {
        // The text is built from the same constants, formatted by DpValues.
        String start = Dp.dpToString(10.0F);
        String top = Dp.dpToString(40.0F);
        String end = Dp.dpToString(10.0F);
        String bottom = Dp.dpToString(40.0F);
        return HashUtil.appendAndBuild(HashUtil.builderOf("DpTouchBoundsExpansion(start=", start, ", top=", top, ", end="),
                end, ", bottom=", bottom, ", isLayoutDirectionAware=true)");
    }
}

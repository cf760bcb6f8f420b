/*
 * Immutable shadow description made of a packed color, a packed offset and a blur radius, with
 * value-based equality, hashing and a readable toString.
 */
package unnamed;

public final class Shadow {
    public final long color;
    public final long offset;
    public final float blurRadius;
    /**
     * None is a shared instance with zero offset and zero blur radius.
     */
    public static final Shadow None = new Shadow(ColorUtils.fromArgb(4278190080L), 0L, 0.0f);

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) o;
        int marker = ColorFormat.sentinel;
        // Colors and offsets are compared through their packed-value helpers, then blur radius
        // with ==, so NaN radii never compare equal while 0.0 and -0.0 do.
        if (!ULongOps.equal(this.color, shadow.color)) {
            return false;
        }
        if (!ULongOps.equal(this.offset, shadow.offset)) {
            return false;
        }
        return this.blurRadius == shadow.blurRadius;
    }

    @Override
    public final int hashCode() {
        int marker = ColorFormat.sentinel;
        int hash = Long.hashCode(this.color);
        // The color hash is multiplied by 31 before mixHash folds in the offset, and the blur
        // radius hash is added last.
        return Float.hashCode(this.blurRadius) + ObjectsUtilBase.mixHash(hash * 31, 31, this.offset);
    }

    @Override
    public final String toString() {
        String color = ColorFormat.format(this.color);
        String offset = Offset.formatOffset(this.offset);
        return HashUtil.concat("Shadow(color=", color, ", offset=", offset, ", blurRadius=").append(this.blurRadius).append(")").toString();
    }
}

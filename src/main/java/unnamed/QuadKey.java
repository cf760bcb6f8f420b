/*
 * Value key made of four nullable ColorData parts, compared and hashed position by position. The
 * same colors in a different order form a different key.
 */
package unnamed;

public final class QuadKey {
    public final ColorData v0;
    public final ColorData v1;
    public final ColorData v2;
    public final ColorData v3;

    public QuadKey(ColorData colorData, ColorData colorData2, ColorData colorData3, ColorData colorData4) {
        this.v0 = colorData;
        this.v1 = colorData2;
        this.v2 = colorData3;
        this.v3 = colorData4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof QuadKey)) {
            return false;
        }
        QuadKey quadKey = (QuadKey) obj;
        return ObjectsUtil.areEqual(this.v0, quadKey.v0) && ObjectsUtil.areEqual(this.v1, quadKey.v1) && ObjectsUtil.areEqual(this.v2, quadKey.v2) && ObjectsUtil.areEqual(this.v3, quadKey.v3);
    }

    @Override
    public final int hashCode() {
        ColorData colorData = this.v0;
        // This is a 31-multiplier chain that counts null as 0, giving ((h0*31 + h1)*31 + h2)*31 +
        // h3. Four nulls hash to 0, and h0 = 1 with the rest null gives 29791.
        int hashCode = (colorData != null ? colorData.hashCode() : 0) * 31;
        ColorData colorData2 = this.v1;
        int hashCode2 = (hashCode + (colorData2 != null ? colorData2.hashCode() : 0)) * 31;
        ColorData colorData3 = this.v2;
        int hashCode3 = (hashCode2 + (colorData3 != null ? colorData3.hashCode() : 0)) * 31;
        ColorData colorData4 = this.v3;
        return hashCode3 + (colorData4 != null ? colorData4.hashCode() : 0);
    }
}

/*
 * The conversions that a density offers to an offset block (SwitchFunction1): a packed sp text
 * size (see PackedTextUnit) or a dp length to pixels. Every Density is one.
 */
package unnamed;

public interface DensityConverter {
    float toPx(long sp);

    int roundToPx(float dp);
}

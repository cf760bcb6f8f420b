/*
 * Weight of a font, 1 to 1000.
 */
package unnamed;

public final class FontWeightValue {
    /**
     * NORMAL and BOLD are shared instances; the constructor stores any int without checking the 1
     * to 1000 range.
     */
    public static final FontWeightValue NORMAL = new FontWeightValue(400);
    public static final FontWeightValue BOLD = new FontWeightValue(700);

    public final int weight;

    public FontWeightValue(int weight) {
        this.weight = weight;
    }
}

/*
 * Which font styles the platform may fake when a family lacks them: bit 1 weight, bit 2 style
 * (the default 65535 allows all).
 */
package unnamed;

public final class FontSynthesisValue {
    public final int value;

    public FontSynthesisValue(int value) {
        this.value = value;
    }
}

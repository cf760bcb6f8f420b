/*
 * Ordinals follow declaration order, so reordering the constants changes their ordinal values.
 */
package unnamed;

/** 文本框各插槽的位置。 */
public enum AffixPosition {
    Leading,
    Field,
    BuiltinTrailing,
    Trailing,
    Label;

    AffixPosition() {
    }
}

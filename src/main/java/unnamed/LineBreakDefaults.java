/*
 * Packed line-break settings (strategy in bits 0-7, strictness in 8-15, word break in 16-23).
 * simple: simple strategy (1), normal strictness (3), default word break (1).
 */
package unnamed;

public final class LineBreakDefaults {
    public static final int simple = 1 | (3 << 8) | (1 << 16);

    private LineBreakDefaults() {
    }
}

/*
 * Toolkit stand-in: the decorator applied to computed window metrics; config is handed to the
 * calculator. The stand-in leaves metrics as they are, so config is null.
 */
package unnamed;

public final class MetricsDecorator {
    public final Object config = null;
}

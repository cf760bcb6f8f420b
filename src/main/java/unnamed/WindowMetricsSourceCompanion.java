/*
 * Toolkit stand-in: the window metrics source's companion, holding the metrics decorator.
 */
package unnamed;

public final class WindowMetricsSourceCompanion {
    public static final WindowMetricsSourceCompanion instance = new WindowMetricsSourceCompanion();
    public static final MetricsDecorator decorator = new MetricsDecorator();
}

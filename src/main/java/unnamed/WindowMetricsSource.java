/*
 * Toolkit stand-in: where window metrics come from; companion holds its shared parts.
 */
package unnamed;

public final class WindowMetricsSource {
    public static final WindowMetricsSourceCompanion companion = WindowMetricsSourceCompanion.instance;
}

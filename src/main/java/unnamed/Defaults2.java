/*
 * Holds one shared ProfileInstallerCallback constant exposed as DEFAULT_STYLE.
 */
package unnamed;

public final class Defaults2 {
    public static final ProfileInstallerCallback DEFAULT_STYLE = new ProfileInstallerCallback((byte) 9);
}

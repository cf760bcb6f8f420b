/*
 * Density of the screen a host view shows on (see Density).
 */
package unnamed;

public interface ScreenDensity extends Density {
}

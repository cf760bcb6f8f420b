/*
 * The density a drawing or text layout was made for (see Density).
 */
package unnamed;

public interface DensityInfo extends Density {
}

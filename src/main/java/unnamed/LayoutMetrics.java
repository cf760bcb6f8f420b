/*
 * Gives read access to a layout's density unit, packed size and layout direction.
 */
package unnamed;

public interface LayoutMetrics {
	DensityInfo getDensityUnit();
	long getPackedSize();
	LayoutDirection getLayoutDirection();
}

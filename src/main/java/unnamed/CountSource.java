/*
 * Adds a single getCount accessor on top of Marker2.
 */
package unnamed;

public interface CountSource extends Marker2 {
    int getCount();
}

/*
 * Adds a single getCount accessor on top of FunctionMarker.
 */
package unnamed;

public interface CountSource extends FunctionMarker {
    int getCount();
}

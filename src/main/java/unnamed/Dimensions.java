/*
 * An operation of a change list, with the number of int and object arguments it takes. The
 * constructor's third argument is the mask of the counts left at their default (bit 0: ints,
 * bit 1: objects), which then are 0.
 */
package unnamed;

public class Dimensions {
    public final int ints;
    public final int objects;

    public Dimensions(int ints, int objects, int defaults) {
        this.ints = (defaults & 1) != 0 ? 0 : ints;
        this.objects = (defaults & 2) != 0 ? 0 : objects;
    }
}

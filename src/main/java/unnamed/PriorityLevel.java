/*
 * A Dimensions value with a shared DEFAULT built from 1, 0 and 2.
 */
package unnamed;

public final class PriorityLevel extends Dimensions {
    public static final PriorityLevel DEFAULT = new PriorityLevel(1, 0, 2);

    public PriorityLevel(int n, int n2, int n3) {
        super(n, n2, n3);
    }
}

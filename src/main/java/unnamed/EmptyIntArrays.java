/*
 * Shares one zero-length int array, created once at class initialization.
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY;

    static {
        new Placeholder2(0);
        EMPTY = new int[0];
    }
}

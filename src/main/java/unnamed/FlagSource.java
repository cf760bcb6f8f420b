/*
 * A focus target: a modifier node that can take focus, found in its layout node's chain.
 */
package unnamed;

public interface FlagSource extends MotionSource {
    /** Whether the node carries the kind flag with this bit (FlagPredicate's test). */
    boolean hasFlag(byte bit);
}

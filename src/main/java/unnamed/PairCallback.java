/*
 * Single-method callback that receives two FlagSource values together.
 */
package unnamed;

/** Callback receiving two {@link FlagSource} values. */
public interface PairCallback {
    void accept(FlagSource first, FlagSource second);
}

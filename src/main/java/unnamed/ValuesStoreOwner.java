/*
 * Toolkit stand-in: owns a holder whose value is a ValuesStore.
 */
package unnamed;

public class ValuesStoreOwner {
    public Holder holder;

    public static final class Holder {
        public Object value;
    }
}

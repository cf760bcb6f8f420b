/*
 * The initial value of a number field's text state: a new mutable state holding the current
 * number as text. The numeric setting cards remember one per field, keyed on the number, so a
 * saved value resets the text; kind tags the card it belongs to.
 */
package unnamed;

public final class IndexedTextSupplier implements ValueProvider {
    public final int currentValue;
    public final byte kind;

    public IndexedTextSupplier(int currentValue, byte kind) {
        this.currentValue = currentValue;
        this.kind = kind;
    }

    @Override
    public Object value() {
        return StateFactory.createState(String.valueOf(currentValue));
    }
}

/*
 * How a text field takes input: its keyboard type (1 text, 3 number, 8 decimal, 9 phone...).
 * DEFAULT is plain text.
 */
package unnamed;

public final class InputStyle {
    public static final InputStyle DEFAULT = new InputStyle(1);

    public final int keyboardType;

    public InputStyle(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InputStyle && ((InputStyle) other).keyboardType == keyboardType;
    }

    @Override
    public int hashCode() {
        return keyboardType;
    }
}

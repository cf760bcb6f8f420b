/*
 * A text colour that is one packed colour.
 */
package unnamed;

public final class PlainColor implements TextColor {
    public final long color;

    public PlainColor(long color) {
        this.color = color;
    }

    @Override
    public long value() {
        return color;
    }
}

/*
 * The unspecified text colour (packed value 16).
 */
package unnamed;

public final class NoColor implements TextColor {
    public static final NoColor INSTANCE = new NoColor();

    private NoColor() {
    }

    @Override
    public long value() {
        return 16L;
    }
}

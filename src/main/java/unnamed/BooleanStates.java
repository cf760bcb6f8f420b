/*
 * The popup's composition locals (the toolkit's popup file): codec is the test tag that a popup
 * gives its window, "DEFAULT_TEST_TAG" unless provided. FlagSet (the popup's properties) loads it
 * first.
 */
package unnamed;

public final class BooleanStates {
    public static final ByteCodec codec = new ByteCodec(new LocalDefaultFactory((byte) 36), (byte) 0);

    private BooleanStates() {
    }
}

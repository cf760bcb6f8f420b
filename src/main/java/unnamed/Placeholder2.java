/*
 * An empty object made once while a constant holder initializes; it holds its number only.
 */
package unnamed;

public final class Placeholder2 {
    public final int value;

    public Placeholder2(int value) {
        this.value = value;
    }
}

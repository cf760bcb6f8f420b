/*
 * Gives a position as a packed offset (x in the high 32 bits, y in the low, both floats) each time
 * it is read: where a text field's cursor or selection handle stands now (DurationProvider reads it
 * from the selection's node manager). A reading whose halves are both NaN is unspecified.
 */
package unnamed;

public interface TimeSource {
    long getValue();
}

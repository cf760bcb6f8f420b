/*
 * Stand-in for the toolkit's alignment line (for example a text baseline): a named line that a
 * layout may report; merge picks the value kept when two children report it.
 */
package unnamed;

public class AlignmentRule {
    /** True for a horizontal line (a y position), false for a vertical one. */
    public final boolean horizontal;

    public AlignmentRule(boolean horizontal) {
        this.horizontal = horizontal;
    }
}

/*
 * The COUI look's top bar defaults: the weight of its title.
 */
package unnamed;

public final class CouiTopBarDefaults {
    public static final ColorRole titleWeight = ColorRole.MEDIUM;

    private CouiTopBarDefaults() {
    }
}

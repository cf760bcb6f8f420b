/*
 * Another name of SizeModifiers used by some callers; instance is the empty modifier they start
 * from.
 */
package unnamed;

public final class SizeModifier extends SizeModifiers {
    public static final ComposeModifier instance = ModifierCompanion.INSTANCE;

    private SizeModifier() {
    }
}

/*
 * The default-value factories of the project's composition locals, told apart by kind. The
 * Android locals (2 configuration, 3 density, 4 context, 5 lifecycle owner) have no default: reading
 * one that the host did not provide fails. The saveable-state registry (6) and the other locals
 * (12-21, read by nothing here) default to null.
 */
package unnamed;

public final class Constraint implements ValueProvider {
    public final byte kind;

    public Constraint(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        switch (kind) {
            case 2:
                CompositionLocalDefaults.throwNotPresent("LocalConfiguration");
                return null;
            case 3:
                CompositionLocalDefaults.throwNotPresent("LocalDensity");
                return null;
            case 4:
                CompositionLocalDefaults.throwNotPresent("LocalContext");
                return null;
            case 5:
                CompositionLocalDefaults.throwNotPresent("LocalLifecycleOwner");
                return null;
            default:
                return null;
        }
    }
}

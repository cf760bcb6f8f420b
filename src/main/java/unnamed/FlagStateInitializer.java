/*
 * The initial value of a text field's saved toggle state (ColorTints.TextField's initialToggle,
 * such as a password field's "shown" flag): a new mutable state holding the flag, created when
 * the saved state is first remembered.
 */
package unnamed;

public final class FlagStateInitializer implements ValueProvider {
    public final boolean initial;

    public FlagStateInitializer(boolean initial) {
        this.initial = initial;
    }

    @Override
    public Object value() {
        return StateFactory.createState(Boolean.valueOf(initial));
    }
}

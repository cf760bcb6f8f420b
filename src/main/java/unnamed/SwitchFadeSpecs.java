/*
 * Animation specs of the switch fade (SwitchFadeAnimation variant 0): fastSpring moves the fade
 * to its target without bouncing, at medium stiffness.
 */
package unnamed;

public final class SwitchFadeSpecs {
    private SwitchFadeSpecs() {
    }

    public static final AnimSpec fastSpring = new AnimSpec(1.0f, 1500.0f, null);
}

/*
 * The COUI look's animation specs: DEFAULT_SPEC is the critically damped spring its bars snap with.
 */
package unnamed;

public final class CouiAnimations {
    public static final AnimSpec DEFAULT_SPEC = new AnimSpec(1.0f, 400.0f, null);

    private CouiAnimations() {
    }
}

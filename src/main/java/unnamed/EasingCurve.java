/*
 * An easing: maps the fraction of an animation's time that has passed (0 to 1) to the fraction of
 * the way from start to target.
 */
package unnamed;

public interface EasingCurve {
    float transform(float fraction);
}

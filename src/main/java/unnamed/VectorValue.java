/*
 * An animated value as a vector of floats (the toolkit's animation vector): what animation specs
 * such as LayoutSolver work on. reset sets every component to 0 (CachedStateHolder makes the
 * starting velocity from a vector of the current value).
 */
package unnamed;

public abstract class VectorValue {
    public abstract void reset();
}

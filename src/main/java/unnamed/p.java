/*
 * The target of DispatchTask2 kind 0 (one of the composed view's posted jobs): kind 0 runs its b.
 * Which toolkit class it was is not known from the files (no file creates one; b is all kind 0
 * calls), so it is the contract only: an implementation says what b does.
 */
package unnamed;

public interface p {
    void b();
}

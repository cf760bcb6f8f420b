/*
 * A holder of a raw colour, the delegate that DelegateWrapper keeps. No file reads a member of it.
 */
package unnamed;

public interface RawColorHolder {
}

/*
 * Implements Callback without adding any members of its own.
 */
package unnamed;

public final class EmptyCallback implements Callback {}

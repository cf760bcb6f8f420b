/*
 * The throw helpers behind the code's require/check/error calls and its impossible branches. Each
 * method always throws, so a call is followed by `throw null` or a dead return at the call site.
 * The message-taking forms throw IllegalArgumentException (a rejected argument or input: report,
 * r, reject, raise, the "Argument" forms) or IllegalStateException (a failed check or contract:
 * fail, the "State", "Error", "Failure", "Mismatch", "Contract" forms), with the message as given.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    // Rejected arguments and input: IllegalArgumentException.

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void r(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Fails a path that the stand-in toolkit does not carry. */
    public static void raise() {
        throw new UnsupportedOperationException("not carried by the stand-in toolkit");
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportWithPrefix(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void throwRangeError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportUnknownStyle() {
        throw new IllegalArgumentException("Unknown style");
    }

    // Failed checks and broken contracts: IllegalStateException.

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failMethod(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwStateWith(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportFailure(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportMismatch(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportContract(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportConflict(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportEvent(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportMissing(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportShapeMismatch(String message) {
        throw new IllegalStateException(message);
    }

    /** A required value was null (checkNotNull). */
    public static void abort() {
        throw new IllegalStateException("Required value was null.");
    }

    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }

    public static void reportUnreachable() {
        throw new IllegalStateException("unreachable");
    }

    // Other kinds.

    /** A when over a sealed set met a value with no branch. */
    public static void report() {
        throw new NoWhenBranchMatchedException();
    }

    public static void reportError() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNoBranch() {
        throw new NoWhenBranchMatchedException();
    }

    /** An iterator was advanced past its end. */
    public static void reportFailure() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void failCast() {
        throw new ClassCastException();
    }
}

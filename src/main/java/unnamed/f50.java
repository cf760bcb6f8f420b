/*
 * A value of the app that a state holds; SwitchValueSupplier's default kind hands it on as it is.
 * Its one use is that cast, so nothing more of it is known.
 */
package unnamed;

public final class f50 {
}

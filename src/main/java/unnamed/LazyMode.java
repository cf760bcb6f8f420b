/*
 * How a LazyValue guards its first computation (the toolkit's lazy thread-safety mode). NONE
 * means no lock: the value is meant to be read from one thread only.
 */
package unnamed;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}

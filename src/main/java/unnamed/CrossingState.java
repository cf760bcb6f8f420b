/*
 * How a selection's start stands to its end: before it (NOT_CROSSED), after it (CROSSED), or at
 * the same offset (COLLAPSED).
 */
package unnamed;

public enum CrossingState {
    NOT_CROSSED,
    CROSSED,
    COLLAPSED
}

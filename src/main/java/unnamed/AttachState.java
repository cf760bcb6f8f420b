/*
 * Three attach states, with Uninitialized kept separate from Detached.
 */
package unnamed;

public enum AttachState {
    Uninitialized,
    Detached,
    Attached,
}

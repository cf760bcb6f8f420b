/*
 * Layout state of a layout node; Idle when neither measuring nor laying out.
 */
package unnamed;

public enum NodeState {
    Measuring,
    LayingOut,
    Idle
}

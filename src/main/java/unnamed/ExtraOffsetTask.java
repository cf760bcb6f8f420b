/*
 * One reflective change to a host chart view that the wrist-temperature page queues until the
 * chart exists (its extra offsets, its label count).
 */
package unnamed;

public interface ExtraOffsetTask {
    void apply();
}

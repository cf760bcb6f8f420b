/*
 * The target of DispatchTask2 kind 12: a flag (i) that the posted task sets once it runs, so the
 * owner can tell that its queued job has come up. No file creates one or reads the flag yet.
 */
package unnamed;

public final class ki0 {
    public volatile boolean i;
}

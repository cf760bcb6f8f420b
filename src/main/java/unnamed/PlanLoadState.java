/*
 * The state of one plan load in the watch's health app, shared by the hooks on its start and end
 * callbacks: the callback objects built for it (result for the start, error for the end) and
 * whether each finished without an error (ready, cancelled).
 */
package unnamed;

public final class PlanLoadState {
    public volatile Object result;
    public volatile Object error;
    public volatile boolean ready;
    public volatile boolean cancelled;
}

/*
 * Two counters, replaced as a whole and never changed in place: the clock service's per-thread
 * tally of dismiss (first) and snooze-or-dismiss (second) service actions (AlarmHookInterceptor).
 */
package unnamed;

public final class ServiceActionCounts {
    public final long first;
    public final long second;

    public ServiceActionCounts(long first, long second) {
        this.first = first;
        this.second = second;
    }
}

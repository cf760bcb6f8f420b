/*
 * One domain of a health-sync write (activity, heart rate, sleep, HRV, workouts...), which
 * HealthSyncWriter.runDomain runs so that a failing domain becomes a report line and the other
 * domains still run.
 */
package unnamed;

public interface SyncDomainTask {
    void run();
}

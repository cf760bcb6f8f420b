/*
 * The cloud guard a sync manager may hold (HealthSyncManager3.cloudGuard). Nothing in the first
 * commit sets or reads that field; the guard's state is CloudPolicyChannel's.
 */
package unnamed;

public final class CloudGuard {
}

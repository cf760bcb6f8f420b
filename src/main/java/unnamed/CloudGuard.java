/*
 * The cloud guard a sync manager may hold (HealthSyncWriter.cloudGuard). Nothing in the first
 * commit sets or reads that field; the guard's state is CloudPolicyChannel's.
 */
package unnamed;

public final class CloudGuard {
}

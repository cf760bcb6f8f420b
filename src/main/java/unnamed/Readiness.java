/*
 * A scope that observes state reads for its owner and says whether it is still in force
 * (HostedFeatureFlag: while its node is attached). Reads reported to a scope that is no longer
 * ready are dropped.
 */
package unnamed;

public interface Readiness {
    boolean isReady();
}

/*
 * Readiness check that reports ready while the host's modifier node is attached; host must be a
 * ModifierNode.
 */
package unnamed;

public final class HostedFeatureFlag implements Readiness {
    public static final TaggedFunction FUNCTION = new TaggedFunction((byte) 29);
    public final Dismissible host;

    public HostedFeatureFlag(Dismissible host) {
        this.host = host;
    }

    @Override
    public final boolean isReady() {
        return ((ModifierNode) this.host).node.attached;
    }
}

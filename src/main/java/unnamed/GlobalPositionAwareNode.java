/*
 * Modifier node told where its layout sits once layout is done (global-position aware node).
 */
package unnamed;

public interface GlobalPositionAwareNode extends MotionSource {
    void receive(NodeCoordinator coordinator);
}

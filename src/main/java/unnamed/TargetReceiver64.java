/*
 * Modifier node told where its layout sits once layout is done (global-position aware node).
 */
package unnamed;

public interface TargetReceiver64 extends MotionSource {
    void receive(NodeCoordinator coordinator);
}

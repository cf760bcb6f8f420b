/*
 * Main-thread follow-up of a native panel hook: after the activity's onStart (kind 0) or after the
 * panel fragment's views were bound (kind 1), the panel's data session is opened if it is not.
 */
package unnamed;

public final class PanelPostRunnable implements Runnable {
    public final NativePanelHook owner;
    public final DevicePairingState state;
    public final byte kind;

    public PanelPostRunnable(NativePanelHook owner, DevicePairingState state, byte kind) {
        this.owner = owner;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.showPanel(state);
    }
}

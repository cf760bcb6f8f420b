/*
 * Captures a call and its arguments in a Runnable for later execution. The kind chosen by the
 * constructor decides whether run records a removal on a NotifyRemovalMonitor or delivers a push
 * to a LiveCardManager.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final byte kind;
    public final Object owner;
    public final int index;
    public final String tag;
    public final Object argument;

    public DeferredCall(NotifyRemovalMonitor mon, RemovalRequest key, String reason, int listenerId) {
        this.kind = 0;
        this.owner = mon;
        this.argument = key;
        this.tag = reason;
        this.index = listenerId;
    }

    public DeferredCall(LiveCardManager mgr, int id, String key, byte[] data) {
        this.kind = 1;
        this.owner = mgr;
        this.index = id;
        this.tag = key;
        this.argument = data;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        switch (b) {
            case 0:
                ((NotifyRemovalMonitor) owner).captureRemoval((RemovalRequest) argument, tag, index + 1);
                return;
            default:
                ((LiveCardManager) owner).onPushReceived(index, tag, (byte[]) argument);
                return;
        }
    }
}

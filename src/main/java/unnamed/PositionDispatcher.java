/*
 * Toolkit stand-in: runs the on-positioned callbacks of a layout; pending is the queued dispatch.
 */
package unnamed;

public abstract class PositionDispatcher {
    public Object pending;

    public abstract void dispatch();
}

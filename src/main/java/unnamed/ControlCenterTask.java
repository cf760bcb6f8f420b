/*
 * Work of the control-centre tile (ControlCenterHook), run on its executor; kind picks the step.
 * Kind 0, a pull on the tile (MultiHookInterceptor kind 4, at most every 15 s): asks Huawei Health
 * for a fresh card (the hook's refresher). Kind 1, mydevices_pin or mydevices_pull_refresh changed
 * (PrefsChangeDispatcher kind 3): the tile redraws the watch's card, so the order takes the new
 * switch. Nothing runs once the hook is closed.
 */
package unnamed;

public final class ControlCenterTask implements Runnable {
    public final ControlCenterHook hook;
    public final byte kind;

    public ControlCenterTask(ControlCenterHook hook, byte kind) {
        this.hook = hook;
        this.kind = kind;
    }

    @Override
    public void run() {
        ControlCenterHook hook = this.hook;
        if (hook.closed) {
            return;
        }
        if (kind == 0) {
            hook.refresher.run();
            return;
        }
        try {
            hook.refreshCard();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.logFailure("MYDEVICES_CONTROL_REFRESH_FAILED", e);
        }
    }
}

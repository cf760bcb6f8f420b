/*
 * Forwards position changes to the callback only while the slot's pending value is still this
 * proxy, as judged by ObjectsUtil.isSame, so a replaced proxy stops delivering.
 */
package unnamed;

public final class WeakListenerProxy {
    public final ListenerSlot cache;
    public final SessionListener callback;

    public WeakListenerProxy(ListenerSlot listenerSlot, SessionListener sessionListener) {
        this.cache = listenerSlot;
        this.callback = sessionListener;
    }

    public final void dispatch(TextFieldValue textFieldValue, TextFieldValue textFieldValue2) {
        if (ObjectsUtil.isSame(this.cache.pending.get(), this)) {
            this.callback.onPositionChanged(textFieldValue, textFieldValue2);
        }
    }
}

/*
 * The constructor builds a Canvas2 dispatcher, wiring in a HookDispatcher for the holder
 * (primary), a new ObserverList (secondary) and a SubscriptionGate (tertiary).
 */
package unnamed;

public final class DelegateBinder extends DispatchableInput {
    public final Canvas2 binding;

    public DelegateBinder(PagerHolder holder) {
        HookDispatcher delegate = new HookDispatcher(holder, (byte)14);
        Canvas2 helper = new Canvas2();
        helper.primary = delegate;
        helper.secondary = new ObserverList();
        helper.tertiary = new SubscriptionGate();
        // The helper is attached to this input only when the filter accepts it. Either way it is
        // kept in binding.
        if (((SubscriptionGate) helper.tertiary).allows(this)) {
            ((ObserverList) helper.secondary).enqueue(helper, this, -1);
        }
        this.binding = helper;
    }

    @Override
    public final void onStateChanged(boolean state) {
    }
}

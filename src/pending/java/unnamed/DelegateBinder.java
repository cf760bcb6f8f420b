/*
 * The constructor builds a WorkoutSyncHelper, wiring in a HookDispatcher for the holder, a new
 * InputHandler and a filter from FilterProvider.
 */
package unnamed;

public final class DelegateBinder extends DispatchableInput {
    public final WorkoutSyncHelper binding;

    public DelegateBinder(PagerHolder holder) {
        HookDispatcher delegate = new HookDispatcher(holder, (byte)14);
        WorkoutSyncHelper helper = new WorkoutSyncHelper();
        helper.delegate = delegate;
        helper.handler = new InputHandler();
        FilterProvider.obtain();
        FilterProvider.obtain();
        helper.filter = FilterProvider.obtain();
        // The helper is attached to this input only when the filter accepts it. Either way it is
        // kept in binding.
        if (((InputFilter) helper.filter).accepts(this)) {
            ((InputHandler) helper.handler).attach(helper, this, -1);
        }
        this.binding = helper;
    }

    @Override
    public final void onStateChanged(boolean state) {
    }
}

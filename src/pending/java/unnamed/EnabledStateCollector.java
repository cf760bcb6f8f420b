/*
 * A coroutine block of arity 3 that computes one boolean from an ItemState and writes it to a
 * ValueSetter. invoke ignores scope and offset, builds a fresh instance with the given callback
 * and runs invokeSuspend at once. The result is true only when the enabled flag is set, scale is
 * negative, and the current value is greater than scale. For example, scale -1 with current 0.5
 * gives true, while scale 0.5 gives false whatever the current value is.
 */
package unnamed;

import kotlin.Unit;

public final class EnabledStateCollector extends CoroutineBlock implements TripleFunction {
    public final ItemState source;
    public final ValueSetter output;

    public EnabledStateCollector(ValueSetter output, ItemState item, ResumeCallback callback) {
        super(3, callback);
        this.output = output;
        this.source = item;
    }

    @Override
    public Object invoke(Object scope, Object offset, Object callback) {
        ResumeCallback resume = (ResumeCallback) callback;
        return new EnabledStateCollector(output, source, resume).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // If obj is a failure result it is rethrown here, before any state is read.
        WatchLinkUtils.throwIfFailure(obj);
        ItemState state = this.source;
        ScaledValue2 scaled = state.scaleState;
        Object enabledValue = state.enabledFlag.read();
        boolean result = false;
        // The read value is cast and unboxed as Boolean, so a null or non-Boolean value throws at
        // this line.
        boolean enabled = (Boolean) enabledValue;
        if (enabled) {
            float scale = scaled.scale;
            // threshold starts at 0 for the sign test and is then reused to hold scale for the
            // second comparison.
            float threshold = 0.0F;

            if (scale < threshold) {
                float current = scaled.currentValue.floatValue();
                threshold = scaled.scale;
                if (current > threshold) {
                    result = true;
                }
            }
        }

        Boolean boxed = Boolean.valueOf(result);

        // The computed value is always written, including false, so the output is refreshed on
        // every run.
        this.output.setValue(boxed);
        return Unit.INSTANCE;
    }
}

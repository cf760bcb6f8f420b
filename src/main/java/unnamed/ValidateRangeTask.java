/*
 * The save button of the hours editor (WatchSyncScreens.hoursWindowEditor): the typed text must be
 * a whole number of hours from 1 to 168; then the out-of-range flag is cleared and onSave gets the
 * editor's key (unit) and the hours (Integer). Any other text sets the flag, which shows the
 * editor's range message (ComposableLambdas.hoursEditorFooter), and saves nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValidateRangeTask implements ValueProvider {
    public final Function2 onSave;
    public final String unit;
    public final ValueSetter inputState;
    public final ValueSetter outOfRange;

    public ValidateRangeTask(Function2 onSave, String unit, ValueSetter inputState, ValueSetter outOfRange) {
        this.onSave = onSave;
        this.unit = unit;
        this.inputState = inputState;
        this.outOfRange = outOfRange;
    }

    @Override
    public Object value() {
        Integer hours = kotlin.text.StringsKt.toIntOrNull(((String) inputState.getValue()).trim());
        if (hours == null || hours < 1 || hours > 168) {
            outOfRange.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
        outOfRange.setValue(Boolean.FALSE);
        onSave.invoke(unit, hours);
        return Unit.INSTANCE;
    }
}

/*
 * Checks text input against a fixed integer range and reports the result, with `kind` choosing the
 * range: 0 is 60–100, 1 is 0–300, 2 is 1–80, 3 is 1–300, and any other value is 1–80. `value()`
 * reads the current text from `state` and parses it with NumberParser. On success it clears
 * `errorState` and passes the number to `onValidInput`. On failure it stores a range message in
 * `errorState`.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every call to `value()` rereads `state`, so the check always uses the latest text; it returns
 * Unit, so callers act only through the two setters and the callback.
 */
public final class RangeValidator implements ValueProvider {
    public final byte kind;
    public final Function1<Integer, Unit> onValidInput;
    public final ValueSetter state;
    public final ValueSetter errorState;

    public RangeValidator(Function1<Integer, Unit> onValidInput, ValueSetter state, ValueSetter errorState, byte kind) {
        this.kind = kind;
        this.onValidInput = onValidInput;
        this.state = state;
        this.errorState = errorState;
    }

    @Override
    public final Object value() {
        // A byte `kind` widens to a signed int, so negative kinds fall to the default branch along
        // with 4 and above.
        int i = this.kind;
        ValueSetter valueSetter = this.errorState;
        ValueSetter valueSetter2 = this.state;
        Function1<Integer, Unit> function1 = this.onValidInput;
        switch (i) {
            case 0:
                Integer parseInt = NumberParser.parseInt((String) valueSetter2.getValue());
                // Both bounds are inclusive. A null parse, meaning unparseable text, fails the
                // same way as an out-of-range number. For example, "100" passes, while "101" and
                // "abc" both set the message.
                if (parseInt == null || parseInt.intValue() < 60 || parseInt.intValue() > 100) {
                    valueSetter.setValue("请输入 60 ~ 100 之间的整数");
                } else {
                    // The error is cleared before the callback runs, so a callback that reads
                    // `errorState` sees null.
                    valueSetter.setValue(null);
                    function1.invoke(parseInt);
                }
                return Unit.INSTANCE;
            case 1:
                Integer parseInt2 = NumberParser.parseInt((String) valueSetter2.getValue());
                if (parseInt2 == null || parseInt2.intValue() < 0 || parseInt2.intValue() > 300) {
                    valueSetter.setValue("请输入 0 ~ 300 之间的整数");
                } else {
                    valueSetter.setValue(null);
                    function1.invoke(parseInt2);
                }
                return Unit.INSTANCE;
            case 2:
                Integer parseInt3 = NumberParser.parseInt((String) valueSetter2.getValue());
                if (parseInt3 == null || parseInt3.intValue() < 1 || parseInt3.intValue() > 80) {
                    valueSetter.setValue("请输入 1 ~ 80 之间的整数");
                } else {
                    valueSetter.setValue(null);
                    function1.invoke(parseInt3);
                }
                return Unit.INSTANCE;
            case 3:
                Integer parseInt4 = NumberParser.parseInt((String) valueSetter2.getValue());
                if (parseInt4 == null || parseInt4.intValue() < 1 || parseInt4.intValue() > 300) {
                    valueSetter.setValue("请输入 1 ~ 300 之间的整数");
                } else {
                    valueSetter.setValue(null);
                    function1.invoke(parseInt4);
                }
                return Unit.INSTANCE;
            // Kinds 2 and default share the same 1–80 range and message.
            default:
                Integer parseInt5 = NumberParser.parseInt((String) valueSetter2.getValue());
                if (parseInt5 == null || parseInt5.intValue() < 1 || parseInt5.intValue() > 80) {
                    valueSetter.setValue("请输入 1 ~ 80 之间的整数");
                } else {
                    valueSetter.setValue(null);
                    function1.invoke(parseInt5);
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * A keyframes block (see AnimationSpecFactory) whose kind picks the frames. Kind 16 is a text
 * field's shake (SwitchFadeAnimation's variant 1, when a focused field is highlighted): the value
 * swings to -1 and 1 and back to rest, each swing smaller, over 400 ms; SwitchFunction1 kind 1
 * moves the field's content by the value times TextUnits.baseSize.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpecConfigurator implements Function1 {
    public final int kind;

    public SpecConfigurator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        KeyframesSpec spec = (KeyframesSpec) obj;
        if (kind == 16) {
            spec.durationMillis = 400;
            spec.at(0.0f, 0);
            spec.at(-1.0f, 50);
            spec.at(1.0f, 125);
            spec.at(-0.6f, 200);
            spec.at(0.6f, 275);
            spec.at(-0.25f, 350);
            spec.at(0.0f, 400);
        }
        return Unit.INSTANCE;
    }
}

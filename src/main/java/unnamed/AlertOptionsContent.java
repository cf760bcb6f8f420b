/*
 * The number card inside a card's animated section (the threshold or seconds shown while its
 * switch is on): the section's column content, drawn by NumericSettingCard's numeric card. classId
 * picks the card as NumericSettingCard numbers them: 0 phone low-battery threshold, 1 game-flashback
 * lead seconds, 2 watch charge threshold, 3 watch low-battery threshold, any other the burst
 * throttle's cooldown seconds. onSave gets the validated number.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class AlertOptionsContent implements Function2, FunctionMarker {
    public final int value;
    public final WatchLinkUiState state;
    public final Function1 onSave;
    public final byte classId;

    public AlertOptionsContent(int value, WatchLinkUiState state, Function1 onSave, byte classId) {
        this.value = value;
        this.state = state;
        this.onSave = onSave;
        this.classId = classId;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        new NumericSettingCard(value, state, onSave, classId).invoke(composer, 0);
        return Unit.INSTANCE;
    }
}

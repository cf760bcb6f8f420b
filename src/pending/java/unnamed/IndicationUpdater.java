/*
 * Runs one of two actions on an AutofillField, picked by a mode byte. Mode 0 refreshes the node's
 * indication from the current local value; any other mode performs a click.
 */
package unnamed;

import kotlin.Unit;

public final class IndicationUpdater implements ValueProvider {
    public final byte mode;
    public final AutofillField node;

    public IndicationUpdater(AutofillField autofillField, byte b) {
        this.mode = b;
        this.node = autofillField;
    }

    @Override
    public final Object value() {
        byte mode = this.mode;
        AutofillField autofillField = this.node;
        switch (mode) {
            case 0:
                IndicationNodeFactory indicationNodeFactory = (IndicationNodeFactory) TimeWindows.currentValueOf(autofillField, Modifiers.DEFAULT_SPEC);
                if (!(indicationNodeFactory instanceof IndicationNodeFactory)) {
                    // This only logs; execution goes on with the same value either way.
                    ClickableLogger.log("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + indicationNodeFactory);
                }
                // The new factory replaces the old one. The indication is rebuilt only when an old
                // factory existed and differs from the new one, so the first assignment never
                // rebuilds.
                IndicationNodeFactory indicationNodeFactory2 = autofillField.indicationNodeFactory;
                IndicationNodeFactory indicationNodeFactory3 = indicationNodeFactory;
                autofillField.indicationNodeFactory = indicationNodeFactory3;
                if (indicationNodeFactory2 != null && !ObjectsUtil.areEqual(indicationNodeFactory3, indicationNodeFactory2)) {
                    MotionSource motionSource = autofillField.indicationNode;
                    // An existing indication node is undelegated before it is recreated. When
                    // there is none, it is created now unless lazilyCreateIndication is set.
                    if (motionSource != null) {
                        autofillField.undelegate(motionSource);
                        autofillField.indicationNode = null;
                        autofillField.initializeIndication();
                    } else if (!autofillField.lazilyCreateIndication) {
                        autofillField.indicationNode = null;
                        autofillField.initializeIndication();
                    }
                }
                break;
            default:
                // Click mode returns Boolean.TRUE, while mode 0 returns Unit.INSTANCE.
                autofillField.performClick();
                return Boolean.TRUE;
        }
        return Unit.INSTANCE;
    }
}

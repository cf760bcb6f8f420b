/*
 * Implements three composable bodies selected by kind, whose shared Object fields hold different
 * types depending on the constructor used. The five-argument constructor feeds kinds 0 and 1. Kind
 * 0 wraps a full-width coloredSurface around a nested kind 1 instance, and kind 1 draws a
 * toggleRow whose description is the state string and whose checked value is enabled. The
 * four-argument constructor always sets kind 2, which reaches the default branch and draws an
 * enumItem showing a ToggleState, gated by a BulkSyncState busy flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ConnectionLambda implements TripleFunction {
    public final byte kind;
    /**
     * Typed as Object because the two constructors store different types here. Each branch casts
     * back to the type its constructor stored.
     */
    public final Object state;
    public final Object target;
    public final boolean enabled;
    public final Object callback;

    /**
     * Fixes kind to 2, which has no case label and so runs the default branch. The fields then
     * hold a ToggleState, a BulkWifiSyncController and a BulkSyncState.
     */
    public ConnectionLambda(final ToggleState state, final BulkWifiSyncController target, final boolean enabled, final BulkSyncState callback) {
        this.kind = 2;
        this.state = state;
        this.target = target;
        this.enabled = enabled;
        this.callback = callback;
    }

    /**
     * Used for kinds 0 and 1, where state is a String, target a WatchLinkUiState and callback a
     * Function1. Pairing these types with another kind makes the default branch's casts throw
     * ClassCastException.
     */
    public ConnectionLambda(final String state, final boolean enabled, final WatchLinkUiState target, final Function1 callback, final byte kind) {
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object apply(final Object defaultValueFactory, final Object value, final Object last) {
        final byte kind = this.kind;
        final Object callback = this.callback;
        final Object target = this.target;
        final Object state = this.state;
        boolean b3 = false;
        switch (kind) {
            case 0: {
                final String text = (String)state;
                final WatchLinkUiState settings = (WatchLinkUiState)target;
                final Function1 function = (Function1)callback;
                final ComposeScope composeScope = (ComposeScope)defaultValueFactory;
                final Composer composer = (Composer)value;
                final int intValue = (int)last;
                Objects.requireNonNull(composeScope);
                // False only when bits 0x11 of the int equal 0x10. For example, 0x10 gives false,
                // while 0x11 or 0x01 give true.
                b3 = (intValue & 0x11) != 0x10;
                if (((ComposerImpl)composer).shouldExecute(intValue & 0x1, b3)) {
                    // The nested kind 1 instance receives the same text, enabled flag, settings
                    // and callback, so the surface shows the row drawn by case 1.
                    ComponentWrappers.coloredSurface(SizeModifiers.b(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-517448508, new ConnectionLambda(text, this.enabled, settings, function, (byte)1), (ComposerImpl)composer), (ComposerImpl)composer, 3078, 6);
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                final ContentScope contentScope = (ContentScope)defaultValueFactory;
                final Composer composer2 = (Composer)value;
                final int intValue2 = (int)last;
                // requireNonNull throws NullPointerException on a null scope before any drawing.
                Objects.requireNonNull(contentScope);
                if ((intValue2 & 0x11) != 0x10) {
                    b3 = true;
                }
                if (((ComposerImpl)composer2).shouldExecute(intValue2 & 0x1, b3)) {
                    final boolean checked = ((ToggleState)state).checked;
                    // Maps the boolean to one of two ContentHost constants: On when checked, Off
                    // otherwise.
                    final ContentHost off = checked ? ContentHost.On : ContentHost.Off;
                    final ComposerImpl composerImpl = (ComposerImpl)composer2;
                    // The non-short-circuit | makes h run on both target and state on every pass,
                    // instead of skipping the second call when the first returns true.
                    final boolean h = composerImpl.changedInstance(target) | composerImpl.changedInstance((Object)state);
                    Object kj = composerImpl.rememberedValue();
                    boolean b4 = false;
                    if (h || kj == EmptySlot.EMPTY) {
                        // A new StateChangeAction with kind 1 is built from the controller and
                        // toggle state when either h call returned true or K returned the EMPTY
                        // sentinel, and is then passed to f0.
                        kj = new StateChangeAction((BulkWifiSyncController)target, (ToggleState)state, (byte)1);
                        composerImpl.updateRememberedValue(kj);
                    }
                    boolean b5 = b4;
                    // The item is enabled only when enabled is true and the bulk sync state is not
                    // busy. If either condition fails, b5 keeps its false starting value.
                    if (this.enabled) {
                        b5 = b4;
                        if (!((BulkSyncState)callback).busy) {
                            b5 = true;
                        }
                    }
                    ComponentWrappers.enumItem(off, (ValueProvider)kj, b5, composerImpl, 0);
                }
                else {
                    ((ComposerImpl)composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final CardScope cardScope2 = (CardScope)defaultValueFactory;
                final Composer composer3 = (Composer)value;
                final int intValue3 = (int)last;
                Objects.requireNonNull(cardScope2);
                b3 = (intValue3 & 0x11) != 0x10;
                if (((ComposerImpl)composer3).shouldExecute(intValue3 & 0x1, b3)) {
                    // The enabled argument comes from isHealthReady, while the checked argument is
                    // this.enabled. So the constructor's boolean drives the switch position, not
                    // whether it can be used.
                    final boolean healthReady2 = ((WatchLinkUiState)target).isHealthReady();
                    final String s = (String)state;
                    WatchSyncScreens.toggleRow("\u77ed\u65f6\u65ad\u8fde\u6682\u5b58\u8865\u53d1", s, this.enabled, healthReady2, (Function1)callback, (ComposerImpl)composer3, 6);
                }
                else {
                    ((ComposerImpl)composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

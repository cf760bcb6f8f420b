/*
 * Implements a three-argument composable body whose behaviour is chosen by the kind byte. Kinds 0,
 * 1 and 3 wrap a full-width coloredSurface around a nested instance of this same class with kind
 * 2, 4 or 5. Kinds 2, 4 and 5 each draw one WatchSyncScreens.toggleRow from the shared settings
 * and callback. Any other kind draws an inputField whose label and enabled state follow
 * settings.reloading. The settings and callback pass unchanged into the nested instance, so an
 * outer surface and the row inside it always act on the same WatchLinkUiState and Function1, and
 * every branch returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ComposableDispatchLambda implements TripleFunction {
    /**
     * Selects the branch of apply. Values 0 to 5 have their own cases, and every other value falls
     * to the inputField branch.
     */
    public final byte kind;
    /**
     * Read at each call to apply rather than copied, so rows and the input field reflect the
     * builder's current fields and toggles.
     */
    public final WatchLinkUiState settings;
    /**
     * Only handed on, to toggleRow or into a FlagDispatcher. This class never invokes it itself.
     */
    public final Function1 callback;

    /**
     * Stores the arguments as given. Nothing ties kind to settings or callback, and a kind outside
     * 0 to 5 is accepted and runs the default branch.
     */
    public ComposableDispatchLambda(final WatchLinkUiState settings, final Function1 callback, final byte kind) {
        this.kind = kind;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final Object apply(final Object defaultValueFactory, final Object value, final Object last) {
        final byte kind = this.kind;
        // The base modifier handed to SizeKt.b in the surface branches. The row branches and the
        // default branch do not use it.
        final ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        final Function1 callback = this.callback;
        final WatchLinkUiState settings = this.settings;
        boolean b2 = false;
        // Cases are listed out of numeric order. Kinds 2, 4 and 5 are the inner rows built by
        // kinds 0, 1 and 3 respectively.
        switch (kind) {
            case 0: {
                final ComposeScope composeScope = (ComposeScope)defaultValueFactory;
                final Composer composer = (Composer)value;
                final int intValue = (int)last;
                // requireNonNull throws NullPointerException on a null scope, so a null first argument
                // fails before anything is drawn.
                Objects.requireNonNull(composeScope);
                // The flag is false only when bits 0x11 of the int are exactly 0x10. For example,
                // 0x10 gives false, while 0x11 or 0x01 give true. It goes to N together with the
                // low bit.
                b2 = (intValue & 0x11) != 0x10;
                if (((ComposerImpl)composer).shouldExecute(intValue & 0x1, b2)) {
                    // The nested instance gets kind 2, so the surface contains the toggleRow drawn
                    // by case 2 with the same settings and callback.
                    ComponentWrappers.coloredSurface(SizeModifiers.b(modifier, 1.0f), null, null, ComposableLambdas.composableLambda(62489631, new ComposableDispatchLambda(settings, callback, (byte)2), (ComposerImpl)composer), (ComposerImpl)composer, 3078, 6);
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final CardScope cardScope = (CardScope)defaultValueFactory;
                final Composer composer2 = (Composer)value;
                final int intValue2 = (int)last;
                Objects.requireNonNull(cardScope);
                b2 = (intValue2 & 0x11) != 0x10;
                if (((ComposerImpl)composer2).shouldExecute(intValue2 & 0x1, b2)) {
                    // The checked value is read by string key. The row is enabled only while
                    // settings.scope is non-null and connected and notifyRemovalSyncSaving is
                    // false, so a null scope disables the row instead of throwing.
                    final boolean toggle = settings.getToggle("notify_removal_sync_enabled");
                    final AuthState scope = settings.scope;
                    WatchSyncScreens.toggleRow("\u540c\u6b65\u6e05\u9664\u624b\u8868\u901a\u77e5", "\u624b\u673a\u5212\u6389\u3001\u6e05\u7a7a\u6216\u5e94\u7528\u64a4\u56de\u901a\u77e5\u65f6\uff0c\u540c\u6b65\u6e05\u7406\u624b\u8868\u5bf9\u5e94\u901a\u77e5\uff08\u9650\u672c\u6b21\u8fde\u63a5\u4e2d\u5df2\u540c\u6b65\u7684\u901a\u77e5\uff09", toggle, scope != null && scope.connected && !settings.notifyRemovalSyncSaving, callback, (ComposerImpl)composer2, 54);
                }
                else {
                    ((ComposerImpl)composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final CardScope cardScope2 = (CardScope)defaultValueFactory;
                final Composer composer3 = (Composer)value;
                final int intValue3 = (int)last;
                Objects.requireNonNull(cardScope2);
                b2 = (intValue3 & 0x11) != 0x10;
                if (((ComposerImpl)composer3).shouldExecute(intValue3 & 0x1, b2)) {
                    // Unlike the other rows, the enabled argument here is the constant true, so
                    // this row stays usable whatever the connection state. Its checked value comes
                    // from the predictiveBackEnabled field rather than from getToggle.
                    WatchSyncScreens.toggleRow("\u9884\u6d4b\u6027\u8fd4\u56de\u624b\u52bf", "\u4fa7\u6ed1\u8fd4\u56de\u65f6\u5b9e\u65f6\u9884\u89c8\u4e0a\u4e00\u9875\u4e0e\u684c\u9762\uff0c\u5173\u95ed\u5219\u4f7f\u7528\u7ecf\u5178\u8fd4\u56de", settings.predictiveBackEnabled, true, callback, (ComposerImpl)composer3, 3126);
                }
                else {
                    ((ComposerImpl)composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final ComposeScope composeScope2 = (ComposeScope)defaultValueFactory;
                final Composer composer4 = (Composer)value;
                final int intValue4 = (int)last;
                Objects.requireNonNull(composeScope2);
                b2 = (intValue4 & 0x11) != 0x10;
                if (((ComposerImpl)composer4).shouldExecute(intValue4 & 0x1, b2)) {
                    // Same shape as case 0, but nests kind 4, the row keyed by
                    // raw_command_debug_enabled.
                    ComponentWrappers.coloredSurface(SizeModifiers.b(modifier, 1.0f), null, null, ComposableLambdas.composableLambda(-612915384, new ComposableDispatchLambda(settings, callback, (byte)4), (ComposerImpl)composer4), (ComposerImpl)composer4, 3078, 6);
                }
                else {
                    ((ComposerImpl)composer4).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final ComposeScope composeScope3 = (ComposeScope)defaultValueFactory;
                final Composer composer5 = (Composer)value;
                final int intValue5 = (int)last;
                Objects.requireNonNull(composeScope3);
                b2 = (intValue5 & 0x11) != 0x10;
                if (((ComposerImpl)composer5).shouldExecute(intValue5 & 0x1, b2)) {
                    // Same shape again, nesting kind 5, the row keyed by
                    // notify_removal_sync_enabled.
                    ComponentWrappers.coloredSurface(SizeModifiers.b(modifier, 1.0f), null, null, ComposableLambdas.composableLambda(1178574851, new ComposableDispatchLambda(settings, callback, (byte)5), (ComposerImpl)composer5), (ComposerImpl)composer5, 3078, 6);
                }
                else {
                    ((ComposerImpl)composer5).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final CardScope cardScope3 = (CardScope)defaultValueFactory;
                final Composer composer6 = (Composer)value;
                final int intValue6 = (int)last;
                Objects.requireNonNull(cardScope3);
                b2 = (intValue6 & 0x11) != 0x10;
                if (((ComposerImpl)composer6).shouldExecute(intValue6 & 0x1, b2)) {
                    // Enabled only when settings.isHealthReady() returns true, while the checked
                    // state is read by key through getToggle.
                    WatchSyncScreens.toggleRow("\u81ea\u5b9a\u4e49\u6307\u4ee4\u8c03\u8bd5", "\u9ad8\u98ce\u9669\uff1a\u5141\u8bb8\u901a\u8fc7 ADB \u5e7f\u64ad\uff08io.github.exampledev.watchlink.debug.SEND_RAW_COMMAND\uff09\u5411\u624b\u8868\u53d1\u9001\u5e95\u5c42\u84dd\u7259\u6307\u4ee4\uff0c\u9519\u8bef\u6307\u4ee4\u53ef\u80fd\u5bfc\u81f4\u624b\u8868\u5f02\u5e38\u6216\u6062\u590d\u51fa\u5382\u8bbe\u7f6e\uff0c\u4ec5\u9650\u5f00\u53d1\u8005\u8c03\u8bd5\u4f7f\u7528\u3002", settings.getToggle("raw_command_debug_enabled"), settings.isHealthReady(), callback, (ComposerImpl)composer6, 6);
                }
                else {
                    ((ComposerImpl)composer6).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // The default branch expects a ContentScope, unlike the ComposeScope and CardScope
                // cast in the numbered cases.
                final ContentScope contentScope = (ContentScope)defaultValueFactory;
                final Composer composer7 = (Composer)value;
                final int intValue7 = (int)last;
                // Read once before drawing, so the label and the enabled state below come from the
                // same snapshot of the field.
                final boolean reloading = settings.reloading;
                Objects.requireNonNull(contentScope);
                // Here the flag starts false and is set true by the same mask test, which gives
                // the same value as the direct assignment in the other cases.
                if ((intValue7 & 0x11) != 0x10) {
                    b2 = true;
                }
                if (((ComposerImpl)composer7).shouldExecute(intValue7 & 0x1, b2)) {
                    final ComposerImpl composerImpl = (ComposerImpl)composer7;
                    // Remembered click action, recreated only when the callback changes
                    final boolean changed = composerImpl.changed(callback);
                    Object action = composerImpl.rememberedValue();
                    if (changed || action == EmptySlot.EMPTY) {
                        // The FlagDispatcher gets the callback and kind 4. When neither condition
                        // holds, the object returned by K is used as it is and no new dispatcher
                        // is built.
                        action = new FlagDispatcher(callback, (byte)4);
                        composerImpl.updateRememberedValue(action);
                    }
                    // reloading ^ true equals !reloading, so the field is disabled while a reload
                    // is in progress. The label switches between two fixed strings on the same
                    // flag.
                    ComponentWrappers.inputField(reloading ? "\u91cd\u8f7d\u4e2d\u2026" : "\u70ed\u91cd\u8f7d", (ValueProvider)action, null, reloading ^ true, composerImpl, 0, 4);
                }
                else {
                    ((ComposerImpl)composer7).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

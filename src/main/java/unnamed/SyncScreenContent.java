/*
 * Compose content lambda taking a scope, the Composer and a changed-flags int; kind selects
 * between two layers of one sync section. Kind 0 draws a full-width colored surface whose content
 * is a kind 1 copy of this object with the same fields. Kind 1, inside a card, draws a toggle row
 * and then an animated section driven by flag. The content of that section is a
 * PermissionPromptLambda over the auth state and the content provider.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class SyncScreenContent implements TripleFunction {
    public final byte kind;
    public final String title;
    public final boolean enabled;
    public final WatchLinkUiState state;
    public final Function1 onClick;
    public final boolean flag;
    public final AuthState sync;
    public final ValueProvider content;

    public SyncScreenContent(String title, boolean enabled, WatchLinkUiState status, Function1 onClick, boolean flag, AuthState enabledState, ValueProvider content, byte kind) {
        this.kind = kind;
        this.title = title;
        this.enabled = enabled;
        this.state = status;
        this.onClick = onClick;
        this.flag = flag;
        this.sync = enabledState;
        this.content = content;
    }

    @Override // unnamed.TripleFunction
    public final Object apply(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        String str = this.title;
        WatchLinkUiState watchLinkUiState = this.state;
        ValueProvider valueProvider = this.content;
        AuthState authState = this.sync;
        switch (b) {
            case 0: {
                ComposeScope coloredSurface = (ComposeScope) obj;
                Composer composer1 = (Composer) obj2;
                int intValue = (Integer) obj3;
                Objects.requireNonNull(coloredSurface);
                // The value is false only when bit 4 is set and bit 0 is clear; for example, 16
                // gives false while 17 or 0 give true. It goes to shouldExecute with the low bit,
                // and when that declines, the whole group is skipped.
                boolean z = (intValue & 17) != 16;
                int i = intValue & 1;
                ComposerImpl composer = (ComposerImpl) composer1;
                if (composer.shouldExecute(i, z)) {
                    // The nested content is built as a kind 1 instance, so both layers see the
                    // same title, state, callbacks and provider.
                    ComponentWrappers.coloredSurface(SizeModifiers.b(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-433439876, new SyncScreenContent(str, this.enabled, watchLinkUiState, this.onClick, this.flag, authState, valueProvider, (byte) 1), composer), composer, 3078, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                CardScope cardScope = (CardScope) obj;
                Composer composer1 = (Composer) obj2;
                int intValue = (Integer) obj3;
                Objects.requireNonNull(cardScope);
                boolean z = (intValue & 17) != 16;
                int i = intValue & 1;
                ComposerImpl composer = (ComposerImpl) composer1;
                if (composer.shouldExecute(i, z)) {
                    // Health readiness is read from the current UI state and given to the toggle
                    // row together with title, enabled and onClick.
                    boolean healthReady = watchLinkUiState.isHealthReady();
                    WatchSyncScreens.toggleRow("同步流体云与实况通知", str, this.enabled, healthReady, this.onClick, composer, 6);
                    WatchSyncScreens.animatedSection(this.flag, ComposableLambdas.composableLambda(-30749161, new PermissionPromptLambda(authState, valueProvider, (byte) 2), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Supplies composable content for a device-card settings section, with kind choosing one of two
 * bodies. Kind 0 draws a full-width colored surface whose content is a kind 1 copy carrying the
 * same fields. Kind 1 draws a switch row, then an AuthStateContent section shown when showHeader
 * is true, then static content shown when enabled is true. In both bodies, a false result from the
 * composer's N call skips the group.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class SyncCardContent implements TripleFunction {
    /**
     * 0 selects the outer surface and any other value the inner rows; the outer branch always
     * creates its copy with 1.
     */
    public final byte kind;
    public final String deviceName;
    public final boolean enabled;
    public final boolean showAction;
    public final WatchLinkUiState state;
    public final Function1 onChange;
    public final boolean showHeader;
    public final AuthState authState;
    public final ValueProvider content;

    public SyncCardContent(String deviceName, boolean enabled, boolean showAction, WatchLinkUiState state, Function1 onChange, boolean showHeader, AuthState authState, ValueProvider content, byte kind) {
        this.kind = kind;
        this.deviceName = deviceName;
        this.enabled = enabled;
        this.showAction = showAction;
        this.state = state;
        this.onChange = onChange;
        this.showHeader = showHeader;
        this.authState = authState;
        this.content = content;
    }

    @Override
    public final Object apply(Object scope, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                ComposeScope composeScope = (ComposeScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // getClass throws NullPointerException when the scope is null, so a missing scope
                // fails before anything is drawn.
                Objects.requireNonNull(composeScope);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The second argument is false only when changed & 17 equals 16: changed 16 gives
                // false, while 17 or 0 give true.
                if (composerImpl.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The nested instance copies every field, so the rows see the same state and
                    // callbacks as this one.
                    ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(940967946, new SyncCardContent(this.deviceName, this.enabled, this.showAction, this.state, this.onChange, this.showHeader, this.authState, this.content, (byte) 1), composerImpl), composerImpl, 3078, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                CardScope contentScope = (CardScope) scope;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                Objects.requireNonNull(contentScope);
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(changed2 & 1, (changed2 & 17) != 16)) {
                    // The fourth toggleRow argument is true only when showAction is set and the
                    // health side is ready; the third carries enabled unchanged.
                    boolean actionEnabled = this.showAction && this.state.isHealthReady();
                    WatchSyncScreens.toggleRow("\u663e\u793a\u624b\u8868\u8bbe\u5907\u5361\u7247", this.deviceName, this.enabled, actionEnabled, this.onChange, composerImpl2, 6);
                    ComposableLambdaImpl authContent = ComposableLambdas.composableLambda(2107965583, new PermissionPromptLambda(this.authState, this.content, (byte) 1), composerImpl2);
                    WatchSyncScreens.animatedSection(this.showHeader, authContent, composerImpl2, 48);
                    // The same enabled flag both drives the switch above and decides whether the
                    // static section appears.
                    WatchSyncScreens.animatedSection(this.enabled, ChannelFactory.staticContent, composerImpl2, 48);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

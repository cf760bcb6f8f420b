/*
 * The scope request shown in a sync card while a feature is on but its host's scope is not ticked
 * in LSPosed (the card's animated section). While a grant dialog is open it says so; otherwise a
 * row asks for the scope through onRequest. Kind 0: the calendar reminder card (the calendar
 * scope); kind 1: the device-space card (the device space scope); kind 2: the live-notification
 * card (the smart services scope).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermissionPromptLambda implements Function2, FunctionMarker {
    public final AuthState authState;
    public final ValueProvider onRequest;
    public final byte kind;

    public PermissionPromptLambda(AuthState authState, ValueProvider onRequest, byte kind) {
        this.authState = authState;
        this.onRequest = onRequest;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!composerImpl.shouldExecute(flags & 1, (flags & 3) != 2)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        String host = kind == 0 ? "系统日历" : kind == 1 ? "设备空间" : "智慧服务";
        ComponentWrappers.colorSwatch(composerImpl, 0);
        if (authState != null && authState.awaitingGrant) {
            composerImpl.startReplaceableGroup(1);
            ComponentWrappers.label("等待 LSPosed 授权", "请在 LSPosed 弹窗中同意「" + host + "」。", null, null, false, null, composerImpl, 0, 60);
            composerImpl.end(false);
        } else {
            composerImpl.startReplaceableGroup(2);
            WatchSyncScreens.actionRow("申请" + host + "作用域", "自动向 LSPosed 申请「" + host + "」作用域。", onRequest, composerImpl, 0);
            composerImpl.end(false);
        }
        return Unit.INSTANCE;
    }
}

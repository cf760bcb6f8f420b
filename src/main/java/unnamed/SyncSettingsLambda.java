/*
 * Composable lambda with two roles chosen by kind. Kind 0 fills the available space with a
 * coloured surface whose content is a second SyncSettingsLambda of kind 1, carrying the same
 * settings and callbacks. Any other kind draws a card body with the silent-push toggle row, a
 * swatch and the health-sync action row. Everything shown is read from the WatchLinkUiState, and
 * clicks go to the two Function1 callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class SyncSettingsLambda implements TripleFunction {
    public final byte kind;
    public final WatchLinkUiState settings;
    public final Function1 onWeChatChange;
    public final Function1 onHealthChange;

    public SyncSettingsLambda(WatchLinkUiState settings, Function1 onWeChatChange, Function1 onHealthChange, byte kind) {
        this.kind = kind;
        this.settings = settings;
        this.onWeChatChange = onWeChatChange;
        this.onHealthChange = onHealthChange;
    }

    @Override
    public final Object apply(Object scope, Object composerObj, Object changedObj) {
        byte kind = this.kind;
        boolean defaultFalse = false;
        Function1 onHealthChange = this.onHealthChange;
        WatchLinkUiState settings = this.settings;
        switch (kind) {
            case 0: {
                ComposeScope composeScope = (ComposeScope) scope;
                Composer composer = (Composer) composerObj;
                int flags = (Integer) changedObj;
                Objects.requireNonNull(composeScope);
                // A flags value whose bits 0 and 4 mask to 16 allows skipping; any other value
                // needs composition.
                boolean needsCompose = (flags & 0x11) != 16 ? true : defaultFalse;
                int executeBits = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(executeBits, needsCompose)) {
                    ComponentWrappers.coloredSurface(SizeModifiers.fill(ModifierCompanion.INSTANCE, 1.0f), null, null,
                            ComposableLambdas.composableLambda(719346462, new SyncSettingsLambda(settings, this.onWeChatChange, onHealthChange, (byte) 1), composerImpl),
                            composerImpl, 3078, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                AuthState authState = settings.scope;
                boolean wechatSaving = settings.wechatSilentTakeoverSaving;
                CardScope cardScope = (CardScope) scope;
                Composer composer = (Composer) composerObj;
                int flags = (Integer) changedObj;
                Objects.requireNonNull(cardScope);
                boolean needsCompose = (flags & 0x11) != 16;
                int executeBits = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(executeBits, needsCompose)) {
                    // While a save runs, the subtitle is the saving text. Otherwise it is the
                    // setup hint when authState is non-null and connected, and the connect-first
                    // prompt when it is not. The row is enabled only in that connected, non-saving
                    // state, so a null authState disables it.
                    WatchSyncScreens.toggleRow("微信静默推送",
                            wechatSaving ? "正在保存…"
                                    : authState != null && authState.connected && !wechatSaving
                                              ? "手表登录微信后，若静默消息仍振动，可尝试开启。需在华为运动健康中允许微信通知。静默消息不支持快捷回复。"
                                              : "请先连接 LSPosed 以保存设置",
                            settings.getToggle("wechat_silent_takeover_enabled_v2"),
                            authState != null && authState.connected && !wechatSaving,
                            this.onWeChatChange, composerImpl, 6);
                    ComponentWrappers.colorSwatch(composerImpl, 0);
                    HomeChecks checks = settings.checks;
                    // A non-null checks whose ohealthInstalled is false takes priority. With null
                    // checks the text falls through to the sync-all toggle: the enabled label when
                    // the toggle is on, the default description otherwise.
                    String summary = checks != null && !checks.ohealthInstalled ? "未检测到 OPPO 健康，安装后可配置同步"
                            : settings.getToggle("health_sync_all_enabled") ? "已开启 · 华为运动健康 → OPPO 健康"
                            : "将华为运动健康数据同步至 OPPO 健康";
                    // The FlagDispatcher of kind 2 is remembered and rebuilt only when
                    // onHealthChange changes or the slot is still empty.
                    boolean changedHealth = composerImpl.changed(onHealthChange);
                    Object cached = composerImpl.rememberedValue();
                    if (changedHealth || cached == EmptySlot.EMPTY) {
                        cached = new FlagDispatcher(onHealthChange, (byte) 2);
                        composerImpl.updateRememberedValue(cached);
                    }
                    WatchSyncScreens.actionRow("健康数据同步", summary, (ValueProvider) cached, composerImpl, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

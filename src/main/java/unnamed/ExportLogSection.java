/*
 * The diagnostics page's share card: export the redacted diagnostics log (onShare: the zip
 * shared through DiagnosticFileProvider; "packing" while the page shares) and open the channel and
 * compatibility details page (its FlagDispatcher sends AppSection.COMPATIBILITY to the page
 * navigator). Kind 0 draws the full-width card whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExportLogSection implements TripleFunction {
    public final WatchLinkUiState state;
    public final ValueProvider onShare;
    public final Function1 navigator;
    public final byte kind;

    public ExportLogSection(WatchLinkUiState state, ValueProvider onShare, Function1 navigator, byte kind) {
        this.state = state;
        this.onShare = onShare;
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(1611871465, new ExportLogSection(state, onShare, navigator, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.actionRow("导出诊断日志", state.sharing ? "正在打包…" : "脱敏日志，不含个人通知正文、日程原文与设备号", onShare, g, 54);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.actionRow("通道与兼容详情", "手表能力、通道状态、符号解析与调试", new FlagDispatcher(navigator, (byte) 3), g, 54);
        return Unit.INSTANCE;
    }
}

/*
 * The about page's card: the app and its version, the update row (WatchSyncScreens.updateCard with
 * the page's four update actions: check or cancel, download, install, retry), and rows that open
 * the release in the browser and the project's releases page. Kind 0 draws the full-width card
 * whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;

public final class PackageSettingsContent implements TripleFunction {
    public final WatchLinkUiState state;
    public final ValueProvider onCheck;
    public final ValueProvider onDownload;
    public final ValueProvider onInstall;
    public final ValueProvider onRetry;
    public final ValueProvider onOpenBrowser;
    public final ValueProvider onOpenReleases;
    public final byte kind;

    public PackageSettingsContent(WatchLinkUiState state, ValueProvider onCheck, ValueProvider onDownload, ValueProvider onInstall, ValueProvider onRetry, ValueProvider onOpenBrowser, ValueProvider onOpenReleases, byte kind) {
        this.state = state;
        this.onCheck = onCheck;
        this.onDownload = onDownload;
        this.onInstall = onInstall;
        this.onRetry = onRetry;
        this.onOpenBrowser = onOpenBrowser;
        this.onOpenReleases = onOpenReleases;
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
            PackageSettingsContent rows = new PackageSettingsContent(state, onCheck, onDownload, onInstall, onRetry, onOpenBrowser, onOpenReleases, (byte) 1);
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1665470417, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        ComponentWrappers.label("WatchLink", "v0.82.2 · 华为手表与 ColorOS 协同", null, null, false, null, g, 6, 60);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.updateCard(state.appUpdate, onCheck, onDownload, onInstall, onRetry, g, 0);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.actionRow("在浏览器中打开", "查看最新版本的发布说明", onOpenBrowser, g, 54);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.actionRow("前往 Releases", "GitHub 发布页与历史版本", onOpenReleases, g, 54);
        return Unit.INSTANCE;
    }
}

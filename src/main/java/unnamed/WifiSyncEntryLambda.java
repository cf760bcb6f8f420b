/*
 * The device page's entry to the bulk Wi-Fi page: one row that opens it (its FlagDispatcher sends
 * AppSection.WIFI_SYNC to the page navigator). Kind 0 draws the full-width card whose content is
 * this entry with kind 1, the row.
 */
package unnamed;

import kotlin.Unit;

public final class WifiSyncEntryLambda implements TripleFunction {
    public final FlagDispatcher open;
    public final byte kind;

    public WifiSyncEntryLambda(FlagDispatcher open, byte kind) {
        this.open = open;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1722618341, new WifiSyncEntryLambda(open, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.actionRow("批量同步 Wi-Fi", "读取手机已保存的网络，勾选后一次发送到手表", open, g, 54);
        return Unit.INSTANCE;
    }
}

/*
 * The bulk Wi-Fi page's first card: read the phone's saved networks (not while a batch runs), with
 * the last message (the read's count, the batch's summary or why it stopped) or, before any, how
 * many networks the watch can join. Kind 0 draws the full-width card whose content is this card
 * with kind 1, the row.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class BulkReadContent implements TripleFunction {
    public final BulkSyncState bulkState;
    public final List activeItems;
    public final BulkWifiSyncController controller;
    public final byte kind;

    public BulkReadContent(BulkSyncState bulkState, List activeItems, BulkWifiSyncController controller, byte kind) {
        this.bulkState = bulkState;
        this.activeItems = activeItems;
        this.controller = controller;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-760215009, new BulkReadContent(bulkState, activeItems, controller, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        String summary = bulkState.message != null ? bulkState.message
                : bulkState.items.isEmpty() ? "读取手机已保存的 Wi-Fi 网络"
                : GeneralUtils.concatWithInts(bulkState.items.size(), activeItems.size(), "共 ", " 个网络，", " 个可同步到手表");
        ComponentWrappers.label("读取已保存的网络", summary, null, null, false, null, g, 6, 60);
        ComponentWrappers.inputField("读取", new StateChangeAction(controller, null, (byte) 0), null, !bulkState.busy, g, 0, 4);
        return Unit.INSTANCE;
    }
}

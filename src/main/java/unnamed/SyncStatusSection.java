/*
 * The bulk Wi-Fi page's controls: how many networks are picked, pick all or none, send the picked
 * ones to the watch (while none is being sent, some are picked and the health host answers), and
 * while a batch runs its progress and a stop row. Kind 0 draws the full-width card whose content is
 * this card with kind 1, the rows.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class SyncStatusSection implements TripleFunction {
    public final int checkedCount;
    public final List activeItems;
    public final BulkSyncState bulkState;
    public final BulkWifiSyncController controller;
    public final HealthHostStatus host;
    public final byte kind;

    public SyncStatusSection(int checkedCount, List activeItems, BulkSyncState bulkState, BulkWifiSyncController controller, HealthHostStatus host, byte kind) {
        this.checkedCount = checkedCount;
        this.activeItems = activeItems;
        this.bulkState = bulkState;
        this.controller = controller;
        this.host = host;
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
            SyncStatusSection rows = new SyncStatusSection(checkedCount, activeItems, bulkState, controller, host, (byte) 1);
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(2026611233, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        boolean allPicked = checkedCount > 0 && checkedCount == activeItems.size();
        ComponentWrappers.label(GeneralUtils.concatWithInts(checkedCount, activeItems.size(), "已选择 ", " / ", " 个"), "手表能力：".concat(WatchSyncScreens.wifiSyncLabel(host)), null, null, false, null, g, 6, 60);
        ComponentWrappers.inputField(allPicked ? "全不选" : "全选", new StateChangeAction(controller, null, (byte) (allPicked ? 3 : 2)), null, !bulkState.busy && !activeItems.isEmpty(), g, 0, 4);
        ComponentWrappers.colorSwatch(g, 0);
        if (bulkState.busy) {
            WatchSyncScreens.actionRow("停止同步", GeneralUtils.concatWithInts(bulkState.attempted, checkedCount, "已完成 ", " / ", " 个"), new StateChangeAction(controller, null, (byte) 5), g, 54);
        } else {
            boolean canSync = checkedCount > 0 && host != null && host.enabled;
            ComponentWrappers.label("同步所选网络", "逐个发送到手表，间隔 250 毫秒；断连或无回执时暂停", null, null, false, null, g, 6, 60);
            ComponentWrappers.inputField("同步", new StateChangeAction(controller, null, (byte) 4), null, canSync, g, 0, 4);
        }
        return Unit.INSTANCE;
    }
}

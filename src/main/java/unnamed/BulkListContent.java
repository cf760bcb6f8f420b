/*
 * The bulk Wi-Fi page's network list: one row per saved network, its SSID, its last push status
 * (or why the watch can't join it) and its pick mark (ConnectionLambda kind 2: usable when the
 * watch can join it and no batch runs). Kind 0 draws the full-width card whose content is this
 * card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;

public final class BulkListContent implements TripleFunction {
    public final BulkSyncState bulkState;
    public final BulkWifiSyncController controller;
    public final byte kind;

    public BulkListContent(BulkSyncState bulkState, BulkWifiSyncController controller, byte kind) {
        this.bulkState = bulkState;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1249917393, new BulkListContent(bulkState, controller, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        int index = 0;
        for (Object each : bulkState.items) {
            ToggleState item = (ToggleState) each;
            g.startReplaceableGroup(item.network.ssid.hashCode());
            if (index++ > 0) {
                ComponentWrappers.colorSwatch(g, 0);
            }
            ComponentWrappers.label(item.network.ssid, resultText(item), null, null, false, ComposableLambdas.composableLambda(-1249917394, new ConnectionLambda(item, controller, item.status.isOn(), bulkState), g), g, 6, 28);
            g.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }

    static String resultText(ToggleState item) {
        if (!item.status.isOn()) {
            return "手表无法加入此网络";
        }
        String result = item.result;
        if (result == null) {
            return item.network.encodeType == 0 ? "开放网络" : "加密网络";
        }
        switch (result) {
            case "SENDING":
                return "同步中…";
            case "ACK_OK":
                return "手表已确认";
            case "SKIPPED_DUP":
                return "已同步过，已跳过";
            case "ACK_TIMEOUT":
                return "等待手表回执超时";
            case "ACK_PENDING":
                return "等待上一项回执";
            case "ACK_FAIL":
                return "手表返回失败";
            case "WATCH_DISCONNECTED":
                return "手表未连接";
            case "UNSUPPORTED_WATCH":
                return "手表不支持";
            case "SENT_NO_ACK_HOOK":
                return "已发送，手表未确认";
            default:
                return "同步失败";
        }
    }
}

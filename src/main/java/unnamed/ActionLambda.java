/*
 * Action rows shown in a card's animated section. Kind 18 (the calendar reminder card, while the
 * feature is on but the calendar host has not loaded the module yet): open the calendar
 * (onOpen), then refresh the hosts' state (onRefresh).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2, FunctionMarker {
    public final ValueProvider onOpen;
    public final ValueProvider onRefresh;
    public final byte kind;

    public ActionLambda(ValueProvider onOpen, ValueProvider onRefresh, byte kind) {
        this.onOpen = onOpen;
        this.onRefresh = onRefresh;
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
        ComponentWrappers.colorSwatch(composerImpl, 0);
        WatchSyncScreens.actionRow("打开系统日历", "启动系统日历以加载模块", onOpen, composerImpl, 0);
        ComponentWrappers.colorSwatch(composerImpl, 0);
        WatchSyncScreens.actionRow("刷新生效状态", "重启系统日历后返回刷新。", onRefresh, composerImpl, 0);
        return Unit.INSTANCE;
    }
}

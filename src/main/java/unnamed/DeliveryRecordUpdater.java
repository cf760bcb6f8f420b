/*
 * The restart block of WatchSyncScreens.deliveryRecordCard: recomposing the scope calls it again with the same arguments, the
 * stored flags with their low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeliveryRecordUpdater implements Function2 {
    public final int flags;
    public final long deliveryTime;
    public final String deliveryType;
    public final String deliveryState;
    public final String status;
    public final String callState;
    public final String alarmLabel;

    public DeliveryRecordUpdater(int changed, long deliveryTime, String deliveryType, String deliveryState, String status, String callState, String alarmLabel) {
        this.flags = changed;
        this.deliveryTime = deliveryTime;
        this.deliveryType = deliveryType;
        this.deliveryState = deliveryState;
        this.status = status;
        this.callState = callState;
        this.alarmLabel = alarmLabel;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        WatchSyncScreens.deliveryRecordCard(deliveryTime, deliveryType, deliveryState, status, callState, alarmLabel, (Composer) composer, HookBuilder.reorderBits(flags | 1));
        return Unit.INSTANCE;
    }
}

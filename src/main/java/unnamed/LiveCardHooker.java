/*
 * An Xposed hook callback whose mode picks how to react. Every mode does nothing unless the owner
 * is running and live cards are enabled. Mode 0 schedules a refresh 280 ms out. Mode 1 hands a
 * copy of a card's byte payload to the executor together with the card type and widget code. Other
 * modes queue a TaskRunnable carrying the card's type and code.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public final class LiveCardHooker implements CaptureSink {
    public final LiveCardManager owner;
    public final byte mode;

    public LiveCardHooker(LiveCardManager liveCardManager, byte b) {
        this.mode = b;
        this.owner = liveCardManager;
    }

    @Override // unnamed.CaptureSink
    public final void capture(XposedInterface.Chain chain, Object obj) {
        switch (this.mode) {
            case 0:
                if (this.owner.running && this.owner.isLiveEnabled()) {
                    this.owner.scheduleRefresh(280L, true);
                    return;
                }
                return;
            case 1:
                if (this.owner.running && this.owner.isLiveEnabled()) {
                    Object arg = chain.getArg(0);
                    Object arg2 = chain.getArg(1);
                    // The hooked call must pass a non-null card and a byte array as its second
                    // argument.
                    if (arg == null || !(arg2 instanceof byte[])) {
                        return;
                    }
                    byte[] bArr = (byte[]) arg2;
                    // Empty payloads and payloads over 65536 bytes are dropped.
                    if (bArr.length == 0 || bArr.length > 65536) {
                        return;
                    }
                    int callIntGetter = LiveCardManager.callIntGetter(arg, "getCardType");
                    String callStringGetter = LiveCardManager.callStringGetter(arg, "getWidgetCode");
                    // A clone is made first, so later changes to the caller's array do not reach
                    // the deferred work on the executor.
                    byte[] clone = (byte[]) bArr.clone();
                    LiveCardManager liveCardManager = this.owner;
                    liveCardManager.executor.execute(new DeferredCall(liveCardManager, callIntGetter, callStringGetter, clone));
                    return;
                }
                return;
            default:
                if (this.owner.running && this.owner.isLiveEnabled()) {
                    Object arg3 = chain.getArg(0);
                    int cardType;
                    String widgetCode;
                    // A null card is reported with type -1 and an empty widget code.
                    if (arg3 == null) {
                        cardType = -1;
                        widgetCode = "";
                    } else {
                        cardType = LiveCardManager.callIntGetter(arg3, "getCardType");
                        widgetCode = LiveCardManager.callStringGetter(arg3, "getWidgetCode");
                    }
                    this.owner.executor.execute(new TaskRunnable((byte) 4, cardType, this.owner, widgetCode));
                    return;
                }
                return;
        }
    }
}

/*
 * A probe button's click on the health-sync page: asks a host's health sync over its control
 * channel (<APP>.healthsync.CONTROL_V1, which HealthSyncReceiver kind 0 takes from this app) and
 * shows the answer. Kind 2 checks the Huawei Health side (command "probe": reads the last week's
 * records), kind 1 the OPPO Health side (command "probe": its database and account), kind 0 reads
 * OPPO Health's last sync summary (command "status"). The host answers once through the reply
 * binder (OneShotBinder, code 1, a string); without an answer in time DispatchTask kind 27 gives
 * the "host did not respond" text. The answer goes into result and checking is cleared.
 */
package unnamed;

import android.content.Context;

import java.util.function.Consumer;

public final class ProbeAction implements ValueProvider, Consumer {
    public static final String CONTROL_ACTION = "io.github.exampledev.watchlink.healthsync.CONTROL_V1";
    /** How long a probe waits for the host's answer. */
    public static final long TIMEOUT_MS = 10000L;

    public final Context context;
    /** True while a probe waits for its answer. */
    public final ValueSetter checking;
    /** The answer's text. */
    public final ValueSetter result;
    public final byte kind;

    public ProbeAction(Context context, ValueSetter checking, ValueSetter result, byte kind) {
        this.context = context;
        this.checking = checking;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object value() {
        checking.setValue(Boolean.TRUE);
        CardBroadcaster.requestStatus(context, kind == 2 ? "com.huawei.health" : "com.heytap.health", kind == 0 ? "status" : "probe", this);
        return kotlin.Unit.INSTANCE;
    }

    /** The host's answer (or the timeout's text), on the main thread. */
    @Override
    public void accept(Object text) {
        result.setValue(text);
        checking.setValue(Boolean.FALSE);
    }
}

/*
 * A probe button's click on the health-sync page (J13): asks a host's health sync over its control
 * channel (<APP>.healthsync.CONTROL_V1, which HealthSyncReceiver kind 0 takes from this app) and
 * shows the answer. Kind 2 checks the Huawei Health side (command "probe": reads the last week's
 * records), kind 1 the OPPO Health side (command "probe": its database and account), kind 0 reads
 * OPPO Health's last sync summary (command "status"). The host answers once through the reply
 * binder (OneShotBinder, code 1, a string); without an answer in time DispatchTask kind 27 gives
 * the "host did not respond" text. The answer goes into result and checking is cleared.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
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
        String host = kind == 2 ? "com.huawei.health" : "com.heytap.health";
        int uid;
        try {
            uid = context.getPackageManager().getPackageUid(host, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: nobody answers, the timeout tells so
            uid = -1;
        }
        checking.setValue(Boolean.TRUE);
        AtomicBoolean done = new AtomicBoolean(false);
        Handler handler = new Handler(Looper.getMainLooper());
        Bundle extras = new Bundle();
        extras.putBinder("reply", new OneShotBinder(uid, done, handler, this));
        Intent intent = new Intent(CONTROL_ACTION).setPackage(host)
                .putExtra("command", kind == 0 ? "status" : "probe").putExtras(extras);
        handler.postDelayed(new DispatchTask(done, this, (byte) 27), TIMEOUT_MS);
        // the host checks the sender's uid and package, so the broadcast shares its identity
        context.sendBroadcast(intent, null, BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle());
        return kotlin.Unit.INSTANCE;
    }

    /** The host's answer (or the timeout's text), on the main thread. */
    @Override
    public void accept(Object text) {
        result.setValue(text);
        checking.setValue(Boolean.FALSE);
    }
}

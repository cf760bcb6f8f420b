/*
 * Checks the permission the hosts' control receivers require of the app
 * (<app>.permission.CONTROL_RINGING): the callback gets GRANTED when the app holds it, DENIED
 * when not. lastStatus keeps the latest answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function1;

public final class PermissionProbe {
    public static final String CONTROL_PERMISSION = "io.github.exampledev.watchlink.permission.CONTROL_RINGING";

    public static volatile PermissionStatus lastStatus;

    private PermissionProbe() {
    }

    public static void probe(Function1<? super PermissionStatus, ?> callback, Context context, boolean allowRootFallback) {
        PermissionStatus status = context.checkSelfPermission(CONTROL_PERMISSION) == PackageManager.PERMISSION_GRANTED
                ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
        lastStatus = status;
        callback.invoke(status);
    }
}

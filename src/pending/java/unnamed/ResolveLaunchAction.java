/*
 * A one-argument function that takes a Closeable and sends a package broadcast through
 * LaunchHandlers.launcher. It passes along the stored context, ResolveInfo, enabled flag, label
 * and the duration wrapped in a PackedTextRange. It then closes the given resource and returns
 * Unit.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResolveLaunchAction implements Function1 {
    public final Context context;
    public final ResolveInfo resolveInfo;
    public final boolean enabled;
    public final String label;
    public final long durationMillis;

    public ResolveLaunchAction(Context context, ResolveInfo resolveInfo, boolean isEnabled, String name, long durationMillis) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        this.enabled = isEnabled;
        this.label = name;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object closeable) {
        Closeable resource = (Closeable) closeable;
        LaunchHandler launcher = LaunchHandlers.launcher;
        Boolean isEnabled = this.enabled;
        PackedTextRange range = new PackedTextRange(this.durationMillis);
        launcher.sendPackageBroadcast(this.context, this.resolveInfo, isEnabled, this.label, range);
        // The resource is closed only after sendPackageBroadcast has returned.
        resource.close();
        return Unit.INSTANCE;
    }
}

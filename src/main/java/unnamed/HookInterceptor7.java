/*
 * An Xposed hooker whose behavior is chosen by kind. Kind 0 gates another hooker: it runs the
 * original method directly when the host is closed, or when the flag is set and the host is
 * unsupported, and otherwise delegates. Any other kind runs the original method and then, for one
 * specific activity class, replaces the overlay panel recorded for the hooked object. It also
 * records which hooked object holds each field value of a given type. Any throwable is rethrown
 * unchecked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public final class HookInterceptor7 implements XposedInterface.Hooker {
    public final byte kind;
    public final AutoCloseable owner;
    public final boolean flag;
    public final Object argument;

    public HookInterceptor7(AutoCloseable host, boolean enabled, Object argument, byte kind) {
        this.kind = kind;
        this.owner = host;
        this.flag = enabled;
        this.argument = argument;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            switch (this.kind) {
                // With the flag false, only host.closed can bypass the delegate.
                case 0 -> {
                    HealthPurifier host = (HealthPurifier) this.owner;
                    boolean enabled = this.flag;
                    XposedInterface.Hooker delegate = (XposedInterface.Hooker) this.argument;
                    return (host.closed || (enabled && !host.hostSupported)) ? chain.proceed() : delegate.intercept(chain);
                }
                default -> {
                    ActivityRenderer renderer = (ActivityRenderer) this.owner;
                    boolean enabled = this.flag;
                    Class targetType = (Class) this.argument;
                    // Overlays are keyed by the hooked object; a WeakHashMap lets an entry
                    // disappear once that object is collected.
                    WeakHashMap overlays = renderer.overlays;
                    // The original call always runs first, and its result is returned unchanged on
                    // every path.
                    Object result = chain.proceed();
                    Object target = chain.getThisObject();
                    Activity activity = (Activity) DatabaseHandle.callNoArgs(target, "getActivity");
                    if (activity == null || !"com.heytap.health.wrist_temperature.ui.WristTemperatureHistoryActivity".equals(activity.getClass().getName())) {
                        return result;
                    }
                    // Activities that expose a no-argument getFamilyConfig method are left without
                    // an overlay.
                    if (DatabaseHandle.findMethod(activity, "getFamilyConfig", new Class[0]) != null) {
                        return result;
                    }
                    OverlayPanel previous = (OverlayPanel) overlays.get(target);
                    // A previous panel for the same object is removed before replacement, so
                    // repeated calls never stack panels.
                    if (previous != null) {
                        renderer.removeOverlay(previous);
                    }
                    // Argument 0 is cast to View; a mismatch throws ClassCastException, which is
                    // rethrown as caught.
                    overlays.put(target, new OverlayPanel(target, activity, (View) chain.getArg(0), enabled));
                    // remember which host object owns each field value of the target type
                    for (Class cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
                        // The walk climbs superclasses because getDeclaredFields omits inherited
                        // fields; only an exact type match counts, not subclasses of targetType.
                        for (Field field : cls.getDeclaredFields()) {
                            if (field.getType() == targetType) {
                                field.setAccessible(true);
                                Object snapshot = field.get(target);
                                if (snapshot != null) {
                                    renderer.ownersByValue.put(snapshot, target);
                                }
                            }
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generic erasure makes this cast unchecked, so a checked exception escapes without wrapping;
     * the return type lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Stand-in for the libxposed service helper (io.github.libxposed:service): it hands the module app
 * the framework's service once it binds. Here the stand-in service is bound by whoever plays the
 * framework (a test or a start command) through bind(); listeners registered before or after hear
 * of it.
 */
package io.github.libxposed.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedServiceHelper {
    public interface OnServiceListener {
        void onServiceBind(XposedService service);

        void onServiceDied(XposedService service);
    }

    private static final List<OnServiceListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile XposedService bound;

    private XposedServiceHelper() {
    }

    public static void registerListener(OnServiceListener listener) {
        listeners.add(listener);
        XposedService service = bound;
        if (service != null) {
            listener.onServiceBind(service);
        }
    }

    /** The framework's part: the service binds (null: it goes away). */
    public static void bind(XposedService service) {
        XposedService old = bound;
        bound = service;
        for (OnServiceListener listener : listeners) {
            if (service != null) {
                listener.onServiceBind(service);
            } else if (old != null) {
                listener.onServiceDied(old);
            }
        }
    }
}

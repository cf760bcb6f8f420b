/*
 * The health app's battery widget on the device tab, resolved once from the class finder's config:
 * the battery view's MutableState field holding its content (DeviceBatteryContent, "owner#field"),
 * its boolean charging flag (DeviceBatteryAttach), the renderer lambda that draws a device's level
 * (DeviceBatteryRenderer; built from the device object and the level) and ComposeView.setContent,
 * through which a new renderer is handed to the view. batteryStates keeps, per battery view, what
 * it showed before, so DeviceTabSync can put it back.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class ReflectionHandles {
    public final WeakHashMap batteryStates = new WeakHashMap();
    public final Field batteryValueField;
    public final Field chargingField;
    public final Constructor batteryConstructor;
    public final Method batteryUpdater;

    public ReflectionHandles(ClassLoader classLoader, Map config, Class deviceInfoClass) throws ReflectiveOperationException {
        this.batteryValueField = field(classLoader, (String) Objects.requireNonNull(config.get("DeviceBatteryContent"), "DeviceBatteryContent"));
        this.chargingField = field(classLoader, (String) Objects.requireNonNull(config.get("DeviceBatteryAttach"), "DeviceBatteryAttach"));
        Class renderer = Class.forName((String) Objects.requireNonNull(config.get("DeviceBatteryRenderer"), "DeviceBatteryRenderer"), false, classLoader);
        Constructor found = null;
        for (Constructor constructor : renderer.getDeclaredConstructors()) {
            Class[] types = constructor.getParameterTypes();
            if (types.length == 2 && types[0].isAssignableFrom(deviceInfoClass) && (types[1] == int.class || types[1] == Integer.class)) {
                found = constructor;
            }
        }
        if (found == null) {
            throw new NoSuchMethodException(renderer.getName() + ".<init>(device, level)");
        }
        found.setAccessible(true);
        this.batteryConstructor = found;
        Class function2 = Class.forName("kotlin.jvm.functions.Function2", false, classLoader);
        this.batteryUpdater = Class.forName("androidx.compose.ui.platform.ComposeView", false, classLoader).getMethod("setContent", function2);
    }

    /** The field named by an "owner#field" entry, opened for reflective access. */
    public static Field field(ClassLoader classLoader, String entry) throws ReflectiveOperationException {
        String[] parts = entry.split("#");
        Field field = Class.forName(parts[0], false, classLoader).getDeclaredField(parts[1]);
        field.setAccessible(true);
        return field;
    }
}

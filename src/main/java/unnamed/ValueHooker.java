/*
 * Device space's lists and icons, completed with the virtual watch while the card is on, by kind;
 * the accessor it was built with reads an element's package name (kinds 0 and 4) or a device's id
 * (kinds 1 to 3). 0 ConfigurationManager.getAppConfigurations(): the synthetic DeviceAppConfig is
 * added when no config of its package is there, and the manager is kept as the card store.
 * 4 DeviceAppConfigManager's supported-app list: the synthetic DeviceApp is added the same way.
 * For the watch's own device (its id is the synced watch's): 1 getIconFileByRawUri gives the saved
 * icon file, 2 convertIconUri its content URI, 3 getDeviceBitmapIcon the decoded picture; without
 * a usable saved icon the host answers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import io.github.libxposed.api.XposedInterface;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ValueHooker implements ChainInterceptor {
    public final MyDevicesCardHook owner;
    public final Method accessor;
    public final byte kind;

    public ValueHooker(MyDevicesCardHook owner, Method accessor, byte kind) {
        this.owner = owner;
        this.accessor = accessor;
        this.kind = kind;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        Object result = chain.proceed();
        if (!owner.active || !owner.isCardEnabled()) {
            return result;
        }
        try {
            switch (kind) {
                case 0:
                    owner.cardStore = chain.getThisObject();
                    return withSynthetic(result, owner.deviceAppConfig);
                case 4:
                    return withSynthetic(result, owner.deviceAppInstance);
                default:
                    return forWatch(chain, result);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return result;
        }
    }

    /** The result with the synthetic element added, unless one of its package is already there. */
    public Object withSynthetic(Object result, Object synthetic) throws ReflectiveOperationException {
        if (synthetic == null) {
            return result;
        }
        Collection values = result instanceof Map ? ((Map) result).values() : result instanceof Collection ? (Collection) result : null;
        if (values == null) {
            return result;
        }
        for (Object value : values) {
            if (value != null && MyDevicesCardHook.DEVICE_APP_PACKAGE.equals(accessor.invoke(value))) {
                return result;
            }
        }
        if (result instanceof Map) {
            ((Map) result).put(MyDevicesCardHook.DEVICE_APP_PACKAGE, synthetic);
            return result;
        }
        if (result instanceof List) {
            try {
                ((List) result).add(synthetic);
                return result;
            } catch (UnsupportedOperationException e) {
                ArrayList copy = new ArrayList((List) result);
                copy.add(synthetic);
                return copy;
            }
        }
        return result;
    }

    public Object forWatch(XposedInterface.Chain chain, Object result) throws ReflectiveOperationException {
        WatchCardInfo watch = owner.cachedDevice;
        Object device = chain.getArg(0);
        if (watch == null || device == null || !watch.deviceId.equals(accessor.invoke(device))) {
            return result;
        }
        File icon = owner.getValidIconFile();
        if (icon == null) {
            return result;
        }
        Class<?> returnType = ((Method) chain.getExecutable()).getReturnType();
        switch (kind) {
            case 1:
                return icon;
            case 2: {
                String uri = "content://com.oplus.mydevices.fileprovider/deviceIcon/" + icon.getName();
                return returnType == Uri.class ? Uri.parse(uri) : uri;
            }
            default: {
                Bitmap bitmap = BitmapFactory.decodeFile(icon.getPath());
                return bitmap != null ? bitmap : result;
            }
        }
    }
}

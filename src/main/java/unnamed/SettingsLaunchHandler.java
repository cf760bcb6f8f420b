/*
 * Serves calls on a dynamic proxy by opening a settings screen or another app from the attached
 * activity, then finishing that activity. Calls declared on Object go to
 * NativePanelHook.handleObjectMethod. Every other call returns true whether or not a launch
 * succeeded. The target byte picks the path: 0 opens Bluetooth device settings with a fallback,
 * and any other value launches one of two hard-coded packages. Failed launches are logged and
 * reported to the user with a short toast.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class SettingsLaunchHandler implements InvocationHandler {
    public final NativePanelHook host;
    public final DevicePairingState deviceState;
    public final byte target;

    /**
     * The code is narrowed to a byte, so 256 becomes 0 and selects the Bluetooth path.
     */
    public SettingsLaunchHandler(NativePanelHook host, DevicePairingState state, int targetCode) {
        this.host = host;
        deviceState = state;
        target = (byte) targetCode;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) return NativePanelHook.handleObjectMethod(proxy, method, args);
        // Without an attached state there is no activity to launch from, so the call does nothing
        // and still returns true.
        if (!deviceState.isAttached()) return true;
        Activity activity = deviceState.activity;
        if (target == 0) {
            BluetoothDevice device = deviceState.device;
            if (device != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", device);
                try {
                    // The device goes inside a nested Bundle under the fragment-arguments extra. A
                    // RuntimeException here falls through to the generic Bluetooth settings
                    // instead of ending the call.
                    activity.startActivity(new Intent("wireless.settings.DEVICE_PROFILES_SETTINGS").setPackage("com.oplus.wirelesssettings").putExtra(":settings:show_fragment_args", bundle));
                    activity.finish();
                    return true;
                } catch (RuntimeException error) {
                    Logger.logError("MYDEVICES_PANEL_BLUETOOTH_DETAIL_FALLBACK", error);
                }
            }
            try {
                activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                activity.finish();
            } catch (RuntimeException error) {
                Logger.logError("MYDEVICES_PANEL_ACTION_FAILED", error);
                Toast.makeText(activity, "\u65e0\u6cd5\u6253\u5f00\u76ee\u6807\u9875\u9762\uff0c\u8bf7\u786e\u8ba4\u5e94\u7528\u5df2\u5b89\u88c5\u5e76\u542f\u7528", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Only 1 selects the first package, and 2 or any other nonzero value selects the second.
        String packageName = target == 1 ? "com.huawei.health" : "io.github.exampledev.watchlink";
        Context context = host.context;
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The host context supplies the package manager, while the activity starts the launch.
            // If there is no launch intent, an IntentSender from the package manager is tried
            // instead.
            if (launchIntent != null) activity.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            else activity.startIntentSender(context.getPackageManager().getLaunchIntentSenderForPackage(packageName), null, 0, 0, 0);
            activity.finish();
        } catch (RuntimeException | IntentSender.SendIntentException error) {
            Logger.logError("MYDEVICES_PANEL_ACTION_FAILED", error);
            Toast.makeText(activity, "\u65e0\u6cd5\u6253\u5f00\u76ee\u6807\u9875\u9762\uff0c\u8bf7\u786e\u8ba4\u5e94\u7528\u5df2\u5b89\u88c5\u5e76\u542f\u7528", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}

/*
 * Resolved handles into the health app's device manager (HwDeviceMgrInterface) and its
 * DeviceCommand class, found once by HealthDispatcher. send() builds one DeviceCommand (service id,
 * command id, payload and its length, device address) and hands it to sendDeviceData on the
 * manager that the factory method returns for the context.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class HealthDeviceBridge {
    /** Static factory: Context -> HwDeviceMgrInterface. */
    public final Method getInstance;
    public final Method sendDeviceData;
    /** Optional: both null when the manager has no Wi-Fi sync capability query. */
    public final Method queryDeviceCapability;
    public final Method isSupportSyncWifi;
    public final Constructor<?> commandConstructor;
    public final Method setServiceID;
    public final Method setCommandID;
    public final Method setDataContent;
    public final Method setDataLen;
    public final Method setMIdentify;

    public HealthDeviceBridge(Method getInstance, Method sendDeviceData, Method queryDeviceCapability, Method isSupportSyncWifi,
                              Constructor<?> commandConstructor, Method setServiceID, Method setCommandID, Method setDataContent,
                              Method setDataLen, Method setMIdentify) {
        this.getInstance = getInstance;
        this.sendDeviceData = sendDeviceData;
        this.queryDeviceCapability = queryDeviceCapability;
        this.isSupportSyncWifi = isSupportSyncWifi;
        this.commandConstructor = commandConstructor;
        this.setServiceID = setServiceID;
        this.setCommandID = setCommandID;
        this.setDataContent = setDataContent;
        this.setDataLen = setDataLen;
        this.setMIdentify = setMIdentify;
    }

    /**
     * Sends one command to the device at address. Throws when the manager is unavailable or a
     * reflective call fails; the caller maps that to its failure result.
     */
    public void send(Context context, String address, int serviceId, int commandId, byte[] payload) throws ReflectiveOperationException {
        Object manager = getInstance.invoke(null, context);
        if (manager == null) {
            throw new IllegalStateException("HwDeviceMgrInterface unavailable");
        }
        commandConstructor.setAccessible(true);
        Object command = commandConstructor.newInstance();
        setServiceID.invoke(command, serviceId);
        setCommandID.invoke(command, commandId);
        setDataContent.invoke(command, (Object) payload);
        setDataLen.invoke(command, payload.length);
        setMIdentify.invoke(command, address);
        sendDeviceData.invoke(manager, command);
    }
}

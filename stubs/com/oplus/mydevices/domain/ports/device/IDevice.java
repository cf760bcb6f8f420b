/*
 * Stand-in for Device Space's device interface. Kept: the device id and the device app's package
 * that the control-centre route reads.
 */
package com.oplus.mydevices.domain.ports.device;

public interface IDevice {
    String getMyDeviceId();

    String getDeviceAppPackage();
}

/*
 * Stand-in for Device Space's device connection state. Kept: CONNECTED and DISCONNECTED.
 */
package com.oplus.mydevices.domain.entities.device;

public enum ConnectState {
    CONNECTED,
    DISCONNECTED
}

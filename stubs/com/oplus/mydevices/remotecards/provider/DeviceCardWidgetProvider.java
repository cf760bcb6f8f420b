/*
 * Stand-in for Device Space's desktop device-card provider. Kept: processCall, through which the
 * desktop card's calls arrive; the startPanel call opens the device's own panel, kept here as the
 * device id of the last panel it opened.
 */
package com.oplus.mydevices.remotecards.provider;

import android.os.Bundle;

public class DeviceCardWidgetProvider {
    public String openedPanel;

    public Bundle processCall(String method, String arg, Bundle extras) {
        if ("com.oplus.mydevices.startPanel".equals(method) && extras != null) {
            openedPanel = extras.getString("com.oplus.cardparser.params.deviceId");
        }
        return new Bundle();
    }
}

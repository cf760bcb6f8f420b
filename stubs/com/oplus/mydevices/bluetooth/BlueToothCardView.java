/*
 * Stand-in for Device Space's Bluetooth device card (the panel's header). Kept: the device image
 * (public field g) and the setters the native watch panel calls: device name, connection state and
 * battery, shown in two text views.
 */
package com.oplus.mydevices.bluetooth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.mydevices.domain.entities.device.ConnectState;

public class BlueToothCardView extends LinearLayout {
    public final ImageView g;
    private final TextView name;
    private final TextView battery;
    private ConnectState state = ConnectState.DISCONNECTED;
    private int power = -1;

    public BlueToothCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new ImageView(context);
        name = new TextView(context);
        battery = new TextView(context);
        addView(g);
        addView(name);
        addView(battery);
    }

    public void setDeviceName(String deviceName) {
        name.setText(deviceName);
    }

    public void setConnectStatus(ConnectState connectState) {
        state = connectState;
        showBattery();
    }

    public void setBatteryPower(int level) {
        power = level;
        showBattery();
    }

    private void showBattery() {
        battery.setText(state == ConnectState.CONNECTED && power >= 0 ? power + "%" : "");
    }
}

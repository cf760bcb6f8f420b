/*
 * Stand-in for Device Space's Bluetooth detail page fragment. Kept: the no-argument constructor
 * and the four methods the native watch panel hooks, each handing on to its superclass.
 */
package com.heytap.mydevices.plugin.bluetooth.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

public class BtDetailPageFragment extends PreferenceFragmentCompat {
    public BtDetailPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}

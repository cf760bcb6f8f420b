/*
 * Stand-in for Device Space's plugin panel activity (host com.heytap.mydevices). Kept: the panel
 * provider getter d0, its two panel refreshers S and e0 (which the module deoptimizes) and the
 * lifecycle methods the native watch panel hooks (onStart, onStop, onDestroy).
 */
package com.oplus.mydevices.bluetooth;

import android.app.Activity;

import com.heytap.mydevices.sdk.panel.host.PanelFragmentProvider;
import com.heytap.mydevices.sdk.panel.host.ui.PluginBaseFragment;

public class PluginPanelHostActivity extends Activity {
    /** The panel provider of the device this activity shows: a plain panel fragment. */
    public PanelFragmentProvider d0() {
        return PluginBaseFragment::new;
    }

    /** Shows the provider's panel. */
    public void S() {
        d0().createFragment();
    }

    /** Reloads the panel. */
    public void e0(boolean animate) {
        S();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

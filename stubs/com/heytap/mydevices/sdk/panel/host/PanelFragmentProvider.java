/*
 * Stand-in for Device Space's panel provider interface, the return type of
 * PluginPanelHostActivity.d0 (its real name is not in the module's files). Kept: createFragment.
 */
package com.heytap.mydevices.sdk.panel.host;

import com.heytap.mydevices.sdk.panel.host.ui.PluginBaseFragment;

public interface PanelFragmentProvider {
    PluginBaseFragment createFragment();
}

/*
 * Stand-in for Device Space's plugin panel fragment. Kept: the no-argument constructor and the
 * panel methods the native watch panel hooks (layout, remove menu, header and state binders, links
 * fragment, body views, view setup, reload, view teardown), each doing nothing of its own.
 */
package com.heytap.mydevices.sdk.panel.host.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public class PluginBaseFragment extends Fragment {
    public PluginBaseFragment() {
    }

    protected int panelLayoutRes() {
        return 0;
    }

    protected boolean shouldShowRemoveMenuItem() {
        return true;
    }

    protected void bindDeviceHeader() {
    }

    protected void bindDeviceStateContainer() {
    }

    protected Fragment createLinksPreferenceFragment() {
        return new Fragment();
    }

    protected void bindPanelBodyViews(View body) {
    }

    protected void initView(View root) {
    }

    protected void onPanelContentReloaded() {
    }

    public void onDestroyView() {
    }
}

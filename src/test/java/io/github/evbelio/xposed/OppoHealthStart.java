/*
 * Test support for OPPO Health's UI roots: the dex scan of the host APK cannot run on
 * the stand-ins, so its result is handed in the way HealthUiClassFinder's own cache keeps it
 * (ClassMapStore "ohealth_ui", keyed by the APK fingerprint); then the module is loaded into the
 * host's main process as the framework does.
 */
package io.github.evbelio.xposed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClassMapStore;
import unnamed.HealthUiClassFinder;

public final class OppoHealthStart {
    private OppoHealthStart() {
    }

    /** The scan's result: every label the scan knows, empty unless given here. */
    public static void scanned(Map<String, String> found) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        List<String> files = new ArrayList<>();
        files.add(info.sourceDir);
        if (info.splitSourceDirs != null) {
            files.addAll(Arrays.asList(info.splitSourceDirs));
        }
        HashMap<String, String> map = new HashMap<>();
        for (String label : HealthUiClassFinder.INSTANCE.getFeatureClassNames()) {
            map.put(label, "");
        }
        for (String menu : HealthUiClassFinder.INSTANCE.getMenuKeys()) {
            map.put("DeviceMenu:" + menu, "");
        }
        map.put("UiAccount", "com.heytap.health.wallet.utils.AccountUtil#currentAccount");
        map.putAll(found);
        new ClassMapStore(app, "ohealth_ui").saveAll(
                ClassMapStore.digest("ohealth-ui-v25", files.toArray(new String[0])), map);
    }

    /** Loads the module into OPPO Health's main process with these remote switches on. */
    public static ModuleStart.Host load(Map<String, String> found, String... switches) {
        scanned(found);
        ModuleStart.Host host = new ModuleStart.Host();
        android.content.SharedPreferences.Editor edit = host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit();
        for (String key : switches) {
            edit.putBoolean(key, true);
        }
        edit.apply();
        host.framework.loadModule(host.module, WatchLinkModule.OPPO_HEALTH, false);
        host.framework.loadPackage(host.module, WatchLinkModule.OPPO_HEALTH, ModuleStart.class.getClassLoader(), true);
        return host;
    }
}

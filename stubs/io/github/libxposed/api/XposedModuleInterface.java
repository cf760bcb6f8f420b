/*
 * Stand-in for the libxposed API's XposedModuleInterface: the callbacks a module gets from the
 * framework and the parameters of each load.
 */
package io.github.libxposed.api;

import android.content.pm.ApplicationInfo;

public interface XposedModuleInterface {
    /** Given once per process, when the module is loaded into it. */
    interface ModuleLoadedParam {
        boolean isSystemServer();

        String getProcessName();
    }

    /** Given for each package loaded in the process. */
    interface PackageLoadedParam {
        String getPackageName();

        ApplicationInfo getApplicationInfo();

        /** The package's class loader. */
        ClassLoader getClassLoader();

        /** True for the package that the process was started for. */
        boolean isFirstPackage();
    }

    default void onPackageLoaded(PackageLoadedParam param) {
    }
}

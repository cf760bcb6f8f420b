/*
 * Stand-in for the libxposed API's XposedModule, the base class of a module entry: the framework
 * creates it with its no-argument constructor, attaches itself (XposedInterfaceWrapper) and then
 * calls onModuleLoaded once per process and onPackageLoaded per package.
 */
package io.github.libxposed.api;

public abstract class XposedModule extends XposedInterfaceWrapper implements XposedModuleInterface {
    public void onModuleLoaded(ModuleLoadedParam param) {
    }
}

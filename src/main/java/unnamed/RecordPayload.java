/*
 * Names that the module reads from its settings for one host app; factoryClassName is the class in
 * the health app whose static factory returns the device manager (null or empty: none);
 * pluginClassName the device-manager plugin class whose singleton answers the device list
 * (DeviceCatalog; empty: unknown). The icon
 * names are those of the health app's live-window icon list (HealthIconSync): its singleton class,
 * the method listing the packages with an icon, and the method asking for one (empty: unknown).
 */
package unnamed;

public class RecordPayload {
    public String factoryClassName;
    public String pluginClassName = "";
    public String iconClassName = "";
    public String listMethodName = "";
    public String notifyMethodName = "";

    public RecordPayload(String factoryClassName) {
        this.factoryClassName = factoryClassName;
    }
}

/*
 * Names the nap scan (NapHealthSyncHook) compares dex descriptors with: the sleep analysis
 * adapter of the phone maker's health app, and the dotted class name of a descriptor.
 */
package unnamed;

public final class NapNames {
    /** The adapter type the sleep card's callback reads: com.heytap.health.sleep.adapter.SleepAnalyzeAdapter. */
    public static final String ADAPTER_TYPE = "Lcom/heytap/health/sleep/adapter/SleepAnalyzeAdapter;";

    private NapNames() {
    }

    /** "La/b/C;" gives "a.b.C"; a name that is not a class descriptor is only re-dotted. */
    public static String toClassName(String descriptor) {
        String name = descriptor.startsWith("L") && descriptor.endsWith(";")
                ? descriptor.substring(1, descriptor.length() - 1) : descriptor;
        return name.replace('/', '.');
    }
}

/*
 * Finds, in device space's own APKs, the two obfuscated classes the control-centre tile needs:
 * "settings", the class whose instances answer getOrderList() and isDeviceHide(String) (the
 * tile's device order and hidden devices), and "pull", the class#method that answers the tile's
 * pull-to-refresh: an instance method Bundle(Bundle) of a class holding an ICardsProxyManager
 * field. Each must be found exactly once. A result is cached in the store under the APK paths'
 * fingerprint; an empty map means the scan found neither uniquely or could not read the APKs.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ControlSymbolResolver {
    public static final String PROXY_MANAGER = "Lcom/oplus/mydevices/domain/ports/cards/ICardsProxyManager;";

    private ControlSymbolResolver() {
    }

    public static Map resolve(ClassMapStore store, String... paths) {
        String cacheKey = ClassMapStore.fingerprintOf("mydevices-control-v1", paths);
        Map cached = store.loadAll(cacheKey);
        if (cached != null && !((String) cached.getOrDefault("pull", "")).isEmpty() && !((String) cached.getOrDefault("settings", "")).isEmpty()) {
            return cached;
        }
        HashSet<String> settings = new HashSet<>();
        HashSet<String> pulls = new HashSet<>();
        if (paths != null) {
            try {
                for (String path : paths) {
                    if (path == null) {
                        continue;
                    }
                    try (ZipFile file = new ZipFile(path)) {
                        Enumeration entries = file.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) entries.nextElement();
                            if (!PluginDexScanner.dexFilePattern.matcher(entry.getName()).matches()) {
                                continue;
                            }
                            try (BufferedInputStream stream = new BufferedInputStream(file.getInputStream(entry))) {
                                ListItemIterator classDefs = new ListItemIterator(new DexSource(DexFile.read(stream), (byte) 1));
                                while (classDefs.hasNext()) {
                                    scan((ClassDef) classDefs.next(), settings, pulls);
                                }
                            }
                        }
                    }
                }
            } catch (IOException | RuntimeException | LinkageError e) {
                return new HashMap();
            }
        }
        HashMap<String, String> found = new HashMap<>();
        if (settings.size() == 1 && pulls.size() == 1) {
            found.put("settings", settings.iterator().next());
            found.put("pull", pulls.iterator().next());
            store.saveAll(cacheKey, found);
        }
        return found;
    }

    /** Adds the class to settings and/or its pull method to pulls when its shape fits. */
    public static void scan(ClassDef classDef, HashSet<String> settings, HashSet<String> pulls) {
        String type = classDef.getType();
        String className = type.substring(1, type.length() - 1).replace('/', '.');
        boolean orderList = false;
        boolean deviceHide = false;
        String pullMethod = null;
        int pullCount = 0;
        for (MethodDef method : classDef.getMethods()) {
            if (AccessFlag.STATIC.isSet(method.accessFlags)) {
                continue;
            }
            List<String> parameters = method.getParameterTypes();
            String name = method.getName();
            if ("getOrderList".equals(name) && parameters.isEmpty() && "Ljava/util/List;".equals(method.getReturnType())) {
                orderList = true;
            } else if ("isDeviceHide".equals(name) && parameters.size() == 1 && "Ljava/lang/String;".equals(parameters.get(0)) && "Z".equals(method.getReturnType())) {
                deviceHide = true;
            } else if (parameters.size() == 1 && "Landroid/os/Bundle;".equals(parameters.get(0)) && "Landroid/os/Bundle;".equals(method.getReturnType())) {
                pullMethod = name;
                pullCount++;
            }
        }
        if (orderList && deviceHide) {
            settings.add(className);
        }
        if (pullCount == 1) {
            boolean holdsProxy = false;
            for (FieldEntry field : classDef.getInstanceFields()) {
                if (PROXY_MANAGER.equals(field.getType())) {
                    holdsProxy = true;
                }
            }
            if (holdsProxy) {
                pulls.add(className + "#" + pullMethod);
            }
        }
    }
}

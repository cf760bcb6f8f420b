/*
 * Accepts the watch pictures that device space's card hook saved in its "device_image" cache
 * folder ("watchlink_watch_<device>_<hash>.png" or ".webp"; not the ".tmp" files of a save in
 * progress).
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class CacheFileFilter implements FileFilter {
    public final MyDevicesPanelController owner;

    public CacheFileFilter(MyDevicesPanelController owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("watchlink_watch_") && (name.endsWith(".png") || name.endsWith(".webp"));
    }
}

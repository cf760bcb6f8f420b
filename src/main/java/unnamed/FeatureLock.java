/*
 * A named lock shared by all processes of the host app: a file lock on "<name>.lock" in the app's
 * no-backup folder, taken at construction without waiting (acquired says whether it was got, also
 * false when this process already holds it), so that only one process sets a feature up at a time.
 * release gives it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class FeatureLock {
    public final String name;
    public final boolean acquired;
    private final RandomAccessFile file;
    private final FileLock lock;

    public FeatureLock(Context context, SharedPreferences prefs, String name) {
        this.name = name;
        RandomAccessFile opened = null;
        FileLock taken = null;
        try {
            opened = new RandomAccessFile(new File(context.getNoBackupFilesDir(), name + ".lock"), "rw");
            taken = opened.getChannel().tryLock();
        } catch (IOException | RuntimeException e) {
            taken = null;
        }
        if (taken == null && opened != null) {
            try {
                opened.close();
            } catch (IOException ignored) {
            }
            opened = null;
        }
        this.file = opened;
        this.lock = taken;
        this.acquired = taken != null;
    }

    public void release() {
        if (lock == null) {
            return;
        }
        try {
            lock.release();
            file.close();
        } catch (IOException ignored) {
        }
    }
}

/*
 * The process's diagnostic journal. Each event becomes one line, a 13-digit epoch-millisecond
 * prefix, a space and the event message, the form EventLogFilter.parseLines reads back. Lines are
 * kept in memory, capped at the most recent 120, and written to a private file on a single
 * background thread; a write is scheduled once and the flag is cleared by the flush task, so
 * events logged while a flush runs schedule the next one. setup and init create the one instance
 * for the process and load what an earlier run of that process wrote: each process of a package
 * has its own file (the main process watchlink_journal_v1.log, a process "<package>:<name>"
 * watchlink_journal_v1_<name>.log).
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContextHelper {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static volatile ContextHelper instance;

    public final Object lock = new Object();
    /** Set while a flush task is queued; cleared by that task before it writes. */
    public boolean flushScheduled;
    private final File file;
    private final ArrayDeque<String> lines = new ArrayDeque<>();

    private ContextHelper(File file) {
        this.file = file;
        try {
            if (file.isFile()) {
                for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")) {
                    if (!line.isEmpty()) {
                        EventLogFilter.appendBounded(lines, line);
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    public static void setup(Context context) {
        init(context);
    }

    public static synchronized void init(Context context) {
        init(context, Application.getProcessName());
    }

    /** Opens the journal of the named process (null: the main process's). */
    public static synchronized void init(Context context, String process) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String own = process == null || process.indexOf(':') < 0 ? "" : "_" + process.substring(process.indexOf(':') + 1);
            instance = new ContextHelper(new File(app.getNoBackupFilesDir(), "watchlink_journal_v1" + own + ".log"));
        }
    }

    /** Appends one event line; without an instance the event is dropped. */
    public static void logEvent(String message) {
        ContextHelper journal = instance;
        if (journal == null || message == null) {
            return;
        }
        String line = String.format("%013d %s", System.currentTimeMillis(), message.replace('\n', ' ').replace('\r', ' '));
        synchronized (journal.lock) {
            EventLogFilter.appendBounded(journal.lines, line);
            if (journal.flushScheduled) {
                return;
            }
            journal.flushScheduled = true;
        }
        // DispatchTask2 kind 10 does this job once that file is in the build.
        executor.execute(() -> {
            synchronized (journal.lock) {
                journal.flushScheduled = false;
            }
            try {
                journal.flush();
            } catch (IOException | RuntimeException e) {
                Log.w("WatchLink", "DIAGNOSTIC_STORAGE_UNAVAILABLE");
            }
        });
    }

    /** The journal as text, oldest line first. */
    public String read() {
        synchronized (lock) {
            return lines.isEmpty() ? "" : String.join("\n", lines) + "\n";
        }
    }

    public void flush() throws IOException {
        String text = read();
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("journal rename failed");
        }
    }
}

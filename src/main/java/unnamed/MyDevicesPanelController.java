/*
 * Drives a device panel from two inputs: a cached device image and broadcasts that arrive on a
 * sync action. The two constructors fill the same untyped fields with different objects, and mode
 * records which constructor was used, so every cast below depends on how the instance was built.
 * subscribe registers a WatchLinkReceiver and then queues a DispatchTask2 on the executor held in
 * settings. close marks the controller closed and unregisters that receiver. decodeBitmap and
 * loadCachedDeviceImage use the same byte-size window, so only files the decoder would accept are
 * ever picked.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class MyDevicesPanelController implements AutoCloseable {
    /**
     * 0 for the five-argument constructor and 1 for the four-argument one; close reads it to
     * choose its branch.
     */
    public final byte mode;
    public final Context context;
    public final Object scheduler;
    public final Object settings;
    public final Object callbacks;
    public final Object mainHandler;
    public BroadcastReceiver receiver;
    /**
     * Volatile, so a close on one thread is visible to readers on other threads.
     */
    public volatile boolean closed;

    public MyDevicesPanelController(Context context, ScheduledThreadPoolExecutor scheduler, SettingsCache settings, WatchStatusCache panelState, HealthWatchIconResolver iconResolver) {
        this.mode = 0;
        this.context = context;
        this.scheduler = scheduler;
        this.settings = settings;
        this.callbacks = panelState;
        this.mainHandler = iconResolver;
    }

    public MyDevicesPanelController(Context context, String action, ExecutorService scheduler, AppExecutor callbacks) {
        this.mode = 1;
        // Mode 1 creates its own main-thread Handler, stores the action string in scheduler and
        // stores the executor in settings.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.scheduler = action;
        this.settings = scheduler;
        this.callbacks = callbacks;
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        int width;
        int height;
        int inSampleSize;
        // Rejects null, buffers of 64 bytes or fewer and buffers above 225280 bytes before any
        // decoding is attempted.
        if (bytes != null && bytes.length > 64 && bytes.length <= 225280) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header to get the dimensions. If the buffer can't be
            // decoded, they stay non-positive and the method returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            width = options.outWidth;
            if (width <= 0) {
                return null;
            }
            height = options.outHeight;
            if (height <= 0) {
                return null;
            }
            // Sides above 8192 px are refused. Example: a 2000x1500 image has a longer side of
            // 2000. 2000/1 and 2000/2 both exceed 512, while 2000/4 = 500 fits, so the image is
            // decoded at sample size 4, about 500x375.
            if (width <= 8192 && height <= 8192) {
                inSampleSize = 1;
                options.inSampleSize = 1;
                int maX = Math.max(width, height);
                // Double the sample size until the longer side fits in 512 px.
                while (true) {
                    options.inSampleSize = inSampleSize;
                    if (maX / inSampleSize <= 512) {
                        break;
                    }
                    inSampleSize = inSampleSize << 1;
                    options.inSampleSize = inSampleSize;
                }
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
        }
        return null;
    }

    public final boolean isHealthSyncEnabled() {
        SettingsCache settings = (SettingsCache) this.settings;
        return settings != null && (settings.getFlag("health_sync_device") || settings.getFlag("health_sync_native_panel"));
    }

    public final Bitmap loadCachedDeviceImage() {
        File cacheDir = new File(this.context.getCacheDir(), "device_image");
        File[] listFiles = cacheDir.listFiles(new CacheFileFilter(this));
        if (listFiles == null) {
            return null;
        }
        File file = null;
        for (File file2 : listFiles) {
            // Keeps the newest file inside the byte window that decodeBitmap accepts. When
            // timestamps are equal, the file listed first wins because the comparison is strict.
            if (file2.length() > 64L && file2.length() <= 225280L && (file == null || file2.lastModified() > file.lastModified())) {
                file = file2;
            }
        }
        if (file == null) {
            return null;
        }
        // Read errors, including a file removed between listing and reading, return null just like
        // a failed decode.
        try {
            return decodeBitmap(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return null;
        }
    }

    public final void subscribe() {
        // The receiver is stored before registering so that close can find it, and it is cleared
        // again if registration throws. The DispatchTask2 is queued even when registration failed.
        WatchLinkReceiver localReceiver = new WatchLinkReceiver(this, (byte) 15);
        this.receiver = localReceiver;
        try {
            // Flag 2 is Context.RECEIVER_EXPORTED, which lets other apps deliver this action.
            this.context.registerReceiver(localReceiver, new IntentFilter("io.github.exampledev.watchlink.mydevices.SYNC_V1"), 2);
        } catch (RuntimeException e) {
            this.receiver = null;
            Logger.log("MYDEVICES_PANEL_STATE_SUBSCRIBE_FAILED", e);
        }
        ((ExecutorService) this.settings).execute(new DispatchTask2(this, (byte) 29));
    }

    @Override
    public final void close() {
        switch (this.mode) {
            case 0:
                // closed is set before unregistering, so it stays set even if unregistering fails.
                this.closed = true;
                WatchLinkReceiver watchLinkReceiver = (WatchLinkReceiver) this.receiver;
                if (watchLinkReceiver == null) {
                    return;
                }
                // Unregister failures are swallowed. This branch keeps the reference, so a
                // repeated close unregisters again and swallows that failure too.
                try {
                    this.context.unregisterReceiver(watchLinkReceiver);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            default:
                this.closed = true;
                WatchLinkReceiver watchLinkReceiver2 = (WatchLinkReceiver) this.receiver;
                if (watchLinkReceiver2 == null) {
                    return;
                }
                try {
                    this.context.unregisterReceiver(watchLinkReceiver2);
                } catch (RuntimeException e2) {
                }
                // Clearing the reference makes a second close return early.
                this.receiver = null;
                return;
        }
    }
}

/*
 * Helpers of the card and sync code: broadcast intents addressed to one package (the same as
 * TimeWindows.intentFor), a host's status asked over its health-sync control channel
 * (requestStatus), reading a text file from an app's files folder, and finding the emoji metadata
 * in an emoji font (readMetadata, for DispatchTask2 kind 11), and drawing a bitmap painter
 * (drawImage, the toolkit's Image: the stand-in host shows the bitmap as an image leaf).
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class CardBroadcaster {
    private CardBroadcaster() {
    }

    public static void drawImage(ImageSizeState painter, ComposeModifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        LeafElements.emitImage(composer, null, painter.image.bitmap, null);
    }

    /**
     * The emoji metadata of an emoji font (the flatbuffer that EmojiCompat reads): the data of the
     * 'Emji' entry of the font's OpenType 'meta' table, as a read-only slice of the font buffer.
     * A font without it throws IOException.
     */
    public static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // The table directory: sfnt version, table count, then 16-byte records from offset 12.
        int tableCount = buffer.getShort(4) & 0xFFFF;
        long metaOffset = -1L;
        for (int i = 0; i < tableCount; i++) {
            int record = 12 + 16 * i;
            if (buffer.getInt(record) == 0x6D657461) { // 'meta'
                metaOffset = buffer.getInt(record + 8) & 0xFFFFFFFFL;
                break;
            }
        }
        if (metaOffset < 0L) {
            throw new IOException("Cannot read metadata.");
        }
        // The meta table: version, flags, reserved, data map count, then 12-byte maps from
        // offset 16: tag, data offset (from the table's start) and length.
        int base = (int) metaOffset;
        long mapCount = buffer.getInt(base + 12) & 0xFFFFFFFFL;
        for (int i = 0; i < mapCount; i++) {
            int map = base + 16 + 12 * i;
            if (buffer.getInt(map) == 0x456D6A69) { // 'Emji'
                int start = base + buffer.getInt(map + 4);
                int length = buffer.getInt(map + 8);
                ByteBuffer data = buffer.duplicate();
                data.position(start);
                data.limit(start + length);
                return data.slice().asReadOnlyBuffer();
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    public static Intent buildIntent(String action, String packageName) {
        return TimeWindows.intentFor(action, packageName);
    }

    public static Intent forPackage(String action, String packageName) {
        return TimeWindows.intentFor(action, packageName);
    }

    /**
     * Asks packageName's health sync for command's answer over its control channel, as a probe
     * button does (ProbeAction: CONTROL_V1 with a reply binder the host answers once, the broadcast
     * sharing its identity); the answer, or ProbeAction's timeout text, goes to consumer on the
     * main thread.
     */
    public static void requestStatus(Context context, String packageName, String command, Consumer consumer) {
        int uid;
        try {
            uid = context.getPackageManager().getPackageUid(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            uid = -1;
        }
        AtomicBoolean done = new AtomicBoolean(false);
        Handler handler = new Handler(Looper.getMainLooper());
        Bundle extras = new Bundle();
        extras.putBinder("reply", new OneShotBinder(uid, done, handler, consumer));
        Intent intent = new Intent(ProbeAction.CONTROL_ACTION).setPackage(packageName).putExtra("command", command).putExtras(extras);
        handler.postDelayed(new DispatchTask(done, consumer, (byte) 27), ProbeAction.TIMEOUT_MS);
        context.sendBroadcast(intent, null, BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle());
    }

    /** The file named name inside folder. */
    public static File resolveFile(File folder, String name) {
        return new File(folder, name);
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

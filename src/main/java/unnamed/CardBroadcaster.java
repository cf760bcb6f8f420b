/*
 * Helpers of the card and sync code: broadcast intents addressed to one package (the same as
 * TimeWindows.intentFor), reading a text file from an app's files folder, and finding the emoji
 * metadata in an emoji font (readMetadata, for DispatchTask2 kind 11).
 */
package unnamed;

import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CardBroadcaster {
    private CardBroadcaster() {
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

    /** The file named name inside folder. */
    public static File resolveFile(File folder, String name) {
        return new File(folder, name);
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

/*
 * Image checks: bytes are a usable image when the platform decoder reads a positive width and
 * height from them. findLatestSegment picks the newest day of synced HRV samples for the HRV card. requestRefresh asks Huawei Health, from device space, for the watch's card
 * (mydevices.PULL_V1, answered with mydevices.SYNC_V1); withImage asks for the watch picture too.
 * mmap maps a provider's font file for the emoji metadata loader (DispatchTask2 kind 11).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BitmapValidator {
    private BitmapValidator() {
    }

    public static boolean isValidImage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Maps a font file that a font provider serves (its content Uri) read-only into memory; null
     * when the provider gives no file. The mapping stays valid after the file is closed.
     */
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream input = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static final String PULL_ACTION = "io.github.exampledev.watchlink.mydevices.PULL_V1";

    public static void requestRefresh(Context context, boolean withImage) {
        Intent intent = new Intent(PULL_ACTION)
                .setPackage("com.huawei.health")
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
                .putExtra("image", withImage);
        // With the sender's identity shared, which Health checks (WatchLinkReceiver type 2).
        PlatformUtils.sendBroadcast(context, intent);
    }

    /**
     * The HRV samples (LongIntPair of value and timestamp) of the newest local day, in the zone,
     * that has one at or before now, as a MetricsRecord: its first and last sample times, the time
     * of the last sample again (the card's time), the rounded average value, the sample count and
     * the day's samples in time order. Null when no sample is at or before now.
     */
    public static MetricsRecord findLatestSegment(ArrayList samples, ZoneId zone, long now) {
        List<LongIntPair> sorted = new ArrayList<>();
        for (Object sample : samples) {
            if (((LongIntPair) sample).longValue <= now) {
                sorted.add((LongIntPair) sample);
            }
        }
        if (sorted.isEmpty()) {
            return null;
        }
        sorted.sort(Comparator.comparingLong(sample -> sample.longValue));
        LocalDate day = Instant.ofEpochMilli(sorted.get(sorted.size() - 1).longValue).atZone(zone).toLocalDate();
        List<LongIntPair> points = new ArrayList<>();
        long sum = 0;
        for (LongIntPair sample : sorted) {
            if (Instant.ofEpochMilli(sample.longValue).atZone(zone).toLocalDate().equals(day)) {
                points.add(sample);
                sum += sample.intValue;
            }
        }
        long start = points.get(0).longValue;
        long end = points.get(points.size() - 1).longValue;
        return new MetricsRecord(start, end, end, Math.round((float) sum / points.size()), points.size(), points);
    }

    /** True when the rounded rectangle encloses no area: its width or its height is not positive. */
    public static boolean isEmptyRect(RoundRect bounds) {
        return !(bounds.right > bounds.left) || !(bounds.bottom > bounds.top);
    }
}

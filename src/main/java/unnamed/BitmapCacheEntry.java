/*
 * Immutable value holding a key, extras, raw bytes, a thumbnail and a creation time. It has
 * field-wise equality and a one-minute freshness check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

public final class BitmapCacheEntry extends GeneralUtils {
    public final String key;
    public final Bundle extras;
    public final byte[] data;
    public final Bitmap thumbnail;
    public final long timestamp;

    public BitmapCacheEntry(String key, Bundle extras, byte[] data, Bitmap thumbnail, long timestamp) {
        this.key = key;
        this.extras = extras;
        this.data = data;
        this.thumbnail = thumbnail;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BitmapCacheEntry) {
            BitmapCacheEntry bitmapCacheEntry = (BitmapCacheEntry) obj;
            // key and extras must be non-null. data goes through Objects.equals, which for arrays
            // means the same instance, so equal bytes held in separate arrays do not match.
            if (this.timestamp == bitmapCacheEntry.timestamp && this.key.equals(bitmapCacheEntry.key) && this.extras.equals(bitmapCacheEntry.extras) && Objects.equals(this.data, bitmapCacheEntry.data) && Objects.equals(this.thumbnail, bitmapCacheEntry.thumbnail)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.timestamp) * 31;
        int combined = HashUtil.combine(this.key, hashCode, 31);
        int extrasHash = (this.extras.hashCode() + combined) * 31;
        // Objects.hashCode on an array gives its identity hash, which agrees with the identity
        // comparison in equals.
        int dataHash = (Objects.hashCode(this.data) + extrasHash) * 31;
        return Objects.hashCode(this.thumbnail) + dataHash;
    }

    public final boolean isFresh() {
        // timestamp must come from elapsedRealtime. For example, an entry stored at 1000 is fresh
        // through 60999 and stale at 61000, because the comparison is strict.
        return SystemClock.elapsedRealtime() - this.timestamp < 60000L;
    }

    @Override
    public final String toString() {
        Long l = this.timestamp;
        Object[] objArr = {this.key, this.extras, this.data, this.thumbnail, l};
        // Labels a to e follow field order, giving output such as BitmapCacheEntry[a=key,
        // b=extras, c=data, d=thumbnail, e=timestamp].
        String[] split = "a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";");
        StringBuilder sb = new StringBuilder(BitmapCacheEntry.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}

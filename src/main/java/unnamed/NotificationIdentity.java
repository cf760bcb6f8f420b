/*
 * Value object identifying a notification by its package, tag, icon resource, timestamp, flags,
 * channel and group. equals and hashCode use all seven fields, so two instances act as the same
 * map or set key exactly when every field matches.
 */
package unnamed;

import java.util.Objects;

public final class NotificationIdentity extends GeneralUtils {
    public final String packageName;
    public final String tag;
    public final int iconResId;
    public final long timestamp;
    public final int flags;
    public final String channelId;
    public final String groupKey;

    public NotificationIdentity(String packageName, String tag, int iconResId, long timestamp, int flags, String channelId, String groupKey) {
        this.packageName = packageName;
        this.tag = tag;
        this.iconResId = iconResId;
        this.timestamp = timestamp;
        this.flags = flags;
        this.channelId = channelId;
        this.groupKey = groupKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof NotificationIdentity) {
            NotificationIdentity otherIdentity = (NotificationIdentity) other;
            // packageName and tag are dereferenced directly, so they must be non-null on this
            // instance. channelId and groupKey may be null on either side.
            boolean flagsMatch = this.iconResId == otherIdentity.iconResId &&
                    this.flags == otherIdentity.flags &&
                    this.timestamp == otherIdentity.timestamp &&
                    this.packageName.equals(otherIdentity.packageName) &&
                    this.tag.equals(otherIdentity.tag) &&
                    Objects.equals(this.channelId, otherIdentity.channelId) &&
                    Objects.equals(this.groupKey, otherIdentity.groupKey);
            return flagsMatch;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals checks them, with 31 as the multiplier
        // at each step. groupKey's hash is added last and is 0 when groupKey is null.
        int hash = this.iconResId * 31 + this.flags;
        int longHash = GeneralUtils.combineLongHash(hash * 31, 31, this.timestamp);
        int packageHash = HashUtil.combineStringHash(this.packageName, longHash, 31);
        int tagHash = HashUtil.combineStringHash(this.tag, packageHash, 31);
        int channelHash = HashUtil.combineNullableStringHash(this.channelId, tagHash, 31);
        return Objects.hashCode(this.groupKey) + channelHash;
    }

    @Override
    public final String toString() {
        // Returns only the class name, with no field values.
        return "NotificationIdentity";
    }
}

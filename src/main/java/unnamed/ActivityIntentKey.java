/*
 * Pairs a package key with an Intent as a value object, with equality and hashing based on both
 * fields.
 */
package unnamed;

import android.content.Intent;

public final class ActivityIntentKey extends IntentTarget {
    public final SystemAppPackage key;
    public final Intent intent;

    public ActivityIntentKey(SystemAppPackage logKey, Intent intent) {
        this.key = logKey;
        this.intent = intent;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ActivityIntentKey) {
            ActivityIntentKey otherCard = (ActivityIntentKey) other;
            // Two keys are equal only when both the package key and the Intent are equal; neither
            // field is null-checked.
            return key.equals(otherCard.key) && intent.equals(otherCard.intent);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual multiplier of 31, consistent with equals.
        return key.hashCode() * 31 + intent.hashCode();
    }

    @Override
    public final String toString() {
        // Labels the fields a and b, giving ActivityIntentKey[a=key, b=intent].
        var elements = new Object[]{key, intent};
        var fieldNames = "a;b".length() == 0
                ? new String[0] : "a;b".split(";");
        var result = new StringBuilder();
        result.append(ActivityIntentKey.class.getSimpleName()).append("[");

        for (var index = 0; index < fieldNames.length; ++index) {
            result.append(fieldNames[index]).append("=").append(elements[index]);
            if (index != fieldNames.length - 1) {
                result.append(", ");
            }
        }

        return result.append("]").toString();
    }
}

/*
 * Immutable value holding a label, enabled, visible and selected flags, and a tag set. Equality,
 * hashing and the labeled toString cover all five fields.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class SettingsSnapshot extends GeneralUtils {
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final Set tags;

    public SettingsSnapshot(String label, boolean enabled, boolean visible, boolean selected, Set tags) {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.tags = tags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SettingsSnapshot) {
            SettingsSnapshot settingsSnapshot = (SettingsSnapshot) obj;
            // label must be non-null. tags may be null, and two null tag sets compare equal.
            if (this.enabled == settingsSnapshot.enabled && this.visible == settingsSnapshot.visible && this.selected == settingsSnapshot.selected && this.label.equals(settingsSnapshot.label) && Objects.equals(this.tags, settingsSnapshot.tags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds enabled, visible, selected, label and tags in that order, using exactly
        // the fields that equals compares, so equal snapshots hash alike.
        int hashCode = GeneralUtils.combineBoolean(GeneralUtils.combineBoolean(Boolean.hashCode(this.enabled) * 31, 31, this.visible), 31, this.selected);
        int combined = HashUtil.combine(this.label, hashCode, 31);
        return Objects.hashCode(this.tags) + combined;
    }

    @Override
    public final String toString() {
        Boolean enabled = this.enabled;
        Boolean visible = this.visible;
        Boolean selected = this.selected;
        Object[] objArr = {this.label, enabled, visible, selected, this.tags};
        // Labels a to e follow the order label, enabled, visible, selected, tags; for example,
        // SettingsSnapshot[a=Sound, b=true, c=true, d=false, e=[x]].
        String[] split = "a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";");
        StringBuilder sb = new StringBuilder(SettingsSnapshot.class.getSimpleName());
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

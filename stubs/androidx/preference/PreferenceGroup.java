/*
 * Stand-in for androidx's PreferenceGroup as Device Space bundles it (members renamed by the
 * shrinker). Kept: removeAll (e1) and addPreference (W0).
 */
package androidx.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    public final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    public void e1() {
        children.clear();
    }

    public boolean W0(Preference preference) {
        return children.add(preference);
    }
}

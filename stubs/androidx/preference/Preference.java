/*
 * Stand-in for androidx's Preference as Device Space bundles it (host com.heytap.mydevices, its
 * members renamed by the shrinker). Kept: setKey (D0), setTitle (O0), the click listener setter
 * (H0, listener type Preference$d) and setEnabled (x0).
 */
package androidx.preference;

import android.content.Context;

public class Preference {
    public final Context context;
    public String key;
    public CharSequence title;
    public d clickListener;
    public boolean enabled = true;

    /** The click listener (OnPreferenceClickListener). */
    public interface d {
        boolean a(Preference preference);
    }

    public Preference(Context context) {
        this.context = context;
    }

    public void D0(String key) {
        this.key = key;
    }

    public void O0(CharSequence title) {
        this.title = title;
    }

    public void H0(d listener) {
        this.clickListener = listener;
    }

    public void x0(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Stand-in for androidx's PreferenceFragmentCompat as Device Space bundles it (host
 * com.heytap.mydevices). Kept: the public onCreate and onConfigurationChanged the detail page's
 * hooks hand on to, and onCreatePreferences.
 */
package androidx.preference;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);
}

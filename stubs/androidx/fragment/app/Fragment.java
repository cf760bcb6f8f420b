/*
 * Stand-in for androidx's Fragment as OPPO Health bundles it (host com.heytap.health): kept is
 * onViewCreated, which the module hooks to find the wrist-temperature page's panels.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

public class Fragment {
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}

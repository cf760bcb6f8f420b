/*
 * while all-data sync is on, OPPO Health's phone-sourced step card collapses when the host
 * binds it, and comes back when the switch goes off.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.health.base.view.adapter.MultiLayoutAdapter;
import com.heytap.health.home.card.PhoneStepCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhoneCardCollapseTest {
    @Test
    public void thePhoneStepCardCollapsesWhileAllDataSyncIsOn() {
        ModuleStart.Host host = OppoHealthStart.load(
                Map.of("PhoneStepCardBind", "com.heytap.health.home.card.PhoneStepCard#bind"),
                "health_sync_all_enabled");
        Application app = RuntimeEnvironment.getApplication();
        View card = new View(app);
        card.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        new FrameLayout(app).addView(card);
        MultiLayoutAdapter.GeneralViewHolder holder = new MultiLayoutAdapter.GeneralViewHolder(card);

        host.framework.call(PhoneStepCard.class, "bind", new PhoneStepCard(), holder, 0, app);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(0, card.getLayoutParams().height);

        // The switch goes off: the card is restored when the host binds it again.
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("health_sync_all_enabled", false).apply();
        host.framework.call(PhoneStepCard.class, "bind", new PhoneStepCard(), holder, 0, app);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(240, card.getLayoutParams().height);
    }
}

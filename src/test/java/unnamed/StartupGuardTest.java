/*
 * The UI startup guard: a UI process that dies soon after its start twice in a row is
 * blocked; a start that survives clears the count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupGuardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The process of the last record dies with the reason, right after its start. */
    private void lastStartDied(SharedPreferences prefs, int pid, int reason) {
        prefs.edit().putInt("pid", pid).commit();
        shadowOf(app.getSystemService(ActivityManager.class)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setPid(pid)
                        .setProcessName(Application.getProcessName()).setReason(reason)
                        .setTimestamp(prefs.getLong("start", 0L) + 1).build());
    }

    @Test
    public void twoCrashesInARowBlockAndACleanExitResets() {
        StartupGuard first = new StartupGuard(app, null, "TEST");
        assertTrue(first.armed);
        lastStartDied(first.prefs, 4001, ApplicationExitInfo.REASON_CRASH);
        StartupGuard second = new StartupGuard(app, null, "TEST");
        assertTrue(second.armed);
        assertEquals(1, second.prefs.getInt("failures", -1));
        lastStartDied(second.prefs, 4002, ApplicationExitInfo.REASON_ANR);
        StartupGuard third = new StartupGuard(app, null, "TEST");
        assertFalse(third.armed);
        // Blocked stays blocked for the same identity; a new recovery token makes a new identity.
        assertFalse(new StartupGuard(app, null, "TEST").armed);
        SharedPreferences settings = app.getSharedPreferences("settings", 0);
        settings.edit().putString("ui_recovery_token", "t2").commit();
        StartupGuard recovered = new StartupGuard(app, settings, "TEST");
        assertTrue(recovered.armed);
        lastStartDied(recovered.prefs, 4003, ApplicationExitInfo.REASON_EXIT_SELF);
        StartupGuard clean = new StartupGuard(app, settings, "TEST");
        assertEquals(0, clean.prefs.getInt("failures", -1));
    }

    @Test
    public void aStartThatSurvivesIsNoLongerPending() throws Exception {
        StartupGuard guard = new StartupGuard(app, null, "SURVIVE");
        assertTrue(guard.prefs.getBoolean("pending", false));
        guard.close();
        assertTrue(guard.scheduler.awaitTermination(5, TimeUnit.SECONDS));
        assertFalse(guard.prefs.getBoolean("pending", true));
        assertTrue(guard.cancelled);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** J5 as the pages see it: a switch's save callback, and the order in which a page reads a switch. */
@RunWith(RobolectricTestRunner.class)
public class PageStatesTest {
    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    @Test
    public void aSwitchIsStoredForTheHostsAndShowsPendingUntilItsHostAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        ConfigStore.INSTANCE.init(app);
        XposedService service = new XposedService(app, "LSPosed", true);
        XposedServiceHelper.bind(service);
        HotReloadManager.ensureLoaded();

        PageStates.toggle("sleep_auto_dnd_enabled").invoke(true);
        WatchLinkUiState pending = PageStates.state(null, null);
        assertTrue(pending.getToggle("sleep_auto_dnd_enabled"));
        assertTrue(pending.sleepAutoDndSaving);
        assertFalse(pending.wakeExitDndSaving);
        HotReloadManager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertTrue(service.getRemotePreferences("watchlink").getBoolean("sleep_auto_dnd_enabled", false));

        // No health host answers: the change is no longer pending, and the page reads the stored
        // value through the service's state; without it the switch reads off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ConfigStore.INSTANCE.currentState().getPendingSettings().isEmpty());
        assertFalse(PageStates.state(null, null).getToggle("sleep_auto_dnd_enabled"));
        AuthState auth = AuthState.fetch();
        assertTrue(auth.connected);
        assertTrue(PageStates.state(auth, null).getToggle("sleep_auto_dnd_enabled"));
        assertTrue(PageStates.state(auth, null).isHealthReady());
        assertEquals(Boolean.TRUE, auth.prefs.readFlag("sleep_auto_dnd_enabled"));
    }
}

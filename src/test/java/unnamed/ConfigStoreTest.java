package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/** The control channel to the hosts (sending side), and a switch written through to its host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfigStoreTest.OrderedBroadcastContext.class)
public class ConfigStoreTest {
    /**
     * Robolectric delivers ordered broadcasts, but not through the overload with BroadcastOptions
     * that ConfigStore sends with; this hands that overload to the one it delivers.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class OrderedBroadcastContext extends ShadowContextImpl {
        @Implementation
        protected void sendOrderedBroadcast(Intent intent, String permission, Bundle options, BroadcastReceiver resultReceiver,
                Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
            sendOrderedBroadcastAsUser(intent, Process.myUserHandle(), permission, resultReceiver, scheduler,
                    initialCode, initialData, initialExtras);
        }
    }

    private Application app;
    /** Commands the stand-in health host received, and how it answers (null: doesn't answer at all). */
    private final List<Intent> received = new ArrayList<>();
    private Boolean hostReportsLiveWindow = Boolean.TRUE;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is process-wide; each test has a fresh application.
        ConfigStore.INSTANCE.setInitialized(false);
        ConfigStore.INSTANCE.init(app);
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        shadowOf(app.getPackageManager()).installPackage(health);
    }

    /** The health host's control receiver, registered at run time as the hook does. */
    private void hostAnswers(boolean answer) {
        BroadcastReceiver host = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
                if (!answer) {
                    goAsync();
                    return;
                }
                Bundle settings = new Bundle();
                settings.putBoolean("live_window_enabled", hostReportsLiveWindow);
                Bundle extras = new Bundle();
                extras.putString("request", intent.getStringExtra("request"));
                extras.putBundle("settings", settings);
                setResult(1, null, extras);
            }
        };
        hostContext().registerReceiver(host, new IntentFilter("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1"),
                Context.RECEIVER_EXPORTED);
    }

    private Context hostContext() {
        try {
            return app.createPackageContext("com.huawei.health", 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private HealthStatus health(String command) {
        Deferred<Object> result = BuildersKt.async(ConfigStore.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, cont) -> ConfigStore.INSTANCE.controlHealth(command, cont));
        shadowOf(Looper.getMainLooper()).idle();
        return (HealthStatus) result.getCompleted();
    }

    @Test
    public void aQueryReachesTheHostAndItsAnswerIsRead() {
        hostAnswers(true);
        HealthStatus status = health("QUERY");
        assertEquals(CooperativeState.OK, status.getState());
        assertEquals(Boolean.TRUE, status.getSettings().get("live_window_enabled"));
        Intent sent = received.get(0);
        assertEquals("QUERY", sent.getStringExtra("command"));
        assertEquals("com.huawei.health", sent.getPackage());
        assertTrue(sent.getLongExtra("at", 0) > 0);
    }

    @Test
    public void noHostOrAnUnknownCommandIsUnavailableAndSilenceTimesOut() {
        assertEquals(CooperativeState.UNAVAILABLE, health("QUERY").getState());
        hostAnswers(true);
        assertEquals(CooperativeState.UNAVAILABLE, health("ENABLE_EVERYTHING").getState());
        assertEquals(CooperativeState.UNAVAILABLE, health("SET_GAME_FLASHBACK_LEAD:x").getState());
        assertTrue(received.isEmpty());

        received.clear();
        hostAnswers(false);
        Deferred<Object> result = BuildersKt.async(ConfigStore.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, cont) -> ConfigStore.INSTANCE.controlHealth("QUERY", cont));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isCompleted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(CooperativeState.TIMEOUT, ((HealthStatus) result.getCompleted()).getState());
    }

    @Test
    public void aSwitchIsSentToItsHostAndConfirmedByItsAnswer() {
        hostAnswers(true);
        List<Boolean> results = new ArrayList<>();
        ConfigStore.INSTANCE.applySettings("live_window_enabled", Map.of("live_window_enabled", true), ok -> {
            results.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ENABLE_LIVE_WINDOW", received.get(0).getStringExtra("command"));
        assertEquals(List.of(true), results);
        ConfigBuilder state = ConfigStore.INSTANCE.currentState();
        assertFalse(state.getApplyingSettings());
        assertTrue(state.getPendingSettings().isEmpty());
        assertEquals(Boolean.TRUE, state.getAppliedSettings().get("live_window_enabled"));

        // A host that answers with the old value has not taken the change.
        hostReportsLiveWindow = Boolean.FALSE;
        ConfigStore.INSTANCE.applySettings("live_window_enabled", Map.of("live_window_enabled", true), ok -> {
            results.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), results);
        assertTrue(ConfigStore.INSTANCE.currentState().getStatusMessage() != null);
    }
}

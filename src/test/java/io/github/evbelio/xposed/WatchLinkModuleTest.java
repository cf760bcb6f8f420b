/*
 * the module entry starts each host package's roots, once per process, and its hooks run
 * inside the host's calls.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oplus.alarmclock.alert.AlarmKlaxon;
import com.oplus.alarmclock.alert.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lsposed.standin.Framework;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

import unnamed.ClockEarlyHook;
import unnamed.DiagnosticsResponder;

@RunWith(RobolectricTestRunner.class)
public class WatchLinkModuleTest {
    @Test
    public void clockPackageStartsItsRootAndTheRingIsCaptured() throws Exception {
        ModuleStart.Host clock = ModuleStart.run(new PrintStream(new ByteArrayOutputStream())).get(WatchLinkModule.CLOCK);
        assertEquals(WatchLinkModule.CLOCK, clock.module.processName);
        assertSame(ModuleStart.class.getClassLoader(), clock.module.hostClassLoader);
        assertEquals(3, clock.framework.hooks().size());
        assertTrue(clock.module.clockEarlyHook.isCaptureValid());
        assertEquals(7L, ((com.oplus.alarmclock.alarmclock.AlarmInstance) clock.module.clockEarlyHook.hookState.current.key).alarmId);
        // The host answers the app's diagnostics read.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof DiagnosticsResponder
                        && r.intentFilter.hasAction(DiagnosticsResponder.READ_ACTION)));
    }

    @Test
    public void onlyTheFirstPackageOfAProcessStartsRoots() {
        Framework framework = new Framework(102);
        WatchLinkModule module = new WatchLinkModule();
        framework.loadModule(module, "com.other:remote", false);
        framework.loadPackage(module, WatchLinkModule.CLOCK, getClass().getClassLoader(), false);
        framework.loadPackage(module, "com.other", getClass().getClassLoader(), true);
        assertTrue(framework.hooks().isEmpty());
        assertNull(module.clockEarlyHook);
    }

    @Test
    public void aRingWithoutARunningServiceIsNotCaptured() throws Exception {
        ModuleStart.Host clock = ModuleStart.load(WatchLinkModule.CLOCK, WatchLinkModule.CLOCK);
        AlarmService service = new AlarmService();
        service.onStartCommand(new Intent().putExtra("alarm_id", 1L), 0, 1);
        // The host called onStartCommand directly (not through the hook), so no service is known.
        clock.framework.call(AlarmKlaxon.class, "start", null, RuntimeEnvironment.getApplication(), service.ringing, Boolean.TRUE);
        assertFalse(clock.module.clockEarlyHook.isCaptureValid());
        // Release closes the capture and removes every hook.
        clock.framework.call(AlarmService.class, "onStartCommand", service, new Intent(), 0, 2);
        clock.module.clockEarlyHook.release();
        assertTrue(clock.framework.hooks().isEmpty());
        assertFalse(clock.module.clockEarlyHook.isCaptureValid());
    }

    @Test
    public void aClockOfAnotherShapeGetsNoHooks() {
        Framework framework = new Framework(101);
        WatchLinkModule module = new WatchLinkModule();
        framework.loadModule(module, WatchLinkModule.CLOCK, false);
        // A loader that did not define the clock's classes: the shape check refuses them.
        ClassLoader other = new ClassLoader(getClass().getClassLoader()) { };
        assertNull(ClockEarlyHook.install(module, other));
        assertTrue(framework.hooks().isEmpty());
    }
}

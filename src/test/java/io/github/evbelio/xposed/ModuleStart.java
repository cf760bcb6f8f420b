/*
 * The module's start (README): plays the libxposed framework's part through the stand-in
 * (org.lsposed.standin.Framework). It creates WatchLinkModule once per host process, loads it into
 * each target package with the stand-in host classes of stubs/, fires the hooked host methods the
 * way the host app would, and prints what the hooks did. run() is shared with the tests.
 */
package io.github.evbelio.xposed;

import android.content.Context;
import android.content.Intent;

import com.oplus.alarmclock.alarmclock.AlarmInstance;
import com.oplus.alarmclock.alert.AlarmKlaxon;
import com.oplus.alarmclock.alert.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lsposed.standin.Framework;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModuleStart {
    /** One host process: its framework and the module loaded into it. */
    public static final class Host {
        public final Framework framework = new Framework(102);
        public final WatchLinkModule module = new WatchLinkModule();
    }

    /** Loads the module into one process of a package, as the framework does at its start. */
    public static Host load(String packageName, String processName) {
        Host host = new Host();
        host.framework.loadModule(host.module, processName, false);
        host.framework.loadPackage(host.module, packageName, ModuleStart.class.getClassLoader(), true);
        return host;
    }

    /** Starts every target package and fires its hooked host methods; prints what happened. */
    public static Map<String, Host> run(PrintStream out) throws Exception {
        Map<String, Host> hosts = new LinkedHashMap<>();
        for (String pkg : new String[] {WatchLinkModule.HEALTH, WatchLinkModule.OPPO_HEALTH, WatchLinkModule.CLOCK,
                WatchLinkModule.CALENDAR, WatchLinkModule.SMART_SERVICES, WatchLinkModule.MY_DEVICES,
                WatchLinkModule.WIRELESS_SETTINGS}) {
            Host host = load(pkg, pkg);
            hosts.put(pkg, host);
            out.println("== " + pkg + ": " + host.framework.hooks().size() + " hooks");
            for (Framework.Hook h : host.framework.hooks()) {
                out.println("   hook " + h);
            }
        }

        // Clock: the alarm service starts and its klaxon rings an alarm.
        Host clock = hosts.get(WatchLinkModule.CLOCK);
        Context context = RuntimeEnvironment.getApplication();
        AlarmService service = new AlarmService();
        Intent ring = new Intent().putExtra("alarm_id", 7L).putExtra("alarm_label", "Wake up");
        clock.framework.call(AlarmService.class, "onStartCommand", service, ring, 0, 1);
        clock.framework.call(AlarmKlaxon.class, "start", null, context, service.ringing, Boolean.FALSE);
        out.println("clock: klaxon plays " + AlarmKlaxon.playing + "; early capture "
                + (clock.module.clockEarlyHook != null && clock.module.clockEarlyHook.isCaptureValid()
                ? "holds " + clock.module.clockEarlyHook.hookState.current.key : "is empty"));
        return hosts;
    }

    @Test
    public void start() throws Exception {
        run(System.out);
    }
}

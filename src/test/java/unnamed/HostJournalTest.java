package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import io.github.evbelio.xposed.ModuleStart;
import io.github.evbelio.xposed.WatchLinkModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipInputStream;

import kotlin.Unit;

/**
 * events logged in a host come back to the app's diagnostics request filtered and capped, and
 * the app's export puts a host's answer in that host's section; each process writes its own journal
 * and only the process the export names answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostJournalTest {

    @Test
    public void loggedEventsAreReportedFilteredAndCapped() throws Exception {
        ContextHelper.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 130; i++) {
            Logger.log("WIFI_SYNC_RESULT source=HEALTH result=SENT ssid=home" + i, 4);
        }
        Logger.log("NOT_A_KNOWN_CODE source=HEALTH", 4);
        Logger.logError("WIFI_1B_QUERY_FAILED", new IllegalStateException("secret"));

        Intent reply = DiagnosticsResponder.report("req-1");
        assertEquals("io.github.exampledev.watchlink.diagnostics.REPORT_V1", reply.getAction());
        assertEquals("io.github.exampledev.watchlink", reply.getPackage());
        assertEquals("req-1", reply.getStringExtra("request"));
        String[] lines = reply.getStringExtra("events").split("\n");
        // The journal keeps the last 120 lines: the unknown code is dropped when read back, and
        // the failure keeps its code but loses its error attribute.
        assertEquals(119, lines.length);
        assertTrue(lines[0].matches("[0-9]{13} WIFI_SYNC_RESULT source=HEALTH result=SENT"));
        assertTrue(lines[118].matches("[0-9]{13} WIFI_1B_QUERY_FAILED"));
        assertFalse(String.join("\n", lines).contains("ssid"));
    }

    @Test
    public void theAppsExportReadsAHostsJournal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(10077, "com.coloros.alarmclock");
        ModuleStart.load("com.coloros.alarmclock", "com.coloros.alarmclock");
        Logger.log("WIFI_SYNC_RESULT source=HEALTH result=SENT", 4);
        AppUiController.init(app);
        Future<Object> export = Executors.newSingleThreadExecutor()
                .submit(() -> new DiagnosticsShareTask(2, null, (byte) 8).invokeSuspend(Unit.INSTANCE));
        // The clock's responder gets the app's read, and its report comes back to the export; the
        // same report claimed for the calendar by the clock's uid is refused.
        deliver(app, DiagnosticsResponder.class, await(app, DiagnosticsResponder.READ_ACTION, "com.coloros.alarmclock"), 10100, DiagnosticsResponder.APP_PACKAGE);
        Intent report = await(app, DiagnosticsResponder.REPORT_ACTION, DiagnosticsResponder.APP_PACKAGE);
        deliver(app, BroadcastEventReceiver.class, report, 10077, "com.coloros.alarmclock");
        deliver(app, BroadcastEventReceiver.class, report, 10077, "com.coloros.calendar");

        Uri uri = ((Intent) export.get()).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        String text;
        try (ZipInputStream zip = new ZipInputStream(app.getContentResolver().openInputStream(uri))) {
            zip.getNextEntry();
            text = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
        String clock = text.substring(text.indexOf("== 系统时钟"), text.indexOf("== 系统日历"));
        assertTrue(text, clock.contains(" WIFI_SYNC_RESULT source=HEALTH result=SENT\n"));
        assertTrue(text, text.contains("== 系统日历 · 未安装 ==\n未收到宿主回复"));
    }

    @Test
    public void eachProcessKeepsItsOwnJournalAndTheOneTheExportNamesAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.instance = null; // as in a new process: the processes below share this JVM's journal
        for (String process : List.of(WatchLinkModule.HEALTH_PHONE, WatchLinkModule.HEALTH, WatchLinkModule.HEALTH_DAEMON)) {
            ModuleStart.load(WatchLinkModule.HEALTH, process);
        }
        Logger.log("WIFI_SYNC_RESULT source=HEALTH result=SENT", 4);
        ContextHelper.executor.submit(() -> { }).get();
        File own = new File(app.getNoBackupFilesDir(), "watchlink_journal_v1_PhoneService.log");
        assertTrue(own.isFile() && Files.readString(own.toPath()).contains(" WIFI_SYNC_RESULT source=HEALTH"));
        // Only :PhoneService, the process the export's Huawei Health section names, answers.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof DiagnosticsResponder).count());
    }

    /** The broadcast with the action sent to the package, waited for. */
    private static Intent await(Application app, String action, String pkg) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (action.equals(sent.getAction()) && pkg.equals(sent.getPackage())) {
                    return sent;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Hands the broadcast to the registered receiver of that type as sent by (uid, package). */
    private static void deliver(Application app, Class<?> type, Intent intent, int uid, String pkg) {
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> type.isInstance(r.broadcastReceiver)).findFirst().orElseThrow().broadcastReceiver;
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, false, null, 0, 0, uid, pkg));
        receiver.onReceive(app, intent);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J58: events logged in a host come back to the app's diagnostics request filtered and capped. */
@RunWith(RobolectricTestRunner.class)
public class HostJournalTest {

    @Test
    public void loggedEventsAreReportedFilteredAndCapped() throws Exception {
        ContextHelper.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 130; i++) {
            Logger2.log("WIFI_SYNC_RESULT source=HEALTH result=SENT ssid=home" + i, 4);
        }
        Logger.log("NOT_A_KNOWN_CODE source=HEALTH", 4);
        Logger2.logError("WIFI_1B_QUERY_FAILED", new IllegalStateException("secret"));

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
}

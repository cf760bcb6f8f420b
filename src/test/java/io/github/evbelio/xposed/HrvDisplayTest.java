/*
 * with HRV sync on, OPPO Health's HRV page reads the synced HRV too: in the main process the
 * module hooks the HRV repository's load (found by the dex scan, its result handed in through the
 * scan's cache) and tags the table-1074 read it makes, which the data engine's hooks (daemon) then
 * widen to the watch's rows. With HRV sync off the read is left as the host made it.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import androidx.sqlite.driver.AndroidSQLiteConnection;

import com.heytap.health.application.HealthApplication;
import com.heytap.health.hrv.hrv.repository.HrvRepository;
import com.heytap.health.hrv.hrv.util.HrvDataType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import unnamed.CloudPolicyChannel;
import unnamed.SyncQueryBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class HrvDisplayTest {
    @After
    public void reset() {
        CloudPolicyChannel.enabled = false;
        CloudPolicyChannel.callback = null;
        CloudPolicyChannel.receiver = null;
        SyncQueryBuilder.entries = Collections.emptyList();
        SyncQueryBuilder.loaded = false;
    }

    @Test
    public void theHrvPageReadIsTaggedForTheSyncedRows() throws Exception {
        Method load = HrvRepository.class.getDeclaredMethod("load", long.class, long.class, int.class, HrvDataType.class);
        ModuleStart.Host host = OppoHealthStart.load(Map.of(
                        "SqlPrepare", AndroidSQLiteConnection.class.getName() + "#prepare",
                        "HrvRepository", HrvRepository.class.getName() + "#load"),
                "health_sync_all_enabled", "health_sync_hrv");
        for (int i = 0; i < 200 && host.framework.hooksOn(load).isEmpty(); i++) {
            Thread.sleep(50);
        }

        HrvRepository repository = new HrvRepository();
        host.framework.call(load, repository, 0L, 86_400_000L, 0, HrvDataType.DAY);

        assertEquals(1074, repository.lastRead.dataTable);
        assertEquals(-1074001, repository.lastRead.readHealthDataType);
    }

    @Test
    public void withHrvSyncOffThePageReadIsLeftAlone() throws Exception {
        Method load = HrvRepository.class.getDeclaredMethod("load", long.class, long.class, int.class, HrvDataType.class);
        ModuleStart.Host host = OppoHealthStart.load(Map.of(
                        "SqlPrepare", AndroidSQLiteConnection.class.getName() + "#prepare",
                        "HrvRepository", HrvRepository.class.getName() + "#load"),
                "health_sync_all_enabled");
        for (int i = 0; i < 200 && host.framework.hooksOn(load).isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertFalse(host.framework.hooksOn(load).isEmpty());
        HrvRepository repository = new HrvRepository();
        host.framework.call(load, repository, 0L, 86_400_000L, 0, HrvDataType.DAY);

        assertEquals(1074, repository.lastRead.dataTable);
        assertNotEquals(-1074001, repository.lastRead.readHealthDataType);
    }
}

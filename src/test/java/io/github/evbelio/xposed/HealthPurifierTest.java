/*
 * In Huawei Health's :PhoneService, with "release on task removed" on, the idle process's
 * background work is paused (the pause is told to the other health processes), and the user
 * swiping the app away (PhoneService.onTaskRemoved) cancels the host's pending WorkManager jobs;
 * with it off, a swipe releases nothing. Only the verified build (17.0.10.330) is touched.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.huawei.hwservicesmgr.PhoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HealthPurifierTest {
    /** Huawei Health in the given build, its :PhoneService loaded with the switches; the host's WorkManager then schedules a job. */
    private static HealthHost start(String version, String... switches) throws Exception {
        HealthHost health = new HealthHost();
        PackageInfo info = new PackageInfo();
        info.packageName = WatchLinkModule.HEALTH;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WatchLinkModule.HEALTH;
        shadowOf(health.app.getPackageManager()).installPackage(info);
        health.load(switches);
        idle(health);
        jobs(health).schedule(new JobInfo.Builder(7, new ComponentName(health.app, "androidx.work.impl.background.systemjob.SystemJobService"))
                .setMinimumLatency(TimeUnit.MINUTES.toMillis(15)).build());
        return health;
    }

    private static JobScheduler jobs(HealthHost health) {
        return health.app.getSystemService(JobScheduler.class);
    }

    /** Waits until the purifier's worker has run everything queued so far (tasks queue tasks). */
    private static void idle(HealthHost health) throws Exception {
        for (int i = 0; i < 3; i++) {
            health.host.module.purifier.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        }
    }

    private static PhoneService removeTask(HealthHost health) throws Exception {
        PhoneService service = new PhoneService();
        health.host.framework.call(PhoneService.class, "onTaskRemoved", service, new Intent());
        idle(health);
        return service;
    }

    @Test
    public void swipingTheAppAwayReleasesItsBackgroundWork() throws Exception {
        HealthHost health = start("17.0.10.330", "health_release_on_task_removed");
        PhoneService service = removeTask(health);
        assertEquals(1, service.tasksRemoved);
        assertEquals(0, jobs(health).getAllPendingJobs().size());
        Intent paused = health.sent("com.huawei.health.watchlink.WORK_PAUSE_CHANGED");
        assertNotNull(paused);
        assertTrue(paused.getBooleanExtra("paused", false));
    }

    @Test
    public void withTheSwitchOffASwipeReleasesNothing() throws Exception {
        HealthHost health = start("17.0.10.330");
        removeTask(health);
        assertEquals(1, jobs(health).getAllPendingJobs().size());
    }

    @Test
    public void anotherBuildIsLeftAlone() throws Exception {
        HealthHost health = start("17.0.10.331", "health_release_on_task_removed");
        PhoneService service = removeTask(health);
        assertEquals(1, service.tasksRemoved);
        assertEquals(1, jobs(health).getAllPendingJobs().size());
        assertEquals(null, health.sent("com.huawei.health.watchlink.WORK_PAUSE_CHANGED"));
    }
}

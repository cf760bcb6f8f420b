package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import com.huawei.datatype.DeviceCommand;
import com.huawei.hwdevice.phoneprocess.framework.hwdevicemgr.dmsmanager.HwDeviceMgrInterface;
import com.huawei.hwservicesmgr.ExternalPhoneService;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HealthDispatcher opens and closes the watch notification of a reminder in the health app,
 * through its ExternalPhoneService first and, when that cannot be started, with a direct device
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDispatcherTest {
    private static final String MANAGER = "com.huawei.hwdevice.phoneprocess.framework.hwdevicemgr.dmsmanager.HwDeviceMgrInterface";

    private final Application app = RuntimeEnvironment.getApplication();
    private HwDeviceMgrInterface manager;

    @Before
    public void setUp() {
        manager = HwDeviceMgrInterface.getInstance(app);
        manager.sent.clear();
    }

    private HealthDispatcher dispatcher(android.content.Context context) {
        return new HealthDispatcher(context, new ReminderInstaller(getClass().getClassLoader()), new RecordPayload(MANAGER));
    }

    @Test
    public void openAndCloseReachTheHealthAppsService() {
        HealthDispatcher dispatcher = dispatcher(app);
        DispatchResult opened = dispatcher.openNotification("com.coloros.alarmclock", 7, 1700000000000L, "Wake up",
                new ReminderTiming(60, 5), "AA:BB", null);
        assertTrue(opened.success);
        assertEquals("START_SERVICE", opened.mode);

        Intent open = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName("com.huawei.health", "com.huawei.hwservicesmgr.ExternalPhoneService"), open.getComponent());
        ExternalPhoneService service = Robolectric.buildService(ExternalPhoneService.class, open).create().get();
        service.onStartCommand(open, 0, 1);
        assertEquals("Wake up", service.shown.get(7).getString("title"));
        assertEquals(5, service.shown.get(7).getInt("snooze_delay"));

        dispatcher.closeNotification(7, "com.coloros.alarmclock", "AA:BB");
        Intent close = shadowOf(app).getNextStartedService();
        service.onStartCommand(close, 0, 2);
        assertFalse(service.shown.containsKey(7));
        assertTrue(manager.sent.isEmpty());
    }

    @Test
    public void refusedServiceFallsBackToADeviceCommand() {
        ContextWrapper denied = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new SecurityException("not allowed");
            }
        };
        HealthDispatcher dispatcher = dispatcher(denied);
        AtomicBoolean vibrated = new AtomicBoolean();
        DispatchResult opened = dispatcher.openNotification("com.coloros.alarmclock", 3, 0L, "Hi",
                new ReminderTiming(60, 5), "AA:BB", () -> vibrated.set(true));
        assertTrue(opened.success);
        assertEquals("DIRECT_SDK", opened.mode);
        assertTrue(vibrated.get());

        dispatcher.closeNotification(5, "com.coloros.alarmclock", "AA:BB");

        assertEquals(2, manager.sent.size());
        DeviceCommand open = manager.sent.get(0);
        assertEquals(8, open.getServiceID());
        assertEquals(9, open.getCommandID());
        assertEquals("AA:BB", open.getmIdentify());
        byte[] hi = "Hi".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(new byte[]{1, 4, 0, 0, 0, 3, 2, 2, hi[0], hi[1], 4, 1, 5}, open.getDataContent());
        assertEquals(13, open.getDataLen());
        DeviceCommand close = manager.sent.get(1);
        assertEquals(10, close.getCommandID());
        assertArrayEquals(new byte[]{1, 4, 0, 0, 0, 5, 2, 1, 1}, close.getDataContent());
    }

    @Test
    public void invalidRequestsAreRefusedAndSendNothing() {
        HealthDispatcher dispatcher = dispatcher(app);
        assertThrows(IllegalArgumentException.class, () -> dispatcher.openNotification("com.coloros.alarmclock", 0, 0L, "Hi",
                new ReminderTiming(60, 0), "AA:BB", null));
        assertThrows(IllegalArgumentException.class, () -> dispatcher.openNotification(" ", 3, 0L, "Hi",
                new ReminderTiming(60, 0), "AA:BB", null));
        assertThrows(IllegalArgumentException.class, () -> dispatcher.closeNotification(-1, "com.coloros.alarmclock", "AA:BB"));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(manager.sent.isEmpty());
    }
}

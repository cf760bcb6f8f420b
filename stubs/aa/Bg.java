/*
 * Stand-in for Device Space's obfuscated control-centre controller (aa.Bg). Kept:
 * buildDetailPanelClickEvent, which builds a device's detail-panel click events: one activity
 * preference that opens the device app's panel with the device's id.
 */
package aa;

import com.oplus.mydevices.domain.entities.plugin.ClickEvent;
import com.oplus.mydevices.domain.entities.plugin.ClickParam;
import com.oplus.mydevices.domain.ports.device.IDevice;

import java.util.List;

public class Bg {
    public List<ClickEvent> buildDetailPanelClickEvent(IDevice device) {
        return List.of(new ClickEvent("activity", device.getDeviceAppPackage(), "com.oplus.mydevices.ACTION_DEVICE_PANEL", 0,
                null, null, null, List.of(new ClickParam("device_mac_info", device.getMyDeviceId(), ClickParam.Format.STRING))));
    }
}

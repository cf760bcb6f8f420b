/*
 * Stand-in for Device Space's obfuscated cards helper (aa.Ag). Kept: e(IDevice, boolean), the
 * route from a device to its panel device, which the module only deoptimizes.
 */
package aa;

import com.oplus.mydevices.domain.entities.plugin.PanelDevice;
import com.oplus.mydevices.domain.ports.device.IDevice;

public class Ag {
    public PanelDevice e(IDevice device, boolean expanded) {
        return device == null ? null : new PanelDevice();
    }
}

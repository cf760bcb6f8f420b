/*
 * Stand-in for Device Space's device as its detail panel shows it. Kept: the type only (the
 * control-centre route checks the route method's signature).
 */
package com.oplus.mydevices.domain.entities.plugin;

public class PanelDevice {
}

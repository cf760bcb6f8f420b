/*
 * One update of the native watch panel in device space: the watch as last known, its picture
 * (null keeps the one shown) and whether its status is known (false: a cached card, shown as
 * "status pending update" with no battery).
 */
package unnamed;

import android.graphics.Bitmap;

public final class PanelUpdate {
    public final WatchCardInfo device;
    public final Bitmap thumbnail;
    public final boolean statusKnown;

    public PanelUpdate(WatchCardInfo device, Bitmap thumbnail, boolean statusKnown) {
        this.device = device;
        this.thumbnail = thumbnail;
        this.statusKnown = statusKnown;
    }
}

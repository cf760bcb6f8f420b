/*
 * A window-insets wrapper that adds display-cutout support by reading and consuming the cutout
 * through the wrapped platform WindowInsets. Instances are compared by platform insets,
 * cachedValue and cachedBounds.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends WindowInsetsWrapper {
    public DisplayCutoutInsets(WindowInsetsCompat2 windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat2 consumeDisplayCutout() {
        // The consumed platform insets are wrapped again with no view attached.
        return WindowInsetsCompat2.bindToView(null, this.platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayCutoutInsets)) {
            return false;
        }
        DisplayCutoutInsets displayCutoutInsets = (DisplayCutoutInsets) other;
        return Objects.equals(this.platformInsets, displayCutoutInsets.platformInsets) && Objects.equals(this.cachedValue, displayCutoutInsets.cachedValue) && WindowInsetsWrapper.areInsetsEqual(this.cachedBounds, displayCutoutInsets.cachedBounds);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // With no cutout present, null is returned rather than an empty wrapper.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        // Only platformInsets is hashed; equal instances always have equal platform insets, so
        // this stays consistent with equals.
        return this.platformInsets.hashCode();
    }
}

/*
 * The COUI look's icon: shows the vector image by its description.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class CouiIcon {
    private CouiIcon() {
    }

    public static void show(MarkerItem image, String description, ComposeModifier modifier, long tint, Composer composer, int changed) {
        LeafElements.emitImage(composer, description, image, null);
    }
}

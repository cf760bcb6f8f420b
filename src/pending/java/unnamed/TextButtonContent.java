/*
 * Composable lambda that draws a BadgeComponents.LabelBadge from the label, enabled flag, width,
 * style, height and colors captured at construction, with the composer arriving as the first
 * argument.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextButtonContent implements Function2 {
    public final String label;
    public final boolean enabled;
    public final float width;
    public final ContentStyle style;
    public final float height;
    public final ComposeModifier colors;

    public TextButtonContent(String label, boolean enabled, float width, ContentStyle style, float height, ComposeModifier colors, int defaultsMask) {
        this.label = label;
        this.enabled = enabled;
        this.width = width;
        this.style = style;
        this.height = height;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        // The Integer argument is only checked for null through getClass, and the badge gets
        // RecomposeScopeImplKt.updateChangedFlags(1) as its flags instead.
        BadgeComponents.LabelBadge(this.label, this.enabled, this.width, this.style, this.height, this.colors, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

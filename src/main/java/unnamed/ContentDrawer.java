/*
 * The trailing part of a text field (ColorTints.AnimatedIndicator): a switch when the field has a
 * toggle value (it runs onToggle when flipped), else a button with the trailing text when there is
 * a click action, else the trailing text.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentDrawer implements Function2, FunctionMarker {
    public final String text;
    public final ValueProvider onClick;
    public final Boolean toggle;
    public final boolean enabled;
    public final ValueProvider onToggle;

    public ContentDrawer(boolean hasAction, long contentPadding, IndicatorShape shape, String text, boolean selected, BrushSpec colors, ValueProvider onClick, boolean active, Boolean toggle, boolean enabled, ValueProvider onToggle) {
        this.text = text;
        this.onClick = onClick;
        this.toggle = toggle;
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        String label = text == null ? "" : text;
        if (toggle != null) {
            LeafElements.emitSwitch(c, label, toggle, enabled, checked -> onToggle == null ? Unit.INSTANCE : onToggle.value());
        } else if (onClick != null) {
            LeafElements.emitButton(c, label, enabled, onClick::value);
        } else if (text != null) {
            LeafElements.emitText(c, text);
        }
        return Unit.INSTANCE;
    }
}

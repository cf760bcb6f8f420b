/*
 * Captures every argument of a SlotContentLayout.render call so that it can run later as a
 * two-argument function. The function receives a Composer and an Integer and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeSlotContent implements Function2 {
    public final String title;
    public final ComposeModifier icon;
    public final long titleColor;
    public final long contentColor;
    public final String subtitle;
    public final long width;
    public final long height;
    public final ComposableSlot leading;
    public final ComposableSlot trailing;
    public final boolean enabled;
    public final boolean checked;
    public final float elevation;
    public final float paddingStart;
    public final float paddingEnd;
    public final ComposableSlot content;

    public ComposeSlotContent(
        String title,
        ComposeModifier icon,
        long titleColor,
        long contentColor,
        String subtitle,
        long width,
        long height,
        ComposableSlot leading,
        ComposableSlot trailing,
        boolean enabled,
        boolean checked,
        float elevation,
        float paddingStart,
        float paddingEnd,
        ComposableSlot content,
        int changed) {
        this.title = title;
        this.icon = icon;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
        this.subtitle = subtitle;
        this.width = width;
        this.height = height;
        this.leading = leading;
        this.trailing = trailing;
        this.enabled = enabled;
        this.checked = checked;
        this.elevation = elevation;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        Composer composer = (Composer) obj;
        // The incoming Integer is only null-checked. The flags passed to render always come from
        // reorderBits(1), not from the caller.
        int bits = RecomposeScopeImplKt.updateChangedFlags(1);
        SlotContentLayout.render(title, icon, titleColor, contentColor, subtitle, width, height, leading, trailing,
                enabled, checked, elevation, paddingStart, paddingEnd, content, composer, bits);
        return Unit.INSTANCE;
    }
}

/*
 * A clickable text span that stores a ClickTarget and does nothing when clicked.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickSpan extends ClickableSpan {
    public final ClickTarget target;

    public ClickSpan(ClickTarget clickTarget) {
        this.target = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        // Clicking this span has no effect.
    }
}

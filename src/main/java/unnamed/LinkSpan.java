/*
 * Clickable span for a link annotation that is not a URL; a click does nothing in the stand-in
 * toolkit, which offers no link handler.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    public final LinkSpec link;

    public LinkSpan(LinkSpec link) {
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
    }
}

/*
 * The page switch of the two settings activities, run as their composable content. Kind 14 shows
 * MainActivity's current page (its currentPage state, so a page change from onNewIntent
 * recomposes it); kind 23 shows SubPageActivity's one page (_page). The page is shown under its
 * title.
 */
package unnamed;

import android.app.Activity;

import androidx.compose.runtime.Composer;

import io.github.evbelio.MainActivity;
import io.github.evbelio.SubPageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageContent implements Function2, Marker2 {
    public final Activity activity;
    /** 14: MainActivity; 23: SubPageActivity. */
    public final byte kind;

    public PageContent(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppSection page = kind == 14
                ? (AppSection) ((MainActivity) activity).currentPage.getValue()
                : ((SubPageActivity) activity)._page;
        showPage(page, (Composer) composer);
        return Unit.INSTANCE;
    }

    static void showPage(AppSection page, Composer composer) {
        composer.startReplaceableGroup(page.ordinal());
        LeafElements.emitText(composer, page.title);
        composer.endReplaceableGroup();
    }
}

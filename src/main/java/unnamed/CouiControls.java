/*
 * The COUI look's list row and switch (the phone maker's widgets can't be had here). A row shows
 * its title (as a button when it has an action), its summary, then its trailing content in the
 * row's scope; a switch shows its state and hands a click to onCheckedChange.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class CouiControls {
    private CouiControls() {
    }

    public static void listItem(ComposeModifier modifier, String title, Object titleContent, String summary, Object summaryContent,
            ComposableLambdaImpl trailingContent, Object leadingContent, Object badge, ValueProvider onClick, boolean enabled,
            Composer composer, int changed, int changed1) {
        ComposeUtils.row(modifier, title, summary, trailingContent, onClick, enabled, composer);
    }

    public static void switchButton(boolean checked, Function1 onCheckedChange, Object modifier, Object colors, boolean enabled,
            Composer composer, int changed) {
        LeafElements.emitSwitch(composer, null, checked, enabled, onCheckedChange);
    }
}

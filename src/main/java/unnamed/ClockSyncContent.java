/*
 * Draws a clock sync section: a toggle row with a fixed label and title as subtitle, a separator,
 * a countdown toggle row, then an animated section driven by running whose content is a
 * ClockSyncRow built from tag, state, paused and onReset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClockSyncContent implements TripleFunction {
    public final String title;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final String countdownLabel;
    public final boolean running;
    public final boolean paused;
    public final Function2 onReset;
    public final WatchLinkUiState state;
    public final String tag;

    public ClockSyncContent(String str, boolean z, WatchLinkUiState watchLinkUiState, Function1 function1, String str2, boolean z2, boolean z3, Function2 function2, String str3) {
        title = str;
        checked = z;
        state = watchLinkUiState;
        onCheckedChange = function1;
        countdownLabel = str2;
        running = z2;
        paused = z3;
        onReset = function2;
        tag = str3;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        int iIntValue = (Integer) obj3;
        ComposerImpl composer = (ComposerImpl) obj2;
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 17) != 16)) {
            // The first row is enabled only while state.isClockOrHealthReady() is true.
            WatchSyncScreens.toggleRow("同步手机闹钟", title, checked, state.isClockOrHealthReady(), onCheckedChange, composer, 6);
            ComponentWrappers.colorSwatch(composer, 0);
            Function2 function2 = onReset;
            boolean zF = composer.changed(function2);
            Object objK = composer.rememberedValue();
            if (zF || objK == EmptySlot.EMPTY) {
                // The CheckedAction wrapping onReset is recreated only when onReset changes or
                // nothing is cached, so the countdown row keeps one callback across
                // recompositions.
                objK = new CheckedAction(function2, (byte) 1);
                composer.updateRememberedValue(objK);
            }
            // running fills the checked position and paused the enabled position of this row.
            WatchSyncScreens.toggleRow("同步倒计时", countdownLabel, running, paused, (Function1) objK, composer, 6);
            WatchSyncScreens.animatedSection(running, ComposableLambdas.composableLambda(532542531, new ClockSyncRow(tag, state, paused, onReset), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

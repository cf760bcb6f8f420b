/*
 * The countdown's options in the alarm card (ClockSyncContent), shown while the countdown switch
 * is on: the live-window switch (countdown_live_window_enabled, described by liveWindowSummary,
 * the watch's live-window support) and the restart-on-snooze switch
 * (countdown_restart_on_snooze). Both are on only while remotePrefsSupported (LSPosed remote
 * preferences), and hand their new state to onChange(key, checked).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClockSyncRow implements Function2, FunctionMarker {
    public final String liveWindowSummary;
    public final WatchLinkUiState state;
    public final boolean remotePrefsSupported;
    public final Function2 onChange;

    public ClockSyncRow(String liveWindowSummary, WatchLinkUiState state, boolean remotePrefsSupported, Function2 onChange) {
        this.liveWindowSummary = liveWindowSummary;
        this.state = state;
        this.remotePrefsSupported = remotePrefsSupported;
        this.onChange = onChange;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (composerImpl.shouldExecute(flags & 1, (flags & 3) != 2)) {
            ComponentWrappers.colorSwatch(composerImpl, 0);
            WatchSyncScreens.toggleRow("倒计时实况窗", liveWindowSummary, state.getToggle("countdown_live_window_enabled"), remotePrefsSupported,
                    checked -> onChange.invoke("countdown_live_window_enabled", checked), composerImpl, 0);
            ComponentWrappers.colorSwatch(composerImpl, 0);
            WatchSyncScreens.toggleRow("延后后重新计时", "手表延后提醒时，倒计时重新开始", state.getToggle("countdown_restart_on_snooze"),
                    remotePrefsSupported, checked -> onChange.invoke("countdown_restart_on_snooze", checked), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

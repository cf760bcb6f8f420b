/*
 * Applies one changed toggle to a LiveWindowController. Every mode re-reads the other five flags
 * from the controller's SettingsCache. It then calls pushSettings with all six flags in a fixed
 * order: live window, game flashback, mute DND, silent push, silent focus, silent game. The task's
 * value goes into the slot its mode owns. Mode 3 and the default mode also run follow-up work when
 * the new value is off, always after the push.
 */
package unnamed;

public final class StateUpdateTask implements Runnable {
    public final byte mode;
    public final LiveWindowController owner;
    /**
     * May be null; Boolean.TRUE.equals treats null as false.
     */
    public final Boolean value;

    public StateUpdateTask(LiveWindowController owner, Boolean bl, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.value = bl;
    }

    @Override
    public final void run() {
        byte mv = this.mode;
        LiveWindowController liveHandler = this.owner;
        switch (mv) {
            // Mode 0 owns the mute DND slot, the third argument.
            case 0:
                SettingsCache settings = liveHandler.settings;
                liveHandler.pushSettings(
                    settings.getFlag("live_window_enabled"),
                    settings.getFlag("game_flashback_enabled"),
                    Boolean.TRUE.equals(this.value),
                    settings.getFlag("notify_silent_push_enabled"),
                    settings.getFlag("notify_silent_focus_enabled"),
                    settings.getFlag("notify_silent_game_enabled"));
                break;
            // Mode 1 owns silent game, the last slot.
            case 1:
                SettingsCache bl = liveHandler.settings;
                liveHandler.pushSettings(
                    bl.getFlag("live_window_enabled"),
                    bl.getFlag("game_flashback_enabled"),
                    bl.getFlag("notify_mute_dnd_enabled"),
                    bl.getFlag("notify_silent_push_enabled"),
                    bl.getFlag("notify_silent_focus_enabled"),
                    Boolean.TRUE.equals(this.value));
                break;
            // Mode 2 owns silent focus, the fifth slot.
            case 2:
                SettingsCache bl2 = liveHandler.settings;
                liveHandler.pushSettings(
                    bl2.getFlag("live_window_enabled"),
                    bl2.getFlag("game_flashback_enabled"),
                    bl2.getFlag("notify_mute_dnd_enabled"),
                    bl2.getFlag("notify_silent_push_enabled"),
                    Boolean.TRUE.equals(this.value),
                    bl2.getFlag("notify_silent_game_enabled"));
                break;
            // Mode 3 owns game flashback. Turning it off flushes pending work, but only after the
            // new settings are pushed.
            case 3:
                SettingsCache bl3 = liveHandler.settings;
                liveHandler.pushSettings(bl3.getFlag("live_window_enabled"), Boolean.TRUE.equals(this.value), bl3.getFlag("notify_mute_dnd_enabled"), bl3.getFlag("notify_silent_push_enabled"), bl3.getFlag("notify_silent_focus_enabled"), bl3.getFlag("notify_silent_game_enabled"));
                if (Boolean.TRUE.equals(this.value)) break;
                liveHandler.flushPendingOnDisable();
                break;
            // Mode 4 owns silent push, the fourth slot.
            case 4:
                SettingsCache bl4 = liveHandler.settings;
                liveHandler.pushSettings(bl4.getFlag("live_window_enabled"), bl4.getFlag("game_flashback_enabled"), bl4.getFlag("notify_mute_dnd_enabled"), Boolean.TRUE.equals(this.value), bl4.getFlag("notify_silent_focus_enabled"), bl4.getFlag("notify_silent_game_enabled"));
                break;
            // Any other mode owns the live window flag. The notifier, if present, is switched
            // first, then settings are pushed, and a false value finally calls
            // onEnabledChanged(false).
            default:
                SettingsCache bl5 = liveHandler.settings;
                HealthIconSync notifierBL = liveHandler.notifier;
                if (notifierBL != null) {
                    notifierBL.setActive(Boolean.TRUE.equals(this.value));
                }
                liveHandler.pushSettings(Boolean.TRUE.equals(this.value), bl5.getFlag("game_flashback_enabled"), bl5.getFlag("notify_mute_dnd_enabled"), bl5.getFlag("notify_silent_push_enabled"), bl5.getFlag("notify_silent_focus_enabled"), bl5.getFlag("notify_silent_game_enabled"));
                if (Boolean.TRUE.equals(this.value)) break;
                liveHandler.onEnabledChanged(false);
                break;

        }
    }
}

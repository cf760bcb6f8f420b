/*
 * The seven switches that LiveWindowController syncs down to the notification daemon (live
 * windows, game flashback, watch support, and the DND / silent push / focus / game mutes), kept
 * to send a change only once.
 */
package unnamed;

public final class SevenFlagState {
    public final boolean live;
    public final boolean gameFlashback;
    public final boolean watchSupported;
    public final boolean muteDnd;
    public final boolean silentPush;
    public final boolean silentFocus;
    public final boolean silentGame;

    public SevenFlagState(boolean live, boolean gameFlashback, boolean watchSupported, boolean muteDnd,
                          boolean silentPush, boolean silentFocus, boolean silentGame) {
        this.live = live;
        this.gameFlashback = gameFlashback;
        this.watchSupported = watchSupported;
        this.muteDnd = muteDnd;
        this.silentPush = silentPush;
        this.silentFocus = silentFocus;
        this.silentGame = silentGame;
    }

    private int bits() {
        return (live ? 1 : 0) | (gameFlashback ? 2 : 0) | (watchSupported ? 4 : 0) | (muteDnd ? 8 : 0)
                | (silentPush ? 16 : 0) | (silentFocus ? 32 : 0) | (silentGame ? 64 : 0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SevenFlagState && ((SevenFlagState) other).bits() == bits();
    }

    @Override
    public int hashCode() {
        return bits();
    }
}

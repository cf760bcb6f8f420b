/*
 * Audio focus listener that ignores every focus change.
 */
package unnamed;

import android.media.AudioManager;

public final class NoopAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored.
    }
}

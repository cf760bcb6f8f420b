/*
 * Combines a dead key with the key typed after it (a text field's key input): a dead key (an
 * accent such as ´) is held and gives no character; the next key gives the combined character
 * (´ then e gives é), or, when the two don't combine, the second key's own character.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class KeyInputBuffer {
    private Integer deadChar;

    /** The character the key types, or null when it types none (it was a dead key, or no character). */
    public Integer consume(KeyEvent event) {
        int unicode = event.getUnicodeChar();
        if ((unicode & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            deadChar = unicode & KeyCharacterMap.COMBINING_ACCENT_MASK;
            return null;
        }
        if (deadChar != null) {
            int combined = KeyEvent.getDeadChar(deadChar, unicode);
            deadChar = null;
            if (combined != 0) {
                return combined;
            }
        }
        return unicode != 0 ? unicode : null;
    }
}

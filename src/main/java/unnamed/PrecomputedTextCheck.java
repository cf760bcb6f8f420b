/*
 * Matches only sequences that are android.text.PrecomputedText instances. The constructor just
 * passes its byte on to ProfileInstallerCallback.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextCheck extends ProfileInstallerCallback {
    @Override // unnamed.ProfileInstallerCallback
    public final boolean isSequenceMatch(CharSequence sequence) {
        return sequence instanceof PrecomputedText;
    }

    public PrecomputedTextCheck(byte b) {
        super(b);
    }
}

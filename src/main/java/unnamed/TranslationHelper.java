/*
 * Applies the system's translation responses (virtual view id -> ViewTranslationResponse) to a
 * ContentCaptureBridge: each response replaces the one held for its view; a null response drops
 * it.
 */
package unnamed;

import android.util.LongSparseArray;

public final class TranslationHelper {
    private TranslationHelper() {
    }

    public static void applyTranslation(ContentCaptureBridge bridge, LongSparseArray responses) {
        for (int i = 0; i < responses.size(); i++) {
            long id = responses.keyAt(i);
            Object response = responses.valueAt(i);
            if (response == null) {
                bridge.translations.remove(id);
            } else {
                bridge.translations.put(id, response);
            }
        }
    }
}

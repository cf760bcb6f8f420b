/*
 * The content-capture side of a composed view's translation (API 31 view translation): the
 * system answers a translation request with one ViewTranslationResponse per virtual view id,
 * and the bridge keeps the latest response of each virtual view for the view to show. Responses
 * reach it on the main thread (DispatchTask kind 0, through TranslationHelper).
 */
package unnamed;

import android.util.LongSparseArray;

public final class ContentCaptureBridge {
    /** Latest translation response by virtual view id. */
    public final LongSparseArray translations = new LongSparseArray();
}

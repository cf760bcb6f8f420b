/*
 * Loads the emoji font from a downloadable-font provider (EmojiCompat's font request loader):
 * retrieveFontInfo fetches the font that the request names, and the load itself (DispatchTask2
 * kind 11) builds the typeface and metadata and tells the callback, read and cleared under the
 * lock; cleanUp runs after either outcome and drops the callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

public final class FontRequestMetadataLoader {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public LoaderCallback callback;

    public FontRequestMetadataLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    /** The first font the provider returns; a failed or empty fetch throws. */
    public final FontsContract.FontInfo retrieveFontInfo() throws PackageManager.NameNotFoundException {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null, this.request);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    public final void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}

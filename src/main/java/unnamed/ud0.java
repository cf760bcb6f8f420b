/*
 * Loads the emoji font from a downloadable-font provider (EmojiCompat's font request loader):
 * b fetches the font that the request names, and the load itself (DispatchTask2 kind 11) builds
 * the typeface and metadata and tells the callback l, read and cleared under the lock h; a is the
 * cleanup after either outcome, which drops the callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

public final class ud0 {
    public final Context f;
    public final FontRequest g;
    public final Object h = new Object();
    public LoaderCallback l;

    public ud0(Context context, FontRequest request) {
        this.f = context.getApplicationContext();
        this.g = request;
    }

    /** The first font the provider returns; a failed or empty fetch throws. */
    public final FontsContract.FontInfo b() throws PackageManager.NameNotFoundException {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.f, null, this.g);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    public final void a() {
        synchronized (this.h) {
            this.l = null;
        }
    }
}

/*
 * content:// URIs for the app's shared cache files (diagnostics zip, downloaded update APK),
 * served by DiagnosticFileProvider under its authority.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class SharedFileUris {
    public static final String AUTHORITY = "io.github.exampledev.watchlink.files";

    private SharedFileUris() {
    }

    public static Uri forFile(Context context, File file) {
        return FileProviderBase.getUriForFile(context, AUTHORITY, file);
    }
}

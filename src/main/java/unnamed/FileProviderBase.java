/*
 * A content provider that shares files under the roots named in its FILE_PROVIDER_PATHS metadata
 * (cache-path, files-path, external-cache-path), as content://<authority>/<root name>/<relative
 * path>. It must be declared unexported with grantUriPermissions, so a reader gets access only
 * through a URI grant. It answers OpenableColumns queries and opens files read-only; a path that
 * leaves its root is refused.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProviderBase extends ContentProvider {
    /**
     * FileProviderBase.getUriForFile reads the roots from this meta-data key, and so does
     * attachInfo; each such root tag needs a name attribute to be used.
     */
    private static final String META_DATA = "android.support.FILE_PROVIDER_PATHS";

    /**
     * This is the first authority only: with info.authority "a;b", only URIs under "a" pass
     * fileFor.
     */
    private String authority;
    /**
     * Maps each root name to its canonical directory, in XML order; it is set in attachInfo and
     * read by fileFor.
     */
    private Map<String, File> roots;

    @Override
    public boolean onCreate() {
        // Nothing is read here, because the roots need the ProviderInfo that attachInfo receives.
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // These checks run before the roots are read, so a misdeclared provider fails when it is
        // attached.
        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }
        authority = info.authority.split(";")[0];
        roots = readRoots(context, info);
    }

    /** The content URI for a file under one of the provider's roots. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // The roots are read again from the resolved provider's meta-data rather than from an
        // instance, so this works from any context in the package.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        String path = canonical(file).getPath();
        for (Map.Entry<String, File> root : readRoots(context, info).entrySet()) {
            String rootPath = root.getValue().getPath();
            // Checking rootPath + "/" keeps /c/imgx from matching the root /c/img; a file equal to
            // the root gives an empty relative path.
            if (path.equals(rootPath) || path.startsWith(rootPath + "/")) {
                String relative = path.substring(rootPath.length()).replaceFirst("^/", "");
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root.getKey()) + "/" + Uri.encode(relative, "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileFor(uri);
        // Without a projection, both openable columns are returned; any other requested column
        // stays null in the single row.
        String[] columns = projection != null ? projection : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                // length() of a missing file is 0, so a query on it still returns a row.
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        int dot = name.lastIndexOf('.');
        // For "Photo.JPG" the lookup uses "jpg"; a name with no dot, or an unknown extension,
        // falls back to application/octet-stream.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the exact mode "r" is accepted; "rw", "w" or "rt" throw before the file is touched.
        if (!"r".equals(mode)) {
            throw new SecurityException("Read-only provider: " + mode);
        }
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    private File fileFor(Uri uri) {
        if (!authority.equals(uri.getAuthority()) || uri.getPathSegments().isEmpty()) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        // Segment 0 is the root name, as getUriForFile wrote it.
        File root = roots.get(uri.getPathSegments().get(0));
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        String encoded = uri.getEncodedPath();
        // The text after the second slash is decoded: "/img/a%20b/c.png" gives "a b/c.png".
        String relative = Uri.decode(encoded.substring(encoded.indexOf('/', 1) + 1));
        File file = canonical(new File(root, relative));
        // Canonicalizing first resolves ".." and symbolic links, so the comparison is made on the
        // real location; a path equal to the root itself is refused too.
        if (!file.getPath().startsWith(root.getPath() + "/")) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    private static Map<String, File> readRoots(Context context, ProviderInfo info) {
        Map<String, File> roots = new LinkedHashMap<>();
        try (XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), META_DATA)) {
            if (parser == null) {
                throw new IllegalArgumentException("Missing " + META_DATA + " meta-data");
            }
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                // Non-tag events and unknown tag names are skipped; the continue in the switch
                // moves on to the next parser event.
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                File base;
                switch (parser.getName()) {
                    case "cache-path":
                        base = context.getCacheDir();
                        break;
                    case "files-path":
                        base = context.getFilesDir();
                        break;
                    case "external-cache-path":
                        // getExternalCacheDir can return null when external storage is
                        // unavailable, and the base != null check below then drops that root.
                        base = context.getExternalCacheDir();
                        break;
                    default:
                        continue;
                }
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                if (base != null && name != null) {
                    // A missing path attribute maps the name to the base directory itself; a
                    // repeated name replaces the earlier entry.
                    roots.put(name, canonical(path == null ? base : new File(base, path)));
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA + " meta-data", e);
        }
        return roots;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            // If canonicalizing fails, the absolute path is used, so links are left unresolved for
            // that file.
            return file.getAbsoluteFile();
        }
    }
}

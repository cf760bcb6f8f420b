package io.github.evbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ContextHelper;
import unnamed.EventLogFilter;
import unnamed.FileProviderBase;

/** The app's start writes its journal, and files are shared through the provider. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String AUTHORITY = "io.github.exampledev.watchlink.files";

    @Test
    public void startLogsOwnerStartedToTheJournal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WatchLinkApplication);
        ContextHelper.executor.submit(() -> { }).get();
        String journal = ContextHelper.instance.read();
        // The journal's lines are the form the diagnostics export filters and keeps.
        assertTrue(((String) EventLogFilter.parseLines(journal).getLast()).endsWith(" OWNER_STARTED"));
    }

    @Test
    public void providerServesAFileUnderItsCacheRoots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File zip = new File(app.getCacheDir(), "shared-diagnostics/WatchLink-1.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), "PK".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProviderBase.getUriForFile(app, AUTHORITY, zip);
        assertEquals("content://" + AUTHORITY + "/diagnostics/WatchLink-1.zip", uri.toString());
        assertEquals("application/zip", app.getContentResolver().getType(uri));
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("WatchLink-1.zip", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(uri, "r");
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            assertEquals('P', in.read());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void providerRefusesAFileOutsideItsRoots() {
        Application app = RuntimeEnvironment.getApplication();
        FileProviderBase.getUriForFile(app, AUTHORITY, new File(app.getFilesDir(), "secret.txt"));
    }

    @Test(expected = SecurityException.class)
    public void providerRefusesAPathThatLeavesItsRoot() {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().getType(Uri.parse("content://" + AUTHORITY + "/updates/..%2F..%2Fsecret.txt"));
    }
}

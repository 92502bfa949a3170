/*
 * Checks the last step of a download. PackageUtils.installApk starts InstallActivity; the test
 * builds that activity from the recorded intent, lets it finish, then reads the next activity it
 * started. For a plain APK this must be a view intent of the package-archive type, carrying a
 * content URI from the app's FileProvider with read permission, whose name and size the provider
 * reports. For an .xapk, the contained APK is extracted into the download directory and offered
 * instead. For a .txt file, nothing is started.
 */
package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.business.download.InstallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** InstallActivity hands a downloaded APK (or the APK inside an .xapk) to the system installer through the FileProvider. */
@RunWith(AppTestRunner.class)
public class InstallTest {

    /**
     * Any bytes serve as the APK body, since the tests check only the name and length the provider
     * reports.
     */
    private static final byte[] APK = "an apk".getBytes(StandardCharsets.UTF_8);

    /** Installs the file as the app does (PackageUtils.installApk) and returns what InstallActivity started, or null. */
    private static Intent install(File file) {
        PackageUtils.installApk(file.getPath(), "com.example.stellar");
        // Under Robolectric a started activity is only recorded, so InstallActivity is built by
        // hand from that recorded intent and taken through its lifecycle with setup().
        InstallActivity activity = Robolectric.buildActivity(InstallActivity.class, RunningApp.started(InstallActivity.class)).setup().get();
        waitFor("the install screen to close", activity::isFinishing);
        // Returns null when InstallActivity finished without starting anything.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The name and size the installer reads from the FileProvider for the handed URI. */
    private static String shared(Intent installer) {
        // Queries the handed URI the way the installer would; try-with-resources closes the
        // cursor.
        try (Cursor c = app().getContentResolver().query(installer.getData(), null, null, null, null)) {
            c.moveToFirst();
            // Joins display name and size as "name:size", e.g. "stellar.apk:6" for the 6-byte
            // body.
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + ":" + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Before
    public void setUp() {
        RunningApp.startApp();
    }

    @Test
    public void apkGoesToTheSystemInstaller() throws Exception {
        File apk = new File(AppGlobals.downloadDir, "stellar.apk");
        Files.write(apk.toPath(), APK);
        Intent installer = install(apk);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertEquals("com.calsalor.yiyoushuo.fileProvider", installer.getData().getAuthority());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("stellar.apk:" + APK.length, shared(installer));
    }

    @Test
    public void xapkIsUnpackedFirstAndOtherFilesAreNotInstalled() throws Exception {
        File xapk = new File(AppGlobals.downloadDir, "stellar.xapk");
        // The archive holds a manifest.json and one .apk entry; only the .apk entry is expected on
        // disk and handed to the installer.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xapk))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("com.example.stellar.apk"));
            zip.write(APK);
        }
        Intent installer = install(xapk);
        assertTrue(new File(AppGlobals.downloadDir, "com.example.stellar.apk").exists());
        assertEquals("com.example.stellar.apk:" + APK.length, shared(installer));

        File other = new File(AppGlobals.downloadDir, "notes.txt");
        Files.write(other.toPath(), APK);
        // A file that is neither an APK nor an .xapk leaves InstallActivity starting nothing.
        assertNull(install(other));
    }
}

/*
 * Taps the done button of GoogleDriveBackup and checks that the database file is copied byte for
 * byte to two places: the bahaquote folder of external storage and the drive folder that the Drive
 * stub writes to. It then answers the create-file screen with RESULT_OK and checks the success
 * toast.
 */
package com.teltelin.retroapi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.teltelin.bahaquotearabic.R;
import com.teltelin.bahaquotearabic.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoogleDriveBackupTest extends SignedInTest {

    @Test
    public void backsUpTheDatabaseToDrive() throws Exception {
        // The copy to external storage needs this permission, which is granted through
        // Robolectric's shadow application.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoogleDriveBackup backup = Robolectric.setupActivity(GoogleDriveBackup.class);
        backup.findViewById(R.id.btn_done).performClick();
        // The Play services stubs deliver their callbacks by posting to the main looper, so it is
        // idled until the backup has written both files.
        shadowOf(Looper.getMainLooper()).idle();

        File database = context().getDatabasePath("offlinedb.db");
        File copy = new File(Environment.getExternalStorageDirectory(), "bahaquote/offlinedb.db");
        File drive = new File(new File(context().getFilesDir(), "drive"), "offlinedb.db");
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(copy.toPath()));
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(drive.toPath()));

        // The intent of the create-file screen is answered with RESULT_OK, which drives the
        // activity's result handling that shows the toast.
        shadowOf(backup).receiveResult(shadowOf(backup).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Database Saved Successfully in your Drive ", ShadowToast.getTextOfLatestToast());
    }
}

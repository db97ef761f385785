/*
 * Activity that copies the app's SQLite database to external storage and hands it to Google Drive.
 * Pressing done builds a GoogleApiClient with the Drive file scope the first time and connects;
 * onConnected then calls exportDatabase, which checks the storage permission, copies the database
 * into a bahaquote folder and calls saveFileToDrive to stream that copy into new Drive contents
 * and open Drive's create-file screen. Results of the resolution, creator and camera requests
 * return through onActivityResult, and a granted permission triggers another connect so the export
 * can run. onPause disconnects the client, so each flow needs a fresh connect.
 */
package com.teltelin.retroapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.teltelin.bahaquotearabic.MarshMallowPermission;
import com.teltelin.bahaquotearabic.R;
import com.teltelin.util.Streams;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class GoogleDriveBackup extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Stays null until the first done tap builds it, and is reused after that; onPause and
     * onRequestPermissionsResult check it for null.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set only by the camera result; while it is null onConnected runs the export, and a
     * successful Drive save sets it back to null.
     */
    private Bitmap mBitmapToSave;
    private static final String TAG = "drive-quickstart";
    /**
     * The streams live in fields so exportDatabase's finally block can close them even when the
     * copy throws part way.
     */
    private FileInputStream fileInputStream;
    private FileOutputStream fileOutputStream;
    /**
     * Request codes that onActivityResult switches on; CREATOR marks Drive's create-file screen
     * and RESOLUTION the connection fix started by onConnectionFailed.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;
    private static final int REQUEST_CODE_CREATOR = 2;
    private static final int REQUEST_CODE_RESOLUTION = 3;
    Button device, home, btn_done;
    private AVLoadingIndicatorView avi;
    Dialog newProDialog;
    /**
     * Built with this activity at field setup and used to check and request external storage
     * access before any file is written.
     */
    MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex is installed here so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing the title must come before setContentView, since requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.google_drive_backup);

        home = (Button) findViewById(R.id.home);
        btn_done = (Button) findViewById(R.id.btn_done);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is built only once; later taps reconnect the same instance after
                // onPause has disconnected it.
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(GoogleDriveBackup.this).addApi(Drive.API).addScope(Drive.SCOPE_FILE).addConnectionCallbacks(GoogleDriveBackup.this).addOnConnectionFailedListener(GoogleDriveBackup.this).build();
                }
                // Connecting is asynchronous; the export starts from onConnected, or
                // onConnectionFailed handles a failure.
                mGoogleApiClient.connect();
            }

        });

    }

    @SuppressWarnings("deprecation")
    private void exportDatabase2() {

        // Shows a confirmation dialog; on done it copies the database to the bahaquote folder as
        // exportDatabase does, but reads a fixed data/data path and then offers to mail the copy
        // rather than upload it.
        final Dialog dialogoption;
        dialogoption = new Dialog(this);
        dialogoption.setContentView(R.layout.export_data_dialog);
        dialogoption.setTitle(getResources().getString(R.string.exportdatabase));
        Button done = (Button) dialogoption.findViewById(R.id.done);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancel);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogoption.dismiss();
                try {
                    // Without storage permission this tap only asks for it; the copy does not
                    // happen until the user taps done again.
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        File sd = Environment.getExternalStorageDirectory();
                        File data = Environment.getDataDirectory();
                        // If external storage cannot be written, nothing is copied and no message
                        // is shown.
                        if (sd.canWrite()) {
                            File file_path = new File(Environment.getExternalStorageDirectory() + "/bahaquote/");
                            String currentDBPath = "/data/data/" + "com.teltelin.bahaquotearabic" + "/databases/" + "offlinedb.db";
                            String backupDBPath = "/bahaquote/" + "offlinedb.db";
                            File currentDB = new File(currentDBPath);
                            File backupDB = new File(sd, backupDBPath);

                            if (!file_path.exists()) {
                                Log.e("going to make new directory", "@@@@@@@@@");
                                file_path.mkdirs();
                            } else {
                                Log.e("going eslse make new directory", "eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
                            }

                            fileInputStream = new FileInputStream(currentDB);
                            FileChannel src = fileInputStream.getChannel();
                            fileOutputStream = new FileOutputStream(backupDB);
                            FileChannel dst = fileOutputStream.getChannel();
                            // Copies the whole file in one transfer from position 0, with the
                            // length taken from the source channel's size.
                            dst.transferFrom(src, 0, src.size());
                            src.close();
                            dst.close();

                            Toast.makeText(GoogleDriveBackup.this, getResources().getString(R.string.exportsuccess), Toast.LENGTH_LONG).show();

                            System.out.println("currentDB :" + currentDB);
                            System.out.println("backupDB :" + backupDB);

                            // Asks whether to share the fresh backup by mail.
                            UploadMail(backupDB);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogoption.dismiss();
            }

        });

        dialogoption.show();

    }

    private void saveFileToDrive() {
        try {
            // Start by creating a new contents, and setting a callback.

            Log.i(TAG, "Creating new contents.");
            final Bitmap image = mBitmapToSave;

            // The result arrives asynchronously; the callback fills the new Drive contents from
            // the exported file, then launches Drive's create-file screen with those contents and
            // fixed metadata.
            Drive.DriveApi.newDriveContents(mGoogleApiClient).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {

                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    // If the operation was not successful, we cannot do anything
                    // and must
                    // fail.
                    if (!result.getStatus().isSuccess()) {
                        Log.i(TAG, "Failed to create new contents.");
                        return;
                    }
                    // Otherwise, we can write our data to the new contents.

                    String file_Path = String.valueOf(Environment.getExternalStorageDirectory()) + "/bahaquote/" + "offlinedb.db";

                    File file = new File(file_Path);
                    String name = file.getName();

                    Log.i(TAG, "New contents created.");
                    // Get an output stream for the contents.
                    OutputStream outputStream = result.getDriveContents().getOutputStream();
                    // Write the database file into it.

                    if ((result != null) && (outputStream != null)) {
                        try {
                            InputStream inputStream = null;
                            try {
                                // If the backup file is missing, the callback returns before any
                                // metadata is built, so no Drive screen opens.
                                inputStream = new FileInputStream(file);

                            } catch (FileNotFoundException e1) {
                                e1.printStackTrace();
                                return;
                            }

                            // Copies in 4096-byte chunks; a 10,000-byte file is written as 4096,
                            // 4096 and 1808 bytes, and the loop ends when read returns -1 at end
                            // of file.
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            try {
                                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) > 0) {
                                    outputStream.write(buffer, 0, bytesRead);
                                    outputStream.flush();
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                return;
                            } finally {
                                // Runs on every path, including the early return after a read
                                // error.
                                Streams.closeQuietly(inputStream);
                            }

                        } finally {
                            try {
                                // The outer finally closes the Drive output stream whether the
                                // copy succeeded or returned early.
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Create the initial metadata - MIME type and title.
                    String mime_Type = getMimeType(file_Path);
                    // The Drive file is titled offlinedb.db and tagged with the SQLite MIME type
                    // that getMimeType returns.
                    MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder().setMimeType(mime_Type).setTitle("offlinedb.db").build();
                    // Set up options to configure and display the create file
                    // activity.
                    IntentSender intentSender = Drive.DriveApi.newCreateFileActivityBuilder().setInitialMetadata(metadataChangeSet).setInitialDriveContents(result.getDriveContents()).build(mGoogleApiClient);

                    try {
                        // The user's choice on the Drive screen comes back through
                        // onActivityResult with REQUEST_CODE_CREATOR.
                        startIntentSenderForResult(intentSender, REQUEST_CODE_CREATOR, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i(TAG, "Failed to launch file chooser.");
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Looks up the extension's registered type but discards it and always returns the SQLite MIME
     * type, whatever path is passed.
     */
    private String getMimeType(String file_Path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file_Path);
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return "application/x-sqlite3";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Disconnecting on pause means a Drive flow must connect again after the user returns; the
        // client object is kept for reuse.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes not listed here fall through the switch and are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_IMAGE:
                // Called after a photo has been taken.
                if (resultCode == Activity.RESULT_OK) {
                    // Store the image data as a bitmap for writing later.
                    mBitmapToSave = (Bitmap) data.getExtras().get("data");
                }
                break;
            case REQUEST_CODE_CREATOR:
                // Called after a file is saved to Drive.
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, "Data successfully saved.");
                    // Clearing the bitmap lets the next connection run the export again.
                    mBitmapToSave = null;
                    Toast.makeText(this, "Database Saved Successfully in your Drive ", Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_CODE_RESOLUTION:
                if (resultCode == RESULT_OK) {
                    // After the user resolves the connection problem, connecting again leads to
                    // onConnected and the export.
                    mGoogleApiClient.connect();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Connects only when a client exists and the storage permission is now held, so the export
        // can run once the client is connected.
        if (mGoogleApiClient != null && marshMallowPermission.checkPermissionForExternalStorage()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Called when {@code mGoogleApiClient} is trying to connect but failed. Handle {@code result.getResolution()} if there is a resolution is available.
     */

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "GoogleApiClient connection failed: " + result.toString());
        // With no resolution, only Google Play services' error dialog is shown and the flow stops
        // there.
        if (!result.hasResolution()) {
            // Show a localized error dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
            return;
        }
        // If there is a resolution, launch intent and log error
        try {
            // Starts the fix screen; its outcome returns with REQUEST_CODE_RESOLUTION and triggers
            // a reconnect on success.
            result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {

            Log.e(TAG, "Exception while starting resolution activity", e);

        }

    }

    /**
     * Called when {@code mGoogleApiClient} is connected.
     */

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "API client connected.");
        // Skips the export while a captured bitmap is still pending.
        if (mBitmapToSave == null) {
            exportDatabase();
        }
    }

    /**
     * Called when the connection of {@code mGoogleApiClient} is suspended.
     */

    @Override
    public void onConnectionSuspended(int cause) {

        Log.i(TAG, "GoogleApiClient connection suspended");

    }

    @SuppressWarnings("deprecation")
    private void exportDatabase() {
        try {
            // Without permission it only asks for it; onRequestPermissionsResult later triggers
            // another connect so this export can run again.
            if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                marshMallowPermission.requestPermissionForExternalStorage();
            } else {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();
                if (sd.canWrite()) {
                    File file_path = new File(Environment.getExternalStorageDirectory() + "/bahaquote/");
                    // The source path comes from getDatabasePath, so it follows wherever the app
                    // actually keeps this database.
                    String currentDBPath = getDatabasePath("offlinedb.db").getPath();
                    String backupDBPath = "/bahaquote/" + "offlinedb.db";
                    File currentDB = new File(currentDBPath);
                    File backupDB = new File(sd, backupDBPath);

                    if (!file_path.exists()) {
                        Log.e("going to make new directory", "@@@@@@@@@");
                        file_path.mkdirs();
                    } else {
                        Log.e("going eslse make new directory", "eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
                    }

                    // Copies the database byte for byte; the source size read at this moment sets
                    // how much is copied.
                    fileInputStream = new FileInputStream(currentDB);
                    FileChannel src = fileInputStream.getChannel();
                    fileOutputStream = new FileOutputStream(backupDB);
                    FileChannel dst = fileOutputStream.getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    System.out.println("currentDB :" + currentDB);
                    System.out.println("backupDB :" + backupDB);

                    // The upload starts only if the copy finished without throwing; any exception
                    // above skips it.
                    saveFileToDrive();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here on success and on failure, since the channels were
            // taken from them.
            Streams.closeQuietly(fileInputStream);
            Streams.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Shares the backup via ACTION_SEND with its file Uri as EXTRA_STREAM and a fixed subject;
     * startActivity throws ActivityNotFoundException if no app handles the send.
     */
    private void openScreenshot(File backupDB) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(backupDB);
        Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent1.putExtra(Intent.EXTRA_EMAIL, "");
        emailIntent1.putExtra(Intent.EXTRA_TEXT, "");

        emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Offline Database ");

        emailIntent1.setType("application/image");
        emailIntent1.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(emailIntent1);
    }

    /**
     * Yes opens the mail share for the backup file; No just closes the dialog.
     */
    private void UploadMail(final File backupDB) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        openScreenshot(backupDB);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder3 = new AlertDialog.Builder(GoogleDriveBackup.this);
        builder3.setMessage("Do you want to Mail DataBase?").setPositiveButton(R.string.yesbutton, dialogClickListener).setNegativeButton(R.string.nobutton, dialogClickListener).show();

    }

    /**
     * Reads the signed-in person's display name, then clears the default account and disconnects
     * the client; any exception is only printed.
     */
    private void getProfileInformationOne() {
        try
        {
            // Fetches the current person twice, once for the null check and once to use it.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null)
            {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

                String personName = currentPerson.getDisplayName();

                Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                mGoogleApiClient.disconnect();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }


}

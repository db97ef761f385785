/*
 * Stand-in for Google Play services' CreateFileActivityBuilder: build() stores the contents under
 * their title in the folder "drive" of the app's files dir and returns the IntentSender of the
 * screen showing the stored file; its RESULT_OK tells the app the file is saved.
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreateFileActivityBuilder {
    private MetadataChangeSet metadata;
    private DriveContents contents;

    public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
        this.metadata = metadata;
        return this;
    }

    public CreateFileActivityBuilder setInitialDriveContents(DriveContents contents) {
        this.contents = contents;
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        Context context = client.getContext();
        File folder = new File(context.getFilesDir(), "drive");
        folder.mkdirs();
        File file = new File(folder, metadata.title);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                contents.bytes.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Drive file not written: " + file, e);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), metadata.mimeType);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}

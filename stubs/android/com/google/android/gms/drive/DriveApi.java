/*
 * Stand-in for Google Play services' DriveApi: new (empty) file contents and the builder of the
 * create-file step that stores them in the Drive folder.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DriveApi {

    public interface DriveContentsResult {
        Status getStatus();

        DriveContents getDriveContents();
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        final DriveContents contents = new DriveContents();
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public Status getStatus() {
                return new Status(0);
            }

            @Override
            public DriveContents getDriveContents() {
                return contents;
            }
        });
    }

    public CreateFileActivityBuilder newCreateFileActivityBuilder() {
        return new CreateFileActivityBuilder();
    }
}

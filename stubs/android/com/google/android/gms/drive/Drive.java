/*
 * Stand-in for Google Play services' Drive entry point: the Drive API, its file scope and
 * DriveApi, which keeps the files written to it in the folder "drive" of the app's files dir.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api();
    public static final Scope SCOPE_FILE = new Scope();
    public static final DriveApi DriveApi = new DriveApi();
}

/*
 * Wraps runtime permission checks and requests for the camera, external storage writes, fine
 * location and coarse location around the activity given to the constructor. Each check method
 * asks ContextCompat whether the permission is granted right now. Each request method asks
 * ActivityCompat to show the system prompt, whose answer arrives later in that activity's
 * onRequestPermissionsResult with the matching request code.
 */
package com.teltelin.bahaquotearabic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the runtime permissions the screens need (Android 6 and later).
 */
public class MarshMallowPermission {

	/**
	 * Distinct codes let onRequestPermissionsResult tell which of the four requests it is
	 * answering.
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
	public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
	public static final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 4;
	public static final int COARSE_LOCATION_PERMISSION_REQUEST_CODE = 5;

	Activity activity;

	public MarshMallowPermission(Activity activity) {
		this.activity = activity;
	}

	private boolean check(String permission) {
		// Any result other than PERMISSION_GRANTED, including a denial, counts as false.
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private void request(String permission, int requestCode) {
		// Asks for one permission per call, so each prompt carries its own request code.
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
	}

	public boolean checkPermissionForCamera() {
		return check(Manifest.permission.CAMERA);
	}

	public boolean checkPermissionForExternalStorage() {
		return check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public boolean checkPermissionForFINE_LOCATION() {
		return check(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	public boolean checkPermissionForCOARSE_LOCATION() {
		return check(Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	public void requestPermissionForCamera() {
		request(Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE);
	}

	public void requestPermissionForExternalStorage() {
		request(Manifest.permission.WRITE_EXTERNAL_STORAGE, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
	}

	public void requestPermissionForFINE_LOCATION() {
		request(Manifest.permission.ACCESS_FINE_LOCATION, FINE_LOCATION_PERMISSION_REQUEST_CODE);
	}

	public void requestPermissionForCOARSE_LOCATION() {
		request(Manifest.permission.ACCESS_COARSE_LOCATION, COARSE_LOCATION_PERMISSION_REQUEST_CODE);
	}
}

package com.teltelin.bahaquotearabic;

import android.util.Log;

/**
 * Error reporting helper: writes a caught exception to the log.
 */
public class SendMail {

	public static void showErrorLogCat(Exception e) {
		Log.e("SendMail", "Error: " + e.getMessage(), e);
	}
}

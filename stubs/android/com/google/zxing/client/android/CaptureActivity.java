/*
 * Stand-in for ZXing's CaptureActivity (the barcode camera, action
 * com.google.zxing.client.android.SCAN): there is no camera here, so it ends at once with
 * RESULT_CANCELED. A scan reaches the caller as the result extra "SCAN_RESULT".
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

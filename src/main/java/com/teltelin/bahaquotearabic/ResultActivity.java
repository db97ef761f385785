/*
 * Shows the result layout and finds its spinner and buttons, reading the selectedItems string
 * array from the launching intent.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Spinner;

public class ResultActivity extends Activity {
	Spinner spinner;
	Button save, cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.result);
	// The launching intent must carry extras, or getExtras() returns null before the array is
	// read.
	String[] selectedItems = getIntent().getExtras().getStringArray("selectedItems");
		spinner = (Spinner)findViewById(R.id.Criteriaspinner);
		save = (Button) findViewById(R.id.done);
		cancel = (Button) findViewById(R.id.cancel);

	}
}

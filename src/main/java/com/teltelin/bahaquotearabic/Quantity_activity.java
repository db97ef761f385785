package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Quantity_activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, which would otherwise throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hiding Title
														// bar
		setContentView(R.layout.dialog_quantatity_quote);
		
	}

}

/*
 * Shows an about screen in which three WebViews load HTML built around string resources, the first
 * two as justified paragraphs and the third styled as a blue underlined link. The toolbar's up
 * arrow closes the screen. Clicks are routed through onClick by view ID, either back to the slide
 * menu as a fresh task or to an email chooser.
 */
package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class About extends AppCompatActivity implements View.OnClickListener {

	Button home;

	WebView tv1, tv2, tv3, tv4, tv5,tv6,tv7,tv8,tv9;

	/**
	 * Filled from the userid and storeid extras in onCreate; null when the starting Intent lacks
	 * them.
	 */
	String userid, store;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("");

		Intent newint = getIntent();

		userid = newint.getStringExtra("userid");
		store = newint.getStringExtra("storeid"); 

		tv4 = (WebView) findViewById(R.id.txt_about1);
		tv4.getSettings().setDefaultFontSize(16);

		String mimeType = "text/html";
		String encoding = "utf-8";

		String text1 = "<html><body><p align=\"justify\">"
				+ getString(R.string.about1) + "</p> </body></html>";
		tv4.loadData(text1, mimeType, encoding);

		tv5 = (WebView) findViewById(R.id.txt_about2);
		tv5.getSettings().setDefaultFontSize(16);

		String mimeType1 = "text/html";
		String encoding1 = "utf-8";

		String text2 = "<html><body><p align=\"justify\">"
				+ getString(R.string.about2new) + "</p> </body></html>";
		tv5.loadData(text2, mimeType1, encoding1);
		tv5.setOnClickListener(this);

		tv6 = (WebView) findViewById(R.id.txt_about3);
		tv6.getSettings().setDefaultFontSize(16);

		String mimeType2 = "text/html";
		String encoding2 = "utf-8";

		// The CSS rule styles the whole body rather than a link element, so the third text looks
		// like a link without being one.
		String text3 = "<html>"
				+ "<head>"
				+ "<style type=\"text/css\">"
				+ "body{color: #6699ff; text-decoration:underline;}"
				+ "</style>" + "</head>" + "<body>"
				+ getString(R.string.about3) + "</body></html>";

		tv6.loadData(text3, mimeType2, encoding2);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int menuItemId = item.getItemId();
		if (menuItemId == android.R.id.home) {

			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.logo:

			finish();

			// Store and user IDs come from the MyApp singleton, not from the extras read in
			// onCreate.
			MyApp Data = MyApp.getInstance();
			String Cstore = Data.getStoreid();
			String Cuser = Data.getUserid();

			Intent newintent = new Intent(getBaseContext(),
					SlidemenuActivity.class);
			newintent.putExtra("StoreID", Cstore);
			newintent.putExtra("UserID", Cuser);
			// CLEAR_TASK together with NEW_TASK removes the existing task's activities, so the
			// slide menu becomes the only screen and back does not return here.
			newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(newintent);

			break;

		case R.id.txt_about3:

			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "help@mail.example" });
			email.putExtra(Intent.EXTRA_SUBJECT, "I Need Help on BahaQoute");
			email.putExtra(Intent.EXTRA_TEXT, "message");
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, "Choose an Email"));
			break;

		}
	}

}

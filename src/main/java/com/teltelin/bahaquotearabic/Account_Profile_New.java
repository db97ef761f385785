/*
 * Edits a store's profile held in the local database: onCreate loads the settings row for the
 * "store" extra into the form, and the save control writes the edited fields back through
 * UpdateEdProfile and closes the screen. GST is on when the stored value is "true" or when a
 * non-empty enablegst extra forces it. With GST on, the state is picked from a spinner of Indian
 * states and the country is set to India; otherwise state and country are plain text fields. With
 * redirect set to "yes", closing returns RESULT_OK with "result" and "state" extras to the caller.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Account_Profile_New extends AppCompatActivity {

	TextView emailid;
	EditText compnam, phoneno, webu, streetnam, citynam, statenam, countrynam,
			zipnam;
	Spinner spincity, spinstate;

	boolean chkprogst = false;
	/**
	 * Every text field starts as an empty string, so the setText calls below show blanks when no
	 * settings row exists; enablegst stays null when the extra is missing.
	 */
	String gstStatus = "", redirect = "", store = "", storeemail = "",
			companyname = "", phone = "", weburl = "", street = "", city = "",
			state = "", country = "", zip = "", enablegst, getspinstate = "",
			gstcountry = "";
	DataBaseHandler dataBaseHandler;
	LinearLayout save;

	ArrayAdapter adapterstate, adaptercity;
	String arrayState[];

	List<String> stateList;
	/**
	 * False until save runs with GST on; the up and back handlers use it to choose result "yes" or
	 * "no".
	 */
	boolean redirebol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_appr_new);

		store = getIntent().getStringExtra("store");
		enablegst = getIntent().getStringExtra("enablegst");
		redirect = getIntent().getStringExtra("redirect");

		// A missing or empty redirect extra becomes "no", so later equals calls never meet null.
		if (redirect != null) {
			if (redirect.isEmpty()) {
				redirect = "no";
			}
		} else {
			redirect = "no";
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		spincity = (Spinner) findViewById(R.id.spinecity);
		spinstate = (Spinner) findViewById(R.id.spinestate);

		emailid = (TextView) findViewById(R.id.email);
		compnam = (EditText) findViewById(R.id.compony_name);
		phoneno = (EditText) findViewById(R.id.phone_no);
		webu = (EditText) findViewById(R.id.web_url);
		streetnam = (EditText) findViewById(R.id.street);
		citynam = (EditText) findViewById(R.id.city);
		statenam = (EditText) findViewById(R.id.state);
		countrynam = (EditText) findViewById(R.id.country);
		zipnam = (EditText) findViewById(R.id.zipcode);

		dataBaseHandler = new DataBaseHandler(this);
		dataBaseHandler = dataBaseHandler.open();

		Cursor crs = dataBaseHandler.getSettings(store);

		// Fields are read only when the query returns rows; otherwise the empty defaults remain.
		if (crs.getCount() != 0) {

			storeemail = crs.getString(crs.getColumnIndex("Email"));
			companyname = crs.getString(crs.getColumnIndex("StoreName"));
			phone = crs.getString(crs.getColumnIndex("Phone"));
			weburl = crs.getString(crs.getColumnIndex("WebURL"));
			street = crs.getString(crs.getColumnIndex("Street"));
			city = crs.getString(crs.getColumnIndex("City"));
			state = crs.getString(crs.getColumnIndex("State"));
			country = crs.getString(crs.getColumnIndex("Country"));
			zip = crs.getString(crs.getColumnIndex("Zipcode"));
			gstStatus = crs.getString(crs.getColumnIndex("IsGstTax"));

			// The enablegst override applies only inside this block, so with no settings row
			// gstStatus stays empty and GST stays off.
			if (enablegst != null && !enablegst.isEmpty()) {

				gstStatus = "true";

			}

		}

		crs.close();

		try {

			// Only the exact text "true" turns GST on; null, empty or any other value leaves
			// chkprogst false.
			if (gstStatus != null) {
				if (!gstStatus.isEmpty()) {

					if (gstStatus.equals("true")) {
						chkprogst = true;
					} else {
						chkprogst = false;
					}
				} else {
					chkprogst = false;
				}
			} else {
				chkprogst = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("storeemail :" + storeemail);

		emailid.setText(storeemail);

		compnam.setText(companyname);
		phoneno.setText(phone);
		webu.setText(weburl);
		streetnam.setText(street);

		if (chkprogst) {

			statenam.setVisibility(View.GONE);
			spinstate.setVisibility(View.VISIBLE);

			countrynam.setText("India");
			arrayState = getResources().getStringArray(R.array.india_states);

			// A list copy of the array; both spinner listeners look up the selected name in it by
			// position.
			stateList = new ArrayList(Arrays.asList(arrayState));

			if (state.isEmpty()) {

				adapterstate = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, arrayState);
				adapterstate
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinstate.setAdapter(adapterstate);

				spinstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// Position 0 is never recorded, so getspinstate keeps its last value,
						// initially empty, until another entry is picked; the loop matches only i
						// equal to position, so the result is stateList.get(position), for example
						// position 3 gives the fourth array entry.
						if (position != 0) {

							for (int i = 0; i < stateList.size(); i++) {

								if (position == i) {

									getspinstate = stateList.get(i).toString();
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

			} else {

				String myString = state; // the value you want the position
											// for

				ArrayAdapter myAdap = ArrayAdapter.createFromResource(this,
						R.array.india_states,
						android.R.layout.simple_spinner_item);
				myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinstate.setAdapter(myAdap);

				if (myString != null) {
					// getPosition finds the stored state name by equals in the india_states array;
					// a name not in the array gives -1.
					int spinnerPosition = myAdap.getPosition(myString);
					spinstate.setSelection(spinnerPosition);
				}

				spinstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						if (position != 0) {

							for (int i = 0; i < stateList.size(); i++) {

								if (position == i) {

									getspinstate = stateList.get(i).toString();
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}

		} else {
			statenam.setVisibility(View.VISIBLE);
			statenam.setText(state);

			countrynam.setText(country);
		}

		citynam.setText(city);
		zipnam.setText(zip);

		save = (LinearLayout) findViewById(R.id.saveimg);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				companyname = compnam.getText().toString().trim();
				phone = phoneno.getText().toString().trim();
				weburl = webu.getText().toString().trim();
				street = streetnam.getText().toString().trim();
				city = citynam.getText().toString().trim();

				// With GST on, the saved state is the last spinner pick, not the hidden text
				// field; with GST off, redirect is forced to "no", so the save below just
				// finishes.
				if (chkprogst) {

					state = getspinstate.toString();
					redirebol = true;

				} else {

					state = statenam.getText().toString().trim();
					redirect = "no";
					redirebol = false;
				}

				country = countrynam.getText().toString().trim();
				zip = zipnam.getText().toString().trim();

				// The screen closes after the update whatever its Boolean result.
				Boolean rd = dataBaseHandler.UpdateEdProfile(store,
						companyname, phone, weburl, street, city, state,
						country, zip);

				System.out.println("result :" + rd);

				// Reached with "yes" only when GST is on and the caller passed redirect "yes"; the
				// caller then gets result "yes" and the chosen state.
				if (redirect.equals("yes")) {

					Intent returnIntent = new Intent();
					returnIntent.putExtra("result", "yes");
					returnIntent.putExtra("state", state);
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
				} else {
					finish();
				}
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int menuItemId = item.getItemId();
		if (menuItemId == android.R.id.home) {

			// The up arrow mirrors the back handling, except that its "no" reply carries the
			// current state rather than the text "no".
			if (redirect.equals("yes")) {

				if (redirebol) {

					Intent returnIntent = new Intent();
					returnIntent.putExtra("result", "yes");
					returnIntent.putExtra("state", state);
					setResult(Activity.RESULT_OK, returnIntent);
					finish();

				} else {

					Intent returnIntent = new Intent();
					returnIntent.putExtra("result", "no");
					returnIntent.putExtra("state", state);
					setResult(Activity.RESULT_OK, returnIntent);
					finish();

				}

			} else {
				finish();
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (redirect.equals("yes")) {

			if (redirebol) {

				Intent returnIntent = new Intent();
				returnIntent.putExtra("result", "yes");
				returnIntent.putExtra("state", state);
				setResult(Activity.RESULT_OK, returnIntent);
				finish();

			} else {

				Intent returnIntent = new Intent();
				returnIntent.putExtra("result", "no");
				returnIntent.putExtra("state", "no");
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
			}

		} else {
			finish();
		}

		super.onBackPressed();
	}

}
